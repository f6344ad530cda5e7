package com.talsafen.sfly.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.vpn.LocalVpnService;

/**
 * VPN state receiver of the net security screen and of the drawer main screen (exactly one of the
 * two hosts is set). The net security screen ends its wait for the VPN on CONNECTED (message 4);
 * the main screen refreshes its VPN status (message 3) on every state or network change.
 */
class VpnStateReceiver extends BroadcastReceiver {

	final NetSecurityActivity securityActivity;
	final MainActivity mainActivity;

	VpnStateReceiver(NetSecurityActivity activity) {
		this.securityActivity = activity;
		this.mainActivity = null;
	}

	VpnStateReceiver(MainActivity activity) {
		this.securityActivity = null;
		this.mainActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A null or empty action is ignored.
		if (TextUtils.isEmpty(action)) {
			return;
		}
		if ("com.talsafen.sfly.vpn.LocalVpnService.VPN_STATE_CHANGE".equals(action)) {
			LocalVpnService.VpnState vpnState = (LocalVpnService.VpnState) intent
					.getSerializableExtra("vpn_state");
			if (mainActivity != null) {
				mainActivity.handler.removeMessages(3);
				mainActivity.handler.sendEmptyMessage(3);
			} else if (LocalVpnService.VpnState.CONNECTED == vpnState) {
				// Removing first leaves only one pending message 4.
				securityActivity.handler.removeMessages(4);
				securityActivity.handler.sendEmptyMessage(4);
				securityActivity.waitingVpnResult = false;
			}
			FileLogger.logV("Receive VPN_STATE_CHANGE " + vpnState);
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			if (mainActivity != null) {
				mainActivity.handler.removeMessages(3);
				mainActivity.handler.sendEmptyMessage(3);
			}
		} else if ("com.talsafen.sfly.GET_STATUS_SUCCESE_ACTION".equals(action)) {
			FileLogger.logV("receive com.talsafen.sfly.GET_STATUS_SUCCESE_ACTION");
		}
	}
}
