/*
 * Generic callback for a download item of type E: it is notified at start, on progress with total
 * and current amounts, on success with the downloaded File response, and on failure and cancel.
 */
package com.talsafen.sfly.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;

public interface DownloadListener<E>
{
	public void onStart(E download);
	public void onLoading(E download,long total, long current, boolean isUploading);
	public void onSuccess(E download,ResponseInfo<File> arg0);
	public void onFailure(E download,HttpException arg0, String arg1);
	public void onCancel(E download);

}
