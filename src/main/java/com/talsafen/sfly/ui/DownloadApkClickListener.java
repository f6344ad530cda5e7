/*
 * Dialog button handler in WifiControlActivity that shows a horizontal 0 to 100 progress dialog
 * and starts downloading the APK from a static path under ErrorMessages.SERVER. The progress
 * dialog and the ApkDownloader are created on the first click and reused on later ones.
 */
package com.talsafen.sfly.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.talsafen.sfly.R;
import com.talsafen.sfly.update.ApkDownloader;
import com.talsafen.sfly.utils.ErrorMessages;

class DownloadApkClickListener implements DialogInterface.OnClickListener
{
    final WifiControlActivity activity;
    
    DownloadApkClickListener(final WifiControlActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Progress is reset to 0 only when the dialog is created, so a repeat click shows whatever
        // value was left from the last run.
        if (activity.progressDialog == null)
        {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setCanceledOnTouchOutside(false);
            activity.progressDialog.setMessage(activity.getText(R.string.dialog_downvpn_loading_message));
            activity.progressDialog.setIndeterminate(false);
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            activity.progressDialog.setMax(100);
            activity.progressDialog.setProgress(0);
        }
        
        // The dialog is shown before the download starts, so that progress callbacks, which only
        // act while it is showing, are not dropped.
        activity.progressDialog.show();
        if (activity.speedTester == null)
        {
            // speedListener receives the download callbacks. The URL is set only when the
            // downloader is first created.
            activity.speedTester = new ApkDownloader(activity, activity.speedListener);
            activity.speedTester.setApkUlr(ErrorMessages.SERVER + "static/VpnDialogs_v1.0.apk");
        }
        
        activity.speedTester.downloadPackage();
    }
}
