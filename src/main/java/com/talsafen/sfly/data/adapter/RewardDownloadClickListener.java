package com.talsafen.sfly.data.adapter;

import android.view.View;

import com.talsafen.sfly.data.bean.RewardDownloadBean;
import com.talsafen.sfly.manager.AppDownloadManager;

/**
 * Starts the row's app download, saved under its package name. A download already running keeps
 * the manager busy and this one is skipped there.
 */
class RewardDownloadClickListener implements View.OnClickListener {
	final RewardDownloadBean app;

	RewardDownloadClickListener(RewardDownloadBean app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		AppDownloadManager.getInstance().startDownload(app.getDownloadUrl(), app.getAppPackageName());
	}
}
