package com.talsafen.sfly.ui;

import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.FileLogger;

/**
 * Checks one app off the main thread (still installed, saved road) and then closes the checking
 * dialog.
 */
class RoadCheckThread extends Thread {
	final NetworkInsertInterconnectionActivity activity;
	private final String pkgName;

	RoadCheckThread(NetworkInsertInterconnectionActivity activity, String pkgName) {
		this.activity = activity;
		this.pkgName = pkgName;
	}

	@Override
	public void run() {
		boolean installed = AppUtils.isAppInstalled(pkgName);
		String road = AppSettings.getInstance().getAppRoadName(pkgName);
		FileLogger.logD("check app " + pkgName + " installed=" + installed + " road=" + road);
		// Dialog.dismiss from another thread is posted to the dialog's own thread.
		NetworkInsertInterconnectionActivity.alertDialog.dismiss();
	}
}
