package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talsafen.sfly.R;

/**
 * Handler of the net security screen. 4 ends the wait for the VPN, sent by the CONNECTED broadcast
 * or by the 21 s timeout: the progress dialog closes and the status and list are read again.
 */
class SecurityHandler extends Handler {

	final NetSecurityActivity activity;

	SecurityHandler(NetSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
				// Still waiting at this point means the VPN did not come up.
				if (activity.waitingVpnResult) {
					Toast.makeText(activity, R.string.start_vpn_fail, Toast.LENGTH_SHORT).show();
				}
			}
			activity.getBroadcastManager();
			break;
		}
	}
}
