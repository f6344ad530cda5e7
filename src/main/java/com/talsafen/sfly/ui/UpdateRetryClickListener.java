/*
 * Retry button for a failed update download; pressing it calls downloadPackage on the static
 * update checker again without showing a new progress dialog.
 */
package com.talsafen.sfly.ui;

import android.content.DialogInterface;

class UpdateRetryClickListener implements DialogInterface.OnClickListener {

    final UpdateDownloadListener owner;

    UpdateRetryClickListener(UpdateDownloadListener updateDownloadListener) {
        owner = updateDownloadListener;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        MainActivity.updateChecker.downloadPackage();
    }
}
