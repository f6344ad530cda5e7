/*
 * Holds one shared download slot for app packages. startDownload builds a file under the app's
 * external download folder, deletes any old copy and hands an xUtils download to a single
 * AppDownloadCallback, which reports progress back to the listener list kept here. The static
 * loading flag, set and cleared by that callback, makes startDownload refuse a second download
 * while one is running. reset() drops the target path and the listeners between uses.
 */
package com.talsafen.sfly.manager;

import android.os.Environment;

import com.talsafen.sfly.callback.DownloadListener;
import com.talsafen.sfly.data.bean.RewardDownloadBean;
import com.talsafen.sfly.utils.FileLogger;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppDownloadManager {
	/**
	 * Static so that isLoading() can be asked without the instance; only the callback's onStart or
	 * onLoading set it true, so it stays false until the request has actually started.
	 */
	static boolean loading;
	RewardDownloadBean downloadBean;
	String downloadFilePath;
	private static AppDownloadManager instance;
	private String downloadDir;
	private static HttpHandler<File> downloadHandler;
	List<DownloadListener<RewardDownloadBean>> listeners = new ArrayList<DownloadListener<RewardDownloadBean>>();
	private RequestCallBack<File> progressCallback = new AppDownloadCallback(this);

	public static boolean isLoading() {
		return loading;
	}

	public static AppDownloadManager getInstance() {
		if (null == instance) {
			instance = new AppDownloadManager();
		}
		return instance;
	}

	private AppDownloadManager() {
		loading = false;
		downloadBean = new RewardDownloadBean();
		downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sFly/DownloadApps/";
		FileLogger.logV("mDownloadPath=" + downloadDir);
		File file = new File(downloadDir);
		if (!file.exists())
			file.mkdirs();
	}

	public void reset() {
		loading = false;
		downloadFilePath = null;
		clearListeners();
	}

	public void startDownload(String url, final String target) {
		if (!loading) {
			HttpUtils http = new HttpUtils();
			// Target "game" gives downloadDir + "game.apk"; any earlier file of that name is
			// removed before the new download writes there.
			File downFile = new File(downloadDir + target + ".apk");
			if (downFile.exists())
				downFile.delete();
			downloadFilePath = downFile.getAbsolutePath();
			FileLogger.logV("mDownloadFilePath=" + downloadFilePath);
			downloadHandler = http.download(url, downloadFilePath, true, false,
					progressCallback);
		} else {
			FileLogger.logV("is loading state can not start download app[" + target + "]");
		}
		
	}

	public void cancelDownload(RewardDownloadBean downloadBean) {
		if (null != downloadHandler)
			downloadHandler.cancel();
	}

	public void addDownloadListener(DownloadListener<RewardDownloadBean> listener) {
		if (listeners != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeDownloadListener(DownloadListener<RewardDownloadBean> listener) {
		if (listeners != null && listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	private void clearListeners() {
		if (listeners != null) {
			listeners.clear();
		}
	}
	
}
