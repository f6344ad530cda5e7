package com.talsafen.sfly.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.talsafen.sfly.utils.FileLogger;

/**
 * Keeps the home tab in step with the VPN state, the user status fetched at start-up (a sticky
 * broadcast, so it also arrives at registration) and the network connection.
 */
class StatusReceiver extends BroadcastReceiver {
    final MainFragmentNEW fragment;

    StatusReceiver(MainFragmentNEW fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        FileLogger.logV("MainFragmentNEW receive " + action);
        // The receiver is registered before the views are built; a sticky broadcast delivered at
        // registration finds none yet, and initView draws the state anyway.
        if (fragment.speedButton == null) {
            return;
        }
        if ("com.talsafen.sfly.vpn.LocalVpnService.VPN_STATE_CHANGE".equals(action)) {
            fragment.vpnStatusUpdate();
        } else if ("com.talsafen.sfly.GET_STATUS_SUCCESE_ACTION".equals(action)) {
            fragment.refreshUI();
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            fragment.netStatusUpdate();
            fragment.refreshUI();
        }
    }
}
