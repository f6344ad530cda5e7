/*
 * Handles the positive button of the dialog that AlertBroadcastReceiver shows, and keeps a
 * reference to that receiver.
 */
package com.talsafen.sfly.ui;

import android.content.DialogInterface;

class AlertClickListener implements DialogInterface.OnClickListener {

	final AlertBroadcastReceiver receiver;

	AlertClickListener(AlertBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
