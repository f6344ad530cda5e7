/*
 * On a click, cancels the given dialog and then starts BuyVipActivity. The held activity serves
 * both as the Intent context and as the launcher; both references are fixed at construction.
 */
package com.talsafen.sfly.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.talsafen.sfly.ui.BuyVipActivity;

final class DialogCancelActivityListener implements View.OnClickListener {
    final Dialog dialog;
    final Activity activity;

    DialogCancelActivityListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        Intent intent = new Intent(activity, BuyVipActivity.class);
        activity.startActivity(intent);
    }
}
