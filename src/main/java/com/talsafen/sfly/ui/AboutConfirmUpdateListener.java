package com.talsafen.sfly.ui;

import android.content.DialogInterface;

import com.talsafen.sfly.update.DialogUtils;

/**
 * Download button of the about screen's update dialog. It shows the shared static progress dialog
 * first, because AboutUpdateListener drops progress while no dialog is showing.
 */
class AboutConfirmUpdateListener implements DialogInterface.OnClickListener {

    final AboutUpdateListener host;

    AboutConfirmUpdateListener(AboutUpdateListener aboutUpdateListener) {
        host = aboutUpdateListener;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        AboutActivity.progressDialog = DialogUtils.showDownloadProgress(host.activity);
        AboutActivity.updateChecker.downloadPackage();
    }
}
