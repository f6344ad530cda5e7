/*
 * Pairs a BroadcastReceiver with the IntentFilter passed alongside it, plus a mutable registered
 * flag that starts as false; toString prints both parts.
 */
package com.talsafen.sfly.broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

class ReceiverRecord {
    final IntentFilter filter;
    final BroadcastReceiver receiver;
    boolean registered;

    ReceiverRecord(IntentFilter intentfilter, BroadcastReceiver broadcastreceiver) {
        filter = intentfilter;
        receiver = broadcastreceiver;
    }

    @Override
    public String toString() {
        // 128 is only the starting buffer capacity, and the builder grows if the receiver and
        // filter text is longer.
        StringBuilder stringbuilder = new StringBuilder(128);
        stringbuilder.append("Receiver{");
        stringbuilder.append(receiver);
        stringbuilder.append(" filter=");
        stringbuilder.append(filter);
        stringbuilder.append("}");
        return stringbuilder.toString();
    }
}
