/*
 * Button handler for a dialog in WifiControlSelectActivity that closes the dialog and opens
 * BuyVipActivity.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class BuyVipClickListener implements View.OnClickListener
{
    final WifiControlSelectActivity activity;
    final Dialog dialog;
    
    BuyVipClickListener(final WifiControlSelectActivity activity,
            final Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v)
    {
        // The dialog is cancelled first, so it is gone before the purchase screen starts.
        dialog.cancel();
        Intent intent = new Intent(activity, BuyVipActivity.class);
        activity.startActivity(intent);
    }
}
