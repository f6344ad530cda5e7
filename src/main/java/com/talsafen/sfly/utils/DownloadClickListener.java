/*
 * Click handler for a download prompt: it cancels the dialog, hands the URL and file name to the
 * download manager, then shows a short toast naming the file.
 */
package com.talsafen.sfly.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.AppDownloadManager;

final class DownloadClickListener implements View.OnClickListener {
    final Dialog dialog;
    final AppDownloadManager downloader;
    final String url;
    final String fileName;
    final Activity activity;
    DownloadClickListener(Dialog dialog, AppDownloadManager downloader, String url, String fileName, Activity activity) {
        this.dialog = dialog;
        this.downloader = downloader;
        this.url = url;
        this.fileName = fileName;
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        dialog.cancel();
        downloader.startDownload(url, fileName);
        // The toast text is the during_loading1 string with the file name appended directly, with
        // no separator added here.
        Toast.makeText(activity, activity.getResources().getString(R.string.during_loading1) + fileName, Toast.LENGTH_SHORT).show();
    }
}
