package com.talsafen.sfly.ui;

import android.content.Intent;
import android.view.View;

/**
 * Right title of the route-app screen: opens the list of speed games that are not installed.
 */
class TitleRightClickListener implements View.OnClickListener {
	final NetworkInsertInterconnectionActivity activity;

	TitleRightClickListener(NetworkInsertInterconnectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, NetworkInterconnectionActivity.class));
	}
}
