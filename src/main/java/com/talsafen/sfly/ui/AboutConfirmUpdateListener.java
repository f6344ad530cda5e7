package com.talsafen.sfly.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.talsafen.sfly.R;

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
        AboutActivity.progressDialog = new ProgressDialog(host.activity);
        AboutActivity.progressDialog.setCanceledOnTouchOutside(false);
        AboutActivity.progressDialog.setMessage(host.activity.getText(R.string.dialog_title_download));
        AboutActivity.progressDialog.setIndeterminate(false);
        AboutActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Progress values are percentages.
        AboutActivity.progressDialog.setMax(100);
        AboutActivity.progressDialog.setProgress(0);
        AboutActivity.progressDialog.show();
        AboutActivity.updateChecker.downloadPackage();
    }
}
