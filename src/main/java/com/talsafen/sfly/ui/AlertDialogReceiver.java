/*
 * On any broadcast it receives, shows a dialog over the interconnection activity with the log
 * title, a permission-disabled prompt and an OK button. The button's listener has an empty body,
 * so OK only closes the dialog.
 */
package com.talsafen.sfly.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talsafen.sfly.R;

class AlertDialogReceiver extends BroadcastReceiver {
	final NetworkInsertInterconnectionActivity activity;

	AlertDialogReceiver(NetworkInsertInterconnectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The builder is given the activity rather than the receiver's context, because an
		// AlertDialog needs an activity window to show in.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.log_title));
		builder.setMessage(activity
				.getString(R.string.permission_disable_prompt));
		builder.setPositiveButton(activity.getString(R.string.ok),
				new NoOpDialogClickListener(this));
		builder.show();
	}
}
