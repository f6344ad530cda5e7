/*
 * One object is both the prompt's button listener and the download listener. The click prepares
 * the activity's shared progress dialog and hands this object to the downloader, which then
 * reports progress, completion or cancellation back through it. Each callback first dismisses or
 * updates the dialog only while it is showing.
 */
package com.talsafen.sfly.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.update.ApkDownloader;
import com.talsafen.sfly.update.DownloadListener;

/**
 * Confirm button of the "system VPN dialogs missing" prompt: downloads that package (type 2)
 * with a progress dialog and opens the installer when it has arrived.
 */
class VpnDialogsConfirmListener implements DialogInterface.OnClickListener, DownloadListener {
	final NetworkInsertInterconnectionActivity activity;

	VpnDialogsConfirmListener(NetworkInsertInterconnectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Built once and kept on the activity; later clicks only reset it to 0, and a maximum of
		// 100 matches the percent values reported.
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setCanceledOnTouchOutside(false);
			activity.progressDialog.setMessage(activity.getText(R.string.dialog_vpndialogs));
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			activity.progressDialog.setMax(100);
		}
		activity.progressDialog.setProgress(0);
		activity.progressDialog.show();
		// This object is passed as the listener, so the callbacks below receive this download's
		// events.
		ApkDownloader.getInstance(activity).doGOMarketDownload(this, 2);
	}

	/**
	 * The version-check callback plays no part in this download.
	 */
	@Override
	public void checkUpdateCompleted(Boolean hasNewVersion, CharSequence newVersion) {
	}

	@Override
	public void downloadProgressChanged(int percent) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.setProgress(percent);
		}
	}

	@Override
	public void downloadCompleted(Boolean sucess, CharSequence message) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (sucess) {
			ApkDownloader.getInstance(activity).loadApk();
		} else {
			// The downloader's failure text is shown as it is.
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void downloadCanceled() {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
