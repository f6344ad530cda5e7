package com.talsafen.sfly.ui.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the add-app prompt: only closes it.
 */
class CancelClickListener implements View.OnClickListener {
	final NetworkInsertInterconnectionFragment fragment;
	private final Dialog dialog;

	CancelClickListener(NetworkInsertInterconnectionFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
