/*
 * Scans the installed packages and collects into activity.installedPackages those whose package
 * name is in a fixed list of fifteen names, then reports to the activity's handler. When the
 * activity's adBlockOpen flag is set and AppUtils reports the VPN as connected, it filters without
 * pauses and sends message 3 once at the end. Otherwise it walks the list slowly, sending one
 * progress message per package before checking its name. At the end of that path it stretches both
 * rotation animations to five seconds.
 */
package com.talsafen.sfly.ui;

import android.content.pm.PackageInfo;
import android.os.Message;
import android.os.SystemClock;

import com.talsafen.sfly.utils.AppUtils;

import java.util.List;

class AdBlockScanRunnable implements Runnable {
    final AdBlockActivity activity;

    AdBlockScanRunnable(AdBlockActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Flag 0 asks for no extra package details, since only packageName is read below.
        List<PackageInfo> packages = activity.getPackageManager().getInstalledPackages(0);
        // This fast path sends no progress messages and has no sleeps, so the handler sees only
        // the final message 3.
        if ((activity.adBlockOpen) && (AppUtils.isVpnRealConnected())) {
            for (int k = 0; k < packages.size(); k++) {
                String packageName = packages.get(k).packageName;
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
                    // Matches are appended to the activity's list, and nothing here clears that
                    // list first.
                    activity.installedPackages.add(packages.get(k));
                }
            }
            activity.handler.sendEmptyMessage(3);
        } else {

            for (int j = 0; j < packages.size(); j++) {
                String packageName = packages.get(j).packageName;
                Message message = Message.obtain();
                message.what = 1;
                // The percent done counts from one so that the last package reads 100. With 200
                // packages, j = 0 gives 100*1/200 = 0 after integer division, j = 99 gives 50 and
                // j = 199 gives 100. An empty list sends no messages, so this division never runs
                // with a size of zero.
                message.arg1 = (100 * (j + 1) / packages.size());
                // Message what 1 carries the percentage in arg1 and the PackageInfo in obj, so the
                // handler can show which package is being checked.
                message.obj = packages.get(j);
                activity.handler.sendMessage(message);
                // A 10 ms pause per package paces the progress updates, so 200 packages take at
                // least two seconds.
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
                    activity.installedPackages.add(packages.get(j));
                }
            }

            // The null checks allow for animations that have not been created yet, and only their
            // duration changes here.
            if (activity.rotateClockwise != null) {
                activity.rotateClockwise.setDuration(5000L);
            }
            if (activity.rotateCounterClockwise != null) {
                activity.rotateCounterClockwise.setDuration(5000L);
            }

        }
    }
}
