package com.talsafen.sfly.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.talsafen.sfly.R;

/**
 * Starts the update download behind a new horizontal progress dialog.
 */
class StartUpdateDownloadClickListener implements DialogInterface.OnClickListener {

    final UpdateDownloadListener owner;

    StartUpdateDownloadClickListener(UpdateDownloadListener updateDownloadListener) {
        owner = updateDownloadListener;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        MainActivity.progressDialog = new ProgressDialog(owner.activity);
        MainActivity.progressDialog.setCanceledOnTouchOutside(false);
        MainActivity.progressDialog.setMessage(owner.activity.getText(R.string.dialog_title_download));
        MainActivity.progressDialog.setIndeterminate(false);
        MainActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The range is 0 to 100, so reported progress values are read as percentages.
        MainActivity.progressDialog.setMax(100);
        MainActivity.progressDialog.setProgress(0);
        // Shown before the download starts, because progress updates are dropped while no dialog
        // is showing.
        MainActivity.progressDialog.show();
        MainActivity.updateChecker.downloadPackage();
        MainActivity.vpnFlag = true;
    }
}
