/*
 * Bridges update-checker events to the about screen. Download progress feeds the activity's
 * progress dialog. A finished download closes that dialog and then either hands off to
 * updateChecker.update() or offers a retry dialog. A finished check shows either a confirm dialog
 * with the new version text or a toast saying the app is current.
 */
package com.talsafen.sfly.ui;

import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.update.DialogUtils;
import com.talsafen.sfly.update.UpdateListener;

class AboutUpdateListener implements UpdateListener {
    AboutUpdateListener(AboutActivity aboutActivity) {
        activity = aboutActivity;
    }

    final AboutActivity activity;

    @Override
    public void downloadProgressChanged(int progress) {
        // Checking isShowing keeps progress from landing on a dialog that was never opened or was
        // already dismissed.
        if ( activity.progressDialog != null && activity.progressDialog.isShowing() )
            this.activity.progressDialog.setProgress(progress);
    }

    @Override
    public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {
        if ( activity.progressDialog != null && activity.progressDialog.isShowing() )
            activity.progressDialog.dismiss();
        if ( sucess ) {
            activity.updateChecker.update();
        } else {
            DialogUtils.Confirm(activity, R.string.update_failed_title,
                    R.string.update_failed_message,
                    R.string.update_download_again,
                    new AboutDownloadClickListener(this),
                    R.string.update_download_again, null);
        }
    }

    @Override
    public void downloadCanceled() {
    }

    @Override
    public void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateMessage) {
        // The static flag blocks a second check result while one is being handled; it is set and
        // cleared within this single call.
        if ( AboutActivity.updateInProgress ) {
            return;
        }
        AboutActivity.updateInProgress = true;

        if ( hasUpdate ) {
            DialogUtils.Confirm(
                    activity,
                    activity.getText(R.string.update_dialog_title),
                    activity.getText(R.string.update_version_name).toString() + updateMessage,
                    activity.getText(R.string.update_download), new AboutConfirmUpdateListener(this),
                    activity.getText(R.string.update_cancel), null);
        } else {
            Toast.makeText(activity, R.string.update_is_latest_version, Toast.LENGTH_SHORT).show();
        }
        AboutActivity.updateInProgress = false;
    }
}
