/*
 * Reads the device's installed packages and adds each one whose package name is in a fixed list of
 * fifteen video apps to the activity's installedPackages list. When the activity's adOpen flag is
 * set and the VPN reports as really connected, it filters without feedback and then sends message
 * 3 to the activity's handler. Otherwise it sends a progress message 1 for every package before
 * testing it, and sends no message 3.
 */
package com.talsafen.sfly.ui;

import android.content.pm.PackageInfo;
import android.os.Message;
import android.os.SystemClock;

import com.talsafen.sfly.utils.AppUtils;

import java.util.List;

// Collects the installed video apps; reports scan progress unless the VPN is already up.
class InstalledAppScanTask implements Runnable {
	final AdSecurityActivity activity;

	InstalledAppScanTask(AdSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		// Flag 0 asks the package manager for basic package info only, which is all the name check
		// needs.
		List<PackageInfo> packages = this.activity.getPackageManager()
				.getInstalledPackages(0);
		if (this.activity.adOpen && AppUtils.isVpnRealConnected()) {
			for (int i = 0; i < packages.size(); i++) {
				String packageName = packages.get(i).packageName;
				// Matching is an exact, case-sensitive equals on the package name.
				if ((packageName.equals("com.tencent.qqlive"))
						|| (packageName.equals("com.baidu.video"))
						|| (packageName.equals("com.letv.android.client"))
						|| (packageName.equals("com.sohu.sohuvideo"))
						|| (packageName.equals("com.qiyi.video"))
						|| (packageName.equals("com.youku.phone"))
						|| (packageName.equals("com.hunantv.imgo.activity"))
						|| (packageName.equals("com.pplive.androidphone"))
						|| (packageName.equals("com.tudou.android"))
						|| (packageName.equals("com.funshion.video.mobile"))
						|| (packageName.equals("com.kandian.vodapp"))
						|| (packageName.equals("com.ifeng.newvideo"))
						|| (packageName.equals("com.storm.smart"))
						|| (packageName.equals("com.le123.ysdq"))
						|| (packageName.equals("com.miui.video"))) {
					this.activity.installedPackages.add(packages.get(i));
				}
			}
			this.activity.handler
					.sendEmptyMessage(3);
		} else {
			for (int i = 0; i < packages.size(); i++) {
				String packageName = packages.get(i).packageName;
				Message message = Message.obtain();
				message.what = 1;
				// Percent done, counted from 1 so the last package gives 100; with 200 packages,
				// index 0 gives 1 * 100 / 200 = 0 and index 199 gives 100. Multiplying before
				// dividing keeps integer division from rounding every step down to 0.
				message.arg1 = ((i + 1) * 100 / packages.size());
				message.obj = packages.get(i);
				this.activity.handler.sendMessage(message);
				// A 10 ms pause after each progress message spaces out the updates; a list of 200
				// packages adds about 2 seconds to the scan.
				SystemClock.sleep(10L);
				if ((packageName.equals("com.tencent.qqlive"))
						|| (packageName.equals("com.baidu.video"))
						|| (packageName.equals("com.letv.android.client"))
						|| (packageName.equals("com.sohu.sohuvideo"))
						|| (packageName.equals("com.qiyi.video"))
						|| (packageName.equals("com.youku.phone"))
						|| (packageName.equals("com.hunantv.imgo.activity"))
						|| (packageName.equals("com.pplive.androidphone"))
						|| (packageName.equals("com.tudou.android"))
						|| (packageName.equals("com.funshion.video.mobile"))
						|| (packageName.equals("com.kandian.vodapp"))
						|| (packageName.equals("com.ifeng.newvideo"))
						|| (packageName.equals("com.storm.smart"))
						|| (packageName.equals("com.le123.ysdq"))
						|| (packageName.equals("com.miui.video"))) {
					this.activity.installedPackages.add(packages.get(i));
				}
			}
		}

	}
}
