/*
 * Click handler that dismisses the dialog passed to its constructor; the stored activity is not
 * used by the click.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    DismissDialogClickListener(BuyVipActivity buyVipActivity, Dialog dialog) {
        activity = buyVipActivity;
        this.dialog = dialog;
    }
    final BuyVipActivity activity;
    final Dialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
