package com.talsafen.sfly.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ErrorDialogReceiver extends BroadcastReceiver
{
    final Activity activity;
    
    ErrorDialogReceiver(final Activity activity)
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
        builder.setPositiveButton(activity.getString(2131099674), new DismissClickListener(this));
        builder.show();
    }
}
