/*
 * Retry button from ApkDownloadListener's failure dialog. It restarts the download on the
 * activity's existing speedTester, keeping its URL and listener.
 */
package com.talsafen.sfly.ui;

import android.content.DialogInterface;

class RetryDownloadClickListener implements DialogInterface.OnClickListener
{
    final ApkDownloadListener parent;
    
    RetryDownloadClickListener(final ApkDownloadListener parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        parent.activity.speedTester.downloadPackage();
    }
}
