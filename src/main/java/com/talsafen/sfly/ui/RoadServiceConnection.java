package com.talsafen.sfly.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talsafen.sfly.VpnAidlStub;
import com.talsafen.sfly.utils.FileLogger;

/**
 * Keeps the bound VPN service in NetRoadSetActivity.vpnService, and clears it on disconnect so
 * callers skip their remote calls.
 */
class RoadServiceConnection implements ServiceConnection {
	final NetRoadSetActivity activity;

	RoadServiceConnection(NetRoadSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		FileLogger.logV("onServiceConnected called");
		NetRoadSetActivity.vpnService = VpnAidlStub.asInterface(binder);
		// A road picked while the screen was covered (and unbound) reaches the service now.
		activity.handler.sendEmptyMessage(2);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		NetRoadSetActivity.vpnService = null;
	}
}
