package com.talsafen.sfly.ui;

import com.talsafen.sfly.data.bean.SelfRoadAppBean;
import com.talsafen.sfly.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps that may use the network and are not controlled yet (user apps and
 * updated system apps), and hands them to the handler as message 0.
 */
class LoadAppsThread extends Thread {

	final NetControlActivity activity;

	LoadAppsThread(NetControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<SelfRoadAppBean> apps = new ArrayList<SelfRoadAppBean>();
		// The saved controlled apps are skipped; those released meanwhile come back as message 2.
		AppUtils.getAppInfo(2, apps, activity.selectedApps, activity.handler, 0);
		activity.handler.sendMessage(activity.handler.obtainMessage(0, apps));
	}
}
