/*
 * Dialog button listener that starts BuyVipActivity from the stored context. It does not dismiss
 * the dialog itself.
 */
package com.talsafen.sfly.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class GoToBuyVipClickListener implements DialogInterface.OnClickListener {
    final Context context;

    GoToBuyVipClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(context, BuyVipActivity.class);
        context.startActivity(intent);
    }
}
