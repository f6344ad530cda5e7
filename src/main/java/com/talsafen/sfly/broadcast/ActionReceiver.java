/*
 * Turns a received Intent into a BroadcastListener call by reading the "action" and "type" extras
 * that BroadcastHelper.sendBroadcast places on every intent it sends.
 */
package com.talsafen.sfly.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActionReceiver extends BroadcastReceiver {

    final BroadcastHelper helper;
    final BroadcastListener listener;

    ActionReceiver(BroadcastHelper helper, BroadcastListener listener) {
        super();
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener attached, the broadcast is ignored.
        if (listener != null) {
            String action = intent.getStringExtra("action");
            int type = intent.getIntExtra("type", 1048581);
            listener.onReceive(action, type, intent.getExtras());
        }
    }
}
