/*
 * Retry button from ApkDownloadListener1's failure dialog. It restarts the download on the
 * activity's existing downloadManager, keeping its URL and listener.
 */
package com.talsafen.sfly.ui;

import android.content.DialogInterface;

class RetryDownloadClickListener1 implements DialogInterface.OnClickListener
{
    final ApkDownloadListener1 parent;
    
    RetryDownloadClickListener1(final ApkDownloadListener1 parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        parent.activity.downloadManager.downloadPackage();
    }
}
