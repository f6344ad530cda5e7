/*
 * Implements every UpdateListener callback as an empty method, so update checks, download
 * progress, completion and cancellation reported here cause no change in PersonInfoActivity.
 */
package com.talsafen.sfly.ui;

import com.talsafen.sfly.update.UpdateListener;

class DownloadUpdateListener implements UpdateListener
{
    final PersonInfoActivity activity;

    DownloadUpdateListener(PersonInfoActivity activity)
    {
        this.activity = activity;
    }

    public void checkUpdateCompleted(Boolean result, CharSequence message)
    {
    }

    public void downloadCanceled()
    {
    }

    public void downloadCompleted(Boolean result, CharSequence message)
    {
    }

    public void downloadProgressChanged(int progress)
    {
    }
}
