/*
 * Closes the dialog given at construction by cancelling it, so any cancel listener set on that
 * dialog runs.
 */
package com.talsafen.sfly.utils;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
    final Dialog dialog;
    CancelDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
