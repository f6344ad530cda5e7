/*
 * On each click, builds a fresh transfer dialog through createTransDialog(), stores it in the
 * activity's transDialog field and shows it.
 */
package com.talsafen.sfly.ui;

import android.view.View;

class BuyVipDialogClickListener implements View.OnClickListener {
    BuyVipDialogClickListener(BuyVipActivity buyVipActivity) {
        activity = buyVipActivity;
    }
    final BuyVipActivity activity;

    @Override
    public void onClick(View v) {
        // Each click reassigns transDialog from createTransDialog() before showing it.
        activity.transDialog = activity.createTransDialog();
        activity.transDialog.show();
    }
}
