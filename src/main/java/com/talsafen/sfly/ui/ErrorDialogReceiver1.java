package com.talsafen.sfly.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ErrorDialogReceiver1 extends BroadcastReceiver
{
    final WifiControlActivity1 activity;
    
    ErrorDialogReceiver1(final WifiControlActivity1 activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Create AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(2131099673));
        builder.setMessage(activity.getString(2131099672));
        builder.setPositiveButton(activity.getString(2131099674), new DismissClickListener1(this));
        builder.show();
    }
}
