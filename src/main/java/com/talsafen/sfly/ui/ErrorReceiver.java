package com.talsafen.sfly.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talsafen.sfly.ui.fragment.MainFragmentNEW;

/**
 * LocalVpnService.ERROR: the VPN could not be set up. The home tab goes back to its off look and
 * ErrorDialogReceiver's one-button dialog tells the user; the intent's extras are not read.
 */
class ErrorReceiver extends ErrorDialogReceiver {
    final MainActivityNEW mainActivity;

    ErrorReceiver(MainActivityNEW activity) {
        super(activity);
        mainActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Fragment home = mainActivity.getSupportFragmentManager().findFragmentByTag("home");
        if (home instanceof MainFragmentNEW && home.getView() != null) {
            ((MainFragmentNEW) home).vpnStatusUpdate(false);
        }
        super.onReceive(context, intent);
    }
}
