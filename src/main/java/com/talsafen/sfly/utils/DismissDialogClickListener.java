/*
 * Click handler that closes its dialog by calling cancel rather than dismiss, so a cancel listener
 * on that dialog also runs.
 */
package com.talsafen.sfly.utils;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final Dialog dialog;
    DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
