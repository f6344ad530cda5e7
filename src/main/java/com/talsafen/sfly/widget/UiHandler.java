/*
 * Handles SpeedButton's delayed messages: what 0 re-enables the shared vpnSwitchEnabled flag after
 * the 3-second lockout; other codes do nothing.
 */
package com.talsafen.sfly.widget;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler {
	final SpeedButton speedButton;

	UiHandler(SpeedButton speedbutton) {
		speedButton = speedbutton;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0: 
			SpeedButton.vpnSwitchEnabled = true;
			break;
		case 1:
			break;
		default:
			break;
		}
	}
}
