/*
 * A Handler bound to a given Looper that lets LocalBroadcaster run queued broadcasts on that
 * looper's thread: a message with what == 1 calls executePendingBroadcasts, and any other message
 * goes to the default Handler handling.
 */
package com.talsafen.sfly.broadcast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BroadcastHandler extends Handler {

    final LocalBroadcaster receiverManager;

    BroadcastHandler(LocalBroadcaster localbroadcastmanager, Looper looper) {
        super(looper);
        receiverManager = localbroadcastmanager;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                super.handleMessage(message);
                break;
            case 1:
                receiverManager.executePendingBroadcasts();
                break;
        }

    }
}
