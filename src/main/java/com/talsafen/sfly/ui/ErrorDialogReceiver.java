/*
 * On any broadcast it receives, shows an alert on the given activity with a fixed title, message
 * and one confirm button. The intent's action and extras are not read.
 */
package com.talsafen.sfly.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talsafen.sfly.R;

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
        // A new alert is built on each broadcast, so repeated broadcasts open one dialog each.
        builder.setTitle(activity.getString(R.string.activity_44_bug_title));
        builder.setMessage(activity.getString(R.string.activity_44_bug_info));
        builder.setPositiveButton(activity.getString(R.string.activity_44_yes), new DismissClickListener(this));
        builder.show();
    }
}
