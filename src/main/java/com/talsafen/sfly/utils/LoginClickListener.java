/*
 * Cancels the held dialog and then starts LoginActivity from the held activity; the dialog and
 * activity are set once in the constructor and never replaced.
 */
package com.talsafen.sfly.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.talsafen.sfly.ui.LoginActivity;

final class LoginClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Activity activity;
    LoginClickListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        final Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);

    }
}
