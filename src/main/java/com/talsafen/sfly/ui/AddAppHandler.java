/*
 * Handles main-thread messages for the add-app screen: what 0 refreshes the list adapter and
 * cancels the loading dialog, what 1 finishes the activity, and any other code is ignored.
 */
package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;

class AddAppHandler extends Handler {

    final GlobalNetworkAddAppActivity activity;

    AddAppHandler(GlobalNetworkAddAppActivity globalNetworkAddAppActivity) {
        activity = globalNetworkAddAppActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.adapter.notifyDataSetChanged();
                activity.loadingDialog.cancel();
                break;
            case 1:
                activity.finish();
                break;
        }
    }
}
