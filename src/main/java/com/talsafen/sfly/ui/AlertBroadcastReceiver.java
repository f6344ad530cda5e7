/*
 * Shows a dialog over the stored activity each time a broadcast arrives, titled and worded from
 * string resources, with one positive button whose clicks go to an AlertClickListener that holds
 * this receiver.
 */
package com.talsafen.sfly.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talsafen.sfly.R;

class AlertBroadcastReceiver extends BroadcastReceiver {

	final Activity activity;

	AlertBroadcastReceiver(Activity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setTitle(this.activity.getString(R.string.dialog_title));
		builder.setMessage(this.activity.getString(R.string.network_exception));
		builder.setPositiveButton(
				this.activity.getString(R.string.lbl_setting),
				new AlertClickListener(this));
		builder.show();
	}
}
