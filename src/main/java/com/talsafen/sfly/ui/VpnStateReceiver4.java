/*
 * Listens for the VPN service's broadcasts on behalf of AdSecurityActivity. A state-change
 * broadcast carrying CONNECTED replaces any pending message 4 on the activity's handler with a
 * fresh one and clears vpnRequested. DISCONNECTED and the status-success action are only logged,
 * and any other action is ignored.
 */
package com.talsafen.sfly.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.vpn.LocalVpnService;

class VpnStateReceiver4 extends BroadcastReceiver {

	final AdSecurityActivity activity;

	VpnStateReceiver4(AdSecurityActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (!TextUtils.isEmpty(action)) {
			if ("com.talsafen.sfly.vpn.LocalVpnService.VPN_STATE_CHANGE".equals(action)) {
				LocalVpnService.VpnState vpnState = (LocalVpnService.VpnState) intent
						.getSerializableExtra("vpn_state");
				if (LocalVpnService.VpnState.CONNECTED == vpnState) {
					// Removing before sending keeps only one message 4 waiting when several
					// CONNECTED broadcasts arrive close together.
					this.activity.handler
							.removeMessages(4);
					this.activity.handler
							.sendEmptyMessage(4);
					this.activity.vpnRequested = false;
					FileLogger.logV("Receive VPN_STATE_CHANGE CONNECTED");
				} else if (LocalVpnService.VpnState.DISCONNECTED == vpnState)
					FileLogger.logV("Receive VPN_STATE_CHANGE DISCONNECTED");
			} else if ("com.talsafen.sfly.GET_STATUS_SUCCESE_ACTION".equals(action))
				FileLogger.logV("receive com.talsafen.sfly.GET_STATUS_SUCCESE_ACTION");
		}
	}
}
