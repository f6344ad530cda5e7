/*
 * Dialog button handler that starts the package download through the static update checker held by
 * AboutActivity whenever the button is pressed.
 */
package com.talsafen.sfly.ui;

import android.content.DialogInterface;

class AboutDownloadClickListener implements DialogInterface.OnClickListener {

    final AboutUpdateListener host;

    AboutDownloadClickListener(AboutUpdateListener aboutUpdateListener) {
        host = aboutUpdateListener;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        AboutActivity.updateChecker.downloadPackage();
    }
}
