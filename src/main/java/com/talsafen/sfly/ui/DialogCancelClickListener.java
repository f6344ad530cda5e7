/*
 * Closes the given dialog with cancel rather than dismiss, so any OnCancelListener on that dialog
 * runs as well as its dismiss listener.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener
{
    final PersonInfoActivity activity;

    final Dialog dialog;

    DialogCancelClickListener(PersonInfoActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.cancel();
    }
}
