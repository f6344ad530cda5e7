/*
 * Click handler whose only action is to cancel the dialog it was built with.
 */
package com.talsafen.sfly.utils;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
    final Dialog dialog;
    CancelClickListener2(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
