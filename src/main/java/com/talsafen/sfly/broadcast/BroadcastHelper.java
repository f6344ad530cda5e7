/*
 * A thin wrapper over LocalBroadcaster that registers and unregisters receivers, wraps a
 * BroadcastListener in an ActionReceiver, and sends intents. Each sent intent copies its action
 * and integer type into extras so that ActionReceiver can pass them back to the listener.
 */
package com.talsafen.sfly.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class BroadcastHelper {
    private LocalBroadcaster receiverManager = null;

    public BroadcastHelper(Context context) {
        // The broadcaster is fetched once here and reused by every method below.
        receiverManager = LocalBroadcaster.getInstance(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (receiverManager != null) {
            receiverManager.registerReceiver(receiver, filter);
        }
    }

    /**
     * 構造廣播接收器
     */
    public BroadcastReceiver getReceiver(final BroadcastListener listener) {
        return new ActionReceiver(this, listener);
    }

    public void sendBroadcast(String action, int type, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        // Bundle extras are copied first, so any "action" or "type" key in the bundle is
        // overwritten by the values set next.
        if (bundle != null)
            intent.putExtras(bundle);
        intent.putExtra("action", action);
        intent.putExtra("type", type);
        receiverManager.sendBroadcast(intent);
    }

    public void sendBroadcast(String action, int type) {
        sendBroadcast(action, type, null);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        receiverManager.unregisterReceiver(receiver);
    }
}
