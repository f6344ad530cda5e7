/*
 * Downloads one reward app APK at a time into a fixed folder on external storage, using xUtils
 * HttpUtils. Every download reports through one shared DownloadProgressCallback, which passes the
 * events on to the registered listeners. The static loading flag is set by that callback when a
 * download starts or makes progress, and cleared on success, failure or reset. startDownload
 * refuses to begin while the flag is set. startDownload sets currentBean and currentFilePath
 * before the download begins, because the callback reads both package-visible fields.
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

	private static DownloadManager instance;

	/**
	 * Static and package-visible so that DownloadProgressCallback can set it directly.
	 */
	static boolean loading = false;

	public static boolean isLoading() {
        return loading;
    }

    RewardDownloadBean currentBean;
	
	List<DownloadListener<RewardDownloadBean>> listeners = new ArrayList<DownloadListener<RewardDownloadBean>>();



	/**
	 * A single callback object serves every download and works on whatever currentBean holds at
	 * that moment.
	 */
	private RequestCallBack<File> downloadCallback = new DownloadProgressCallback(this);
	
	/**
	 * Static handle of the most recently started download; cancelDownload acts only on this one.
	 */
	private static HttpHandler<File> downloadHandler;
	
	private String downloadPath;

	String currentFilePath;

	private DownloadManager() {
		loading = false;
		// The path ends with a slash so a file name can be appended to it directly.
		downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sFly/DownloadApps/";
		FileLogger.logV("mDownloadPath=" + downloadPath);
		File downloadDir = new File(downloadPath);
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
	}

	public static DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}
	
	public void reset() {
		loading = false;
		currentBean = null;
		currentFilePath = null;
		clearListeners();
	}

	public void startDownload(RewardDownloadBean loadingBean) {
		if (null == loadingBean) {
			FileLogger.logV("loadingBean can not be null !!! ");
			return;
		}
		if (!loading) {
			// The package name becomes the file name, so the check below rejects any name whose
			// canonical path ends up outside the download folder.
			File apkFile = new File(downloadPath + loadingBean.getAppPackageName() + ".apk");
			if (!isInsideDir(new File(downloadPath), apkFile)) {
				FileLogger.logV("invalid package name, can not start download app[" + loadingBean.getAppPackageName() + "]");
				return;
			}
			currentBean = loadingBean;
			HttpUtils httpUtils = new HttpUtils();
			// Any earlier file with the same name is deleted, so the new download writes a fresh
			// file.
			if(apkFile.exists()) {
				apkFile.delete();
			}
			currentFilePath = apkFile.getAbsolutePath();
			FileLogger.logV("mDownloadFilePath=" + currentFilePath);
			// In the xUtils call the two flags are the resume and rename options, and the handler
			// is kept so the download can be cancelled.
			downloadHandler = httpUtils.download(loadingBean.getDownloadUrl(), 
					currentFilePath, true, false, 
					downloadCallback);
			
		} else {
			FileLogger.logV("is loading state can not start download app["+ loadingBean.getAppPackageName() + "]");
		}
	}
	
	/**
	 * The argument is ignored; this cancels whichever download started last, if any.
	 */
	public void cancelDownload(RewardDownloadBean noUseBean) {
		if(null != downloadHandler) {
			downloadHandler.cancel();
		}
	}

	public void addDownloadListener(DownloadListener<RewardDownloadBean> listener) {
		if (listeners != null) {
			// A listener already in the list, found by equals, is not added a second time.
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void removeDownloadListener(DownloadListener<RewardDownloadBean> l) {
		if (listeners != null) {
			if (listeners.contains(l)) {
				listeners.remove(l);
			}
		}
	}

	private void clearListeners() {
		if (listeners != null) {
			listeners.clear();
		}
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			// The separator is appended so that a sibling folder whose name merely starts with the
			// same text, such as "DownloadApps2", does not pass the prefix test.
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			// Paths that cannot be resolved count as outside the folder.
			return false;
		}
	}

}
