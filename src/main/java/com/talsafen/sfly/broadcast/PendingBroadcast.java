/*
 * Holds an intent together with a list of ReceiverRecord entries; both references are final, but
 * the list's contents can still change.
 */
package com.talsafen.sfly.broadcast;

import android.content.Intent;

import java.util.ArrayList;

class PendingBroadcast {

    final Intent intent;
    final ArrayList<ReceiverRecord> receivers;

    PendingBroadcast(Intent intent1, ArrayList<ReceiverRecord> arraylist) {
        intent = intent1;
        receivers = arraylist;
    }
}
