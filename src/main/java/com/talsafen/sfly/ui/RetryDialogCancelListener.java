/*
 * Negative-button handler for the send-failed dialog. It dismisses the dialog given to its
 * constructor, not the DialogInterface passed to onClick, and does nothing else.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.content.DialogInterface;

class RetryDialogCancelListener implements android.content.DialogInterface.OnClickListener {
    RetryDialogCancelListener(FindPasswdHandler findPasswdHandler, Dialog exitDialog) {
        handler = findPasswdHandler;
        dialog = exitDialog;
    }

    final FindPasswdHandler handler;
    final Dialog dialog;

    @Override
    public void onClick(DialogInterface dialog2, int which) {
        dialog.dismiss();
    }
}
