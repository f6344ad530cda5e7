/*
 * Handler whose message 0 dismisses the PC speed screen's static loading dialog if it exists and
 * is showing. Other messages are ignored.
 */
package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;

class  PCSpeedHandler extends Handler{
	final PCSpeedActivity activity;
	
	PCSpeedHandler(PCSpeedActivity activity)
	{
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			if(PCSpeedActivity.loadingDialog!=null&&PCSpeedActivity.loadingDialog.isShowing())
			{
				PCSpeedActivity.loadingDialog.dismiss();
			}
		break;
		}
		
		}
}
