/*
 * Background thread that flips block-all Wi-Fi. It reads the current state from blockAllButton's
 * tag, applies the opposite through appAdapter.setWifiControl, posts message 3 with the new state
 * and cancels the loading dialog.
 */
package com.talsafen.sfly.ui;

import android.os.Message;

class WifiControlToggleTask extends Thread {
	final NetworkedControlActivity activity;
	
	WifiControlToggleTask(NetworkedControlActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void run() {

        super.run();
        
        boolean isBlockWifiAll = false;
        try {
            // A null tag throws and leaves the state false, and any text other than "true" also
            // parses as false. In both cases the toggle then blocks all.
            isBlockWifiAll = Boolean.valueOf(activity.blockAllButton.getTag().toString());
        } catch (Exception e) {

        }
        
        activity.appAdapter.setWifiControl(!isBlockWifiAll);

        Message msg = activity.handler.obtainMessage();
        msg.what = 3;
        msg.obj = !isBlockWifiAll;
        activity.handler.sendMessage(msg);
        
        NetworkedControlActivity.loadingDialog.cancel();
    }
}
