/*
 * Turns the message codes posted by DownloadThread into calls on the ApkDownloader's listener, on
 * this handler's thread: 2 is progress, 3 failure with msg.obj as the text, 4 success and 5
 * cancellation.
 */
package com.talsafen.sfly.update;

import android.os.Handler;
import android.os.Message;

/**
 * 下载的事件处理。
 *
 */
class DownloadHandler extends Handler{
	final ApkDownloader downloader;
	
	DownloadHandler(ApkDownloader downloader){
		this.downloader = downloader;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 2:
			downloader.listener.downloadProgressChanged(downloader.progress);
			break;
		case 3:
			downloader.listener.downloadCompleted(false, msg.obj.toString());
			break;
		case 4:
			downloader.listener.downloadCompleted(true, "");
			break;
		case 5:
			downloader.listener.downloadCanceled();
			break;
		}
	}
}
