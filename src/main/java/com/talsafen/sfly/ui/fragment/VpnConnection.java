package com.talsafen.sfly.ui.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talsafen.sfly.VpnAidlStub;
import com.talsafen.sfly.utils.FileLogger;

/**
 * Keeps the bound VPN service in NetworkInsertInterconnectionFragment.vpnServiceHolder, cleared on
 * disconnect so callers skip their remote calls.
 */
class VpnConnection implements ServiceConnection {
	final NetworkInsertInterconnectionFragment fragment;

	VpnConnection(NetworkInsertInterconnectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		FileLogger.logV("onServiceConnected called");
		NetworkInsertInterconnectionFragment.vpnServiceHolder = VpnAidlStub.asInterface(binder);
		// A road picked while the screen was covered (and unbound) reaches the service now.
		fragment.handler.sendEmptyMessage(2);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		NetworkInsertInterconnectionFragment.vpnServiceHolder = null;
	}
}
