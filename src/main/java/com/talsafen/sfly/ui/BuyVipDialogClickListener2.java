/*
 * Click handler that cancels the given dialog and then starts BuyVipActivity from the given
 * activity.
 */
package com.talsafen.sfly.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class BuyVipDialogClickListener2 implements View.OnClickListener {
    private final Dialog dialog;
	final Activity activity;
    BuyVipDialogClickListener2(Activity activity,Dialog dialog)
    {
    	this.dialog = dialog;
    	this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The dialog is cancelled before the new screen starts, so it is not left showing behind
        // it.
        dialog.cancel();
        Intent intent2 = new Intent(activity, BuyVipActivity.class);
        activity.startActivity(intent2);
    }
}
