/*
 * Click handler in a login-screen dialog that opens FindPasswdEmailActivity and then dismisses the
 * dialog, leaving the login activity running underneath.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class OpenFindPasswordEmailListener implements View.OnClickListener {

    final LoginActivity activity;
    final Dialog dialog;

    OpenFindPasswordEmailListener(LoginActivity loginActivity, Dialog dialog) {
        activity = loginActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FindPasswdEmailActivity.class);
        activity.startActivity(intent);
        dialog.dismiss();
    }

}
