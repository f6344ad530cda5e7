/*
 * Cancels the dialog passed at construction when the view is clicked; DialogHelper puts it on the
 * game dialog's cancel button.
 */
package com.talsafen.sfly.utils;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final Dialog dialog;

    CancelClickListener(Dialog pdlg) {
        super();
        dialog = pdlg;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
