/*
 * Download button of the update prompt. It stores a new progress dialog in the static
 * MainActivity.progressDialog, where UpdateDownloadListener updates it, starts the package
 * download and raises vpnFlag until the download completes or is canceled.
 */
package com.talsafen.sfly.ui;

import android.content.DialogInterface;

import com.talsafen.sfly.update.DialogUtils;

class StartUpdateDownloadClickListener implements DialogInterface.OnClickListener {

    final UpdateDownloadListener owner;

    StartUpdateDownloadClickListener(UpdateDownloadListener updateDownloadListener) {
        owner = updateDownloadListener;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        MainActivity.progressDialog = DialogUtils.showDownloadProgress(owner.activity);
        MainActivity.updateChecker.downloadPackage();
        MainActivity.vpnFlag = true;
    }
}
