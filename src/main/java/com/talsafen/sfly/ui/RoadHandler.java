package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.talsafen.sfly.data.adapter.AppListAdapter3;
import com.talsafen.sfly.utils.FileLogger;

/**
 * Message 1 shows the sorted road apps in the list; message 2 tells the bound VPN service that
 * the saved route apps changed.
 */
class RoadHandler extends Handler {
	final NetRoadSetActivity activity;

	RoadHandler(NetRoadSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.appAdapter = new AppListAdapter3(activity, activity.handler, activity.roadApps);
			activity.appListView.setAdapter(activity.appAdapter);
			break;
		case 2:
			if (NetRoadSetActivity.vpnService != null) {
				try {
					NetRoadSetActivity.vpnService.updateRouteApps();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else {
				FileLogger.logV("iService is null when call iService.updateRouteApps()");
			}
			break;
		}
	}
}
