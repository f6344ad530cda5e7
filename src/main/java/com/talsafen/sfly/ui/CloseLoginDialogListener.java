/*
 * Click handler for a dialog shown on the login screen; tapping the bound view dismisses that
 * dialog without opening any other screen.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.view.View;

class CloseLoginDialogListener implements View.OnClickListener {

    final LoginActivity activity;
    final Dialog dialog;

    CloseLoginDialogListener(LoginActivity loginActivity, Dialog dialog) {
        activity = loginActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
