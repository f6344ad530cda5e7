/*
 * Receives update-checker callbacks for the main screen. A found update shows a download prompt
 * unless the main fragment's process dialog is showing, and progress goes to the static progress
 * dialog. A finished download either calls updateChecker.update or offers a retry prompt, and
 * vpnFlag, raised when a download starts, is cleared on completion or cancel.
 */
package com.talsafen.sfly.ui;

import com.talsafen.sfly.R;
import com.talsafen.sfly.update.DialogUtils;
import com.talsafen.sfly.update.UpdateListener;

class UpdateDownloadListener implements UpdateListener {

    final MainActivity activity;

    UpdateDownloadListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateMessage) {
        if (!MainActivity.hasCheckedUpdate) {
            MainActivity.hasCheckedUpdate = true;
            if (hasUpdate && !activity.mainFragment.isProcessDialogShowing()) {
                DialogUtils.Confirm(activity, activity.getText(R.string.update_title), activity.getText(R.string.update_msg).toString() + updateMessage, activity.getText(R.string.update_bt_download), new StartUpdateDownloadClickListener(this), activity.getText(R.string.update_bt_cancel), null);
            }
            MainActivity.hasCheckedUpdate = false;
        }
    }

    @Override
    public void downloadProgressChanged(int progress) {
        // The dialog can be null if no download was started from the prompt, or already closed, so
        // both are checked before use.
        if ((MainActivity.progressDialog != null) && (MainActivity.progressDialog.isShowing())) {
            MainActivity.progressDialog.setProgress(progress);
        }
    }

    @Override
    public void downloadCompleted(Boolean sucess, CharSequence replyMsg) {
        if ((MainActivity.progressDialog != null) && (MainActivity.progressDialog.isShowing())) {
            MainActivity.progressDialog.dismiss();
        }
        // A failed download offers a retry through UpdateRetryClickListener, which calls
        // downloadPackage again; the cancel button has no listener.
        if (sucess) {
            MainActivity.updateChecker.update();
        } else {
            DialogUtils.Confirm(activity, R.string.dialog_title_prompt, R.string.dialog_message_update_fail, R.string.dialog_retry, new UpdateRetryClickListener(this), R.string.cancel, null);
        }
        MainActivity.vpnFlag = false;
    }

    @Override
    public void downloadCanceled() {
        MainActivity.vpnFlag = false;
    }
}
