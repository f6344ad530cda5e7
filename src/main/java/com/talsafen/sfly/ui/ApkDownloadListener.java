/*
 * Receives download callbacks for the APK started from WifiControlActivity. While bytes arrive it
 * moves the activity's progress dialog. When the download ends it closes the dialog and either
 * loads the APK through speedTester or offers a retry dialog. Update-check and cancel callbacks do
 * nothing.
 */
package com.talsafen.sfly.ui;

import com.talsafen.sfly.R;
import com.talsafen.sfly.update.DialogUtils;
import com.talsafen.sfly.update.DownloadListener;

class ApkDownloadListener implements DownloadListener
{
    final WifiControlActivity activity;
    
    ApkDownloadListener(final WifiControlActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void checkUpdateCompleted(Boolean hasUpdated, CharSequence updateInfo)
    {
    }
    
    @Override
    public void downloadProgressChanged(int progress)
    {
        // Progress is applied only while the dialog is showing, so callbacks after dismissal are
        // dropped.
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
        {
            activity.progressDialog.setProgress(progress);
        }
    }
    
    @Override
    public void downloadCanceled()
    {
    }
    
    @Override
    public void downloadCompleted(Boolean sucess, CharSequence errorMsg)
    {
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
        {
            activity.progressDialog.dismiss();
        }
        
        // sucess is a boxed Boolean, so a null value would throw on unboxing here.
        if (sucess)
        {
            activity.speedTester.loadApk();
        }
        else
        {
            // The retry button restarts the download through RetryDownloadClickListener; the
            // second button has no listener attached.
            DialogUtils.Confirm(activity, R.string.dialog_error_title, R.string.dialog_downfailed_msg, R.string.dialog_downfailed_btndown, new RetryDownloadClickListener(this), R.string.dialog_downfailed_btnnext, null);
        }
    }
}
