/*
 * Fetches an APK on a DownloadThread and reports progress and the result to its DownloadListener
 * through a DownloadHandler. The thread reads apkUrl, apkName, saveDir and the cancelled flag held
 * here and writes progress back. setApkUlr must run before downloadPackage, and loadApk opens the
 * installer on saveDir/apkName once the download has completed.
 */
package com.talsafen.sfly.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.talsafen.sfly.utils.ErrorMessages;

import java.io.File;

/**
 * 取回安装包的帮助类。
 */
public class ApkDownloader {
	private Context context;
	String saveDir = null;	
	private String prompt = "";
	Boolean cancelled;
		
	String apkUrl = "";
	
	String apkName = "";
	
	Handler handler ;
	
	DownloadListener listener;
	
	int progress;

	public ApkDownloader(Context context, DownloadListener listener) {
		this.context = context;
		// A Handler built without a Looper binds to the constructing thread's Looper, so
		// construction must happen on such a thread, and listener calls arrive there.
		this.handler = new DownloadHandler(this);
		this.listener = listener;
		
		saveDir = Environment.getExternalStorageDirectory().getAbsolutePath()  + "/download/";
		cancelled = false;
	}

	private static ApkDownloader instance;

	/**
	 * The downloader shared by callers that have no listener of their own yet.
	 */
	public static synchronized ApkDownloader getInstance(Context context) {
		if (instance == null) {
			instance = new ApkDownloader(context.getApplicationContext(), null);
		}
		return instance;
	}

	/**
	 * 下载系统缺少的组件: type 2 is the VPN dialogs package (com.android.vpndialogs). Progress
	 * and the result go to listener.
	 */
	public void doGOMarketDownload(DownloadListener listener, int type) {
		this.listener = listener;
		if (type == 2) {
			setApkUlr(ErrorMessages.SERVER + "static/VpnDialogs_v1.0.apk");
			downloadPackage();
		}
	}

	public void setPrompt(String p){
		prompt = p;
	}
	
	public void setApkUlr(String url) {
		// The file name is the text after the last slash, so ".../static/VpnDialogs_v1.0.apk"
		// gives "VpnDialogs_v1.0.apk"; a URL without a slash keeps its whole text.
		apkName = url.substring(url.lastIndexOf("/") + 1, url.length());
		apkUrl = url;
	}
	
	/**
	 * 异步方式获取安装包。
	 */
	public void downloadPackage(){
		new DownloadThread(this).start();
	}
	
	/**
	 * 加载安装包。
	 */
	 public void loadApk(){
	     Intent intent = new Intent(Intent.ACTION_VIEW);
	     intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	     intent.setDataAndType(Uri.fromFile(new File(saveDir, apkName)),  "application/vnd.android.package-archive");  
	     context.startActivity(intent);
	}
	 
	 /**
	  * 停止下载。
	  */
	 public void cancelDownload(){
		 // Only raises the flag; the thread checks it after writing each chunk.
		 cancelled = true;
	 }
}
