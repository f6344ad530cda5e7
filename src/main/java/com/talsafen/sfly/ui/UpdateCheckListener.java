/*
 * Handles the update checker's callbacks for the main screen, all through static state on
 * MainActivityNEW: the download progress dialog, the update checker and serviceFlag. A found
 * update is offered in a confirm dialog; confirming creates the progress dialog, starts the
 * download and sets serviceFlag. Progress then moves the dialog's bar, and completion or
 * cancellation dismisses it and clears serviceFlag again. A successful download goes straight to
 * the checker's update step, and a failed one offers a retry.
 */
package com.talsafen.sfly.ui;

import android.content.DialogInterface;

import com.talsafen.sfly.R;
import com.talsafen.sfly.update.DialogUtils;
import com.talsafen.sfly.update.UpdateListener;

/**
 * Update callbacks for MainActivityNEW: offers the download of a new version, shows its progress
 * in the shared static dialog, installs on success and offers a retry on failure.
 */
class UpdateCheckListener implements UpdateListener {

    final MainActivityNEW activity;

    UpdateCheckListener(MainActivityNEW activity) {
        this.activity = activity;
    }

    @Override
    public void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateMessage) {
        // No dialog is offered once the activity is finishing, as its window may already be going
        // away.
        if (hasUpdate && !activity.isFinishing()) {
            // The message is the update_msg text with updateMessage appended directly, with no
            // separator added between them.
            DialogUtils.Confirm(activity, activity.getText(R.string.update_title),
                    activity.getText(R.string.update_msg).toString() + updateMessage,
                    activity.getText(R.string.update_bt_download), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is stored before the download starts so the first
                            // progress callbacks find it showing; progress that arrives while it
                            // is null or hidden is dropped.
                            MainActivityNEW.progressDialog = DialogUtils.showDownloadProgress(activity);
                            MainActivityNEW.updateChecker.downloadPackage();
                            // While the update downloads, the VPN is not connected by itself.
                            MainActivityNEW.serviceFlag = true;
                        }
                    }, activity.getText(R.string.update_bt_cancel), null);
        }
    }

    @Override
    public void downloadProgressChanged(int progress) {
        if ((MainActivityNEW.progressDialog != null) && (MainActivityNEW.progressDialog.isShowing())) {
            MainActivityNEW.progressDialog.setProgress(progress);
        }
    }

    @Override
    public void downloadCompleted(Boolean sucess, CharSequence replyMsg) {
        if ((MainActivityNEW.progressDialog != null) && (MainActivityNEW.progressDialog.isShowing())) {
            MainActivityNEW.progressDialog.dismiss();
        }
        if (sucess) {
            MainActivityNEW.updateChecker.update();
        } else {
            // The retry starts the download again directly; its progress reaches the shared dialog
            // only if that dialog is showing.
            DialogUtils.Confirm(activity, R.string.dialog_title_prompt, R.string.dialog_message_update_fail, R.string.dialog_retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MainActivityNEW.updateChecker.downloadPackage();
                }
            }, R.string.cancel, null);
        }
        // Cleared after both success and failure, so the flag is down whether or not the retry is
        // accepted.
        MainActivityNEW.serviceFlag = false;
    }

    @Override
    public void downloadCanceled() {
        // A canceled download clears the flag just as a finished one does.
        MainActivityNEW.serviceFlag = false;
        if ((MainActivityNEW.progressDialog != null) && (MainActivityNEW.progressDialog.isShowing())) {
            MainActivityNEW.progressDialog.dismiss();
        }
    }
}
