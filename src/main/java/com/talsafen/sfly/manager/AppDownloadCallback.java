/*
 * Relays download events from the xUtils request to every registered listener of the owning
 * AppDownloadManager, and keeps the manager's static loading flag in step: start and progress set
 * it, while success and failure clear it. Start, failure and success also stamp a state code on
 * the manager's shared download bean before each listener call. That code therefore changes only
 * when at least one non-null listener is registered.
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

class AppDownloadCallback extends RequestCallBack<File> {

	/**
	 * Every event reads its listener list, target path and bean from here; the callback keeps no
	 * state of its own.
	 */
	final AppDownloadManager manager;

	AppDownloadCallback(AppDownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		AppDownloadManager.loading = false;
		// The path is null after reset(), so a download that finishes after a reset skips the
		// install prompt.
		if (manager.downloadFilePath != null) {
			/**
			 * 回调安装
			 */
			AppUtils.notifyUserInstall(manager.downloadFilePath);
		}
		if (manager.listeners != null) {
			for (DownloadListener<RewardDownloadBean> listener : manager.listeners) {
				if (listener != null) {
					manager.downloadBean.setDownloadState(5);
					listener.onSuccess(manager.downloadBean, responseInfo);
				}
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		AppDownloadManager.loading = false;
		if (manager.listeners != null) {
			for (DownloadListener<RewardDownloadBean> listener : manager.listeners) {
				if (listener != null) {
					manager.downloadBean.setDownloadState(4);
					listener.onFailure(manager.downloadBean, error, msg);
				}
			}
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		AppDownloadManager.loading = true;
		FileLogger.logV("total=" + total + ", current=" + current);
		if (manager.listeners != null) {
			for (DownloadListener<RewardDownloadBean> listener : manager.listeners) {
				if (listener != null) {
					listener.onLoading(manager.downloadBean, total, current, isUploading);
				}
			}
		}
	}

	@Override
	public void onStart() {
		AppDownloadManager.loading = true;
		if (manager.listeners != null) {
			for (DownloadListener<RewardDownloadBean> listener : manager.listeners) {
				if (listener != null) {
					manager.downloadBean.setDownloadState(1);
					listener.onStart(manager.downloadBean);
				}
			}
		}
	}
}
