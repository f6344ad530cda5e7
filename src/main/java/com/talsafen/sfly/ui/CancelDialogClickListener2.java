/*
 * Button handler that cancels the dialog it was given. Cancelling also runs any cancel listener
 * set on that dialog.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener2 implements View.OnClickListener
{
    final WifiControlSelectActivity activity;
    final Dialog dialog;
    
    CancelDialogClickListener2(final WifiControlSelectActivity activity,
            final Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v)
    {
        dialog.cancel();
    }
}
