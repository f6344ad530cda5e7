package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.VpnSettings;

/**
 * Handler of the Wi-Fi home screen. 1 shows the result of the speed test (FlowMonitorThread2), 2
 * follows the VPN coming up: the switch turns on and a speed test starts.
 */
class UiHandler extends Handler {

	final WifiControlActivity activity;

	UiHandler(WifiControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.updateSpeedInfo();
			break;
		case 2:
			if (activity.vpnDialog != null && activity.vpnDialog.isShowing()) {
				activity.vpnDialog.cancel();
			}
			if (VpnSettings.isVpnConnected()) {
				activity.updateVpnState(true);
				activity.startSpeedTest();
			} else {
				Toast.makeText(activity, R.string.start_vpn_fail, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
