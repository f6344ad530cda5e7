/*
 * Callback that receives a local broadcast's action, type and extras after ActionReceiver has
 * unpacked them.
 */
package com.talsafen.sfly.broadcast;

import android.os.Bundle;

public interface BroadcastListener {
    public abstract void onReceive(String action, int type, Bundle bundle);
}
