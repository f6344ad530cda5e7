/*
 * Handler that binds the overseas screen's adapter on any message, whatever its what value.
 */
package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;

class OverseasFlyHandler extends Handler{
	final OverseasFlyActivity activity;
	
	OverseasFlyHandler(OverseasFlyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
public void handleMessage(Message msg) {
	activity.bindAdapter();
}
}
