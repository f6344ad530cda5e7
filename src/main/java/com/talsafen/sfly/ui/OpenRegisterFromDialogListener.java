/*
 * Click handler in a login-screen dialog that opens RegistActivity with the boolean extra
 * key_find_password_by_phone set to true, then finishes the login activity and dismisses the
 * dialog.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class OpenRegisterFromDialogListener implements View.OnClickListener {

    final LoginActivity activity;
    final Dialog dialog;

    OpenRegisterFromDialogListener(LoginActivity loginActivity, Dialog dialog) {
        activity = loginActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RegistActivity.class);
        intent.putExtra("key_find_password_by_phone",
                true);
        activity.startActivity(intent);
        activity.finish();
        dialog.dismiss();
    }

}
