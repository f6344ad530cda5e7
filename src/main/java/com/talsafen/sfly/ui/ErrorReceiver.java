package com.talsafen.sfly.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talsafen.sfly.R;
import com.talsafen.sfly.ui.fragment.MainFragmentNEW;

/**
 * LocalVpnService.ERROR: the VPN could not be set up. The home tab goes back to its off look and
 * a one-button dialog tells the user; the intent's extras are not read.
 */
class ErrorReceiver extends BroadcastReceiver {
    final MainActivityNEW activity;

    ErrorReceiver(MainActivityNEW activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("home");
        if (home instanceof MainFragmentNEW && home.getView() != null) {
            ((MainFragmentNEW) home).vpnStatusUpdate(false);
        }
        // Built on the activity, since an AlertDialog needs an activity window.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.activity_44_bug_title));
        builder.setMessage(activity.getString(R.string.activity_44_bug_info));
        builder.setPositiveButton(activity.getString(R.string.activity_44_yes), null);
        builder.show();
    }
}
