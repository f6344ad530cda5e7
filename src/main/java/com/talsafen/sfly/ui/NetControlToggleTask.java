/*
 * Background thread that flips allow-all network access. It reads the current state from
 * allowAllButton's tag, applies the opposite through appAdapter.setNetControl, posts message 2
 * with the new state and cancels the loading dialog.
 */
package com.talsafen.sfly.ui;

import android.os.Message;

class NetControlToggleTask extends Thread {
	final NetworkedControlActivity activity;
	
	NetControlToggleTask(NetworkedControlActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void run() {

        super.run();
        boolean isAllowAll = false;

        try {
            // A null tag throws and leaves the state false, and any text other than "true" also
            // parses as false. In both cases the toggle turns allow-all on.
            isAllowAll = Boolean.valueOf(activity.allowAllButton.getTag().toString());
        } catch (Exception e) {

        }
        activity.appAdapter.setNetControl(!isAllowAll);

        Message msg = activity.handler.obtainMessage();
        msg.what = 2;
        msg.obj = !isAllowAll;
       activity.handler.sendMessage(msg);

        NetworkedControlActivity.loadingDialog.cancel();
    }
}
