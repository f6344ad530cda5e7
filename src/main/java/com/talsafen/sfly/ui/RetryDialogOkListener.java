/*
 * Positive-button handler for the send-failed dialog. It dismisses the stored dialog, opens
 * AboutActivity and finishes the password-recovery activity, reaching that activity through the
 * handler's field.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

class RetryDialogOkListener implements android.content.DialogInterface.OnClickListener {
    RetryDialogOkListener(FindPasswdHandler findPasswdHandler, Dialog exitDialog) {
        handler = findPasswdHandler;
        dialog = exitDialog;
    }

    final FindPasswdHandler handler;
    final Dialog dialog;

    @Override
    public void onClick(DialogInterface dialog2, int which) {
        dialog.dismiss();
        Intent intent = new Intent(handler.activity, AboutActivity.class);
        handler.activity.startActivity(intent);
        handler.activity.finish();
    }
}
