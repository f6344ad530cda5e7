package com.talsafen.sfly.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.talsafen.sfly.ui.BuyVipActivity;

/**
 * Confirm button of the add-app prompt shown to users who are not VIP: closes the prompt and
 * opens the VIP purchase screen.
 */
class ConfirmClickListener implements View.OnClickListener {
	final NetworkInsertInterconnectionFragment fragment;
	private final Dialog dialog;

	ConfirmClickListener(NetworkInsertInterconnectionFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		fragment.startActivity(new Intent(fragment.activity, BuyVipActivity.class));
	}
}
