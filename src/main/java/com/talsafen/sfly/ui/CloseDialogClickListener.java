/*
 * Click handler that dismisses the dialog passed to its constructor when the bound view is tapped,
 * and does nothing else.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {

    final MainActivity activity;
    final Dialog dialog;

    CloseDialogClickListener(MainActivity mainActivity, Dialog dialog) {
        activity = mainActivity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
