/*
 * Receives xUtils download events for DownloadManager's current download. It updates the static
 * loading flag and the current bean's state, then forwards the event to every non-null listener.
 * On success it first asks AppUtils to prompt installation of the saved file. It reads
 * manager.currentBean, which startDownload sets before the download begins.
 */
package com.talsafen.sfly.manager;

import com.talsafen.sfly.callback.DownloadListener;
import com.talsafen.sfly.data.bean.RewardDownloadBean;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.FileLogger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class DownloadProgressCallback extends
		RequestCallBack<File> {
	
	/**
	 * The manager whose listener list and current bean and file path every event reads.
	 */
	final DownloadManager manager;
	
	DownloadProgressCallback(DownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public void onStart() {
		// Setting this flag makes startDownload refuse a new download until success, failure or
		// reset clears it.
		DownloadManager.loading = true;
		if (manager.listeners != null) {
			for (DownloadListener<RewardDownloadBean> l : manager.listeners) {
				if (null != l) {
					manager.currentBean.setDownloadState(1);
					l.onStart(manager.currentBean);
				}
			}
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		DownloadManager.loading = true;
		// Logs every progress tick with the total and current byte counts that xUtils supplies.
		FileLogger.logV("total=" + total + ", current=" + current);
		if (manager.listeners != null) {
			for (DownloadListener<RewardDownloadBean> l : manager.listeners) {
				if (null != l) {
					manager.currentBean.setDownloadState(1);
					l.onLoading(manager.currentBean, total, current, isUploading);
				}
			}
		}
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		// The flag is cleared before listeners run, so a listener may start another download from
		// inside its callback.
		DownloadManager.loading = false;
		if(null != manager.currentFilePath) {
			// The install prompt is shown before listeners are told of the success.
			AppUtils.notifyUserInstall(manager.currentFilePath);
		}
		if (manager.listeners != null) {
			for (DownloadListener<RewardDownloadBean> l : manager.listeners) {
				if (null != l) {
					manager.currentBean.setDownloadState(5);
					l.onSuccess(manager.currentBean, responseInfo);
				}
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Cleared here as on success, so a failed download does not block the next call to
		// startDownload.
		DownloadManager.loading = false;
		if (manager.listeners != null) {
			for (DownloadListener<RewardDownloadBean> l : manager.listeners) {
				if (null != l) {
					manager.currentBean.setDownloadState(4);
					l.onFailure(manager.currentBean, error, msg);
				}
			}

		}
	}
}
