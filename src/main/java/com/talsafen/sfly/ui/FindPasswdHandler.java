/*
 * Main-thread handler for the password-recovery screen. Message what 0 confirms the change with a
 * long toast and closes the screen. Message what 1 opens a send-failed dialog whose positive
 * button goes through RetryDialogOkListener and whose negative button goes through
 * RetryDialogCancelListener.
 */
package com.talsafen.sfly.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talsafen.sfly.R;

class FindPasswdHandler extends Handler {
    FindPasswdHandler(FindPasswdEmailActivity findPasswdEmailActivity) {
        activity = findPasswdEmailActivity;
    }
    final FindPasswdEmailActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            Toast.makeText(activity, activity.getResources().getString(R.string.passwd_changed), Toast.LENGTH_LONG)
                    .show();
            activity.finish();
            // Both cases re-enable submitButton, so it is usable again whichever result arrives.
            activity.submitButton.setEnabled(true);
            break;
        case 1:
            String errMsg = (String) msg.obj;
            activity.submitButton.setEnabled(true);
            final AlertDialog.Builder exitbuilder = new AlertDialog.Builder(activity);
            final AlertDialog exitDialog = exitbuilder.create();
            exitbuilder.setTitle(activity.getResources().getString(R.string.send_failed));
            exitbuilder.setMessage(activity.getResources().getString(R.string.send_failed_msg));
            exitbuilder.setPositiveButton(activity.getResources().getString(R.string.dialog_reconnet),
                    new RetryDialogOkListener(this, exitDialog));
            exitbuilder.setNegativeButton(activity.getResources().getString(R.string.dialog_cancel),
                    new RetryDialogCancelListener(this, exitDialog));
            // The dialog shown here is created after all the builder settings, so it carries the
            // title, the message and both buttons.
            final AlertDialog dialog = exitbuilder.create();
            dialog.show();
            break;
        }
    }
}
