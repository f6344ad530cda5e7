/*
 * Starts RegistActivity from the held activity and then dismisses the dialog; here the activity
 * starts first, and the dialog is dismissed rather than cancelled, so no cancel listener fires.
 */
package com.talsafen.sfly.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.talsafen.sfly.ui.RegistActivity;

final class RegisterClickListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;

    RegisterClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RegistActivity.class));
        dialog.dismiss();
    }
}
