/*
 * Receives a DownloadBean as a download progresses and once it completes.
 */
package com.talsafen.sfly.callback;

import com.talsafen.sfly.data.bean.DownloadBean;

public interface DownloadProgressListener 
{
	public void onComplete(DownloadBean bean);
	public void onProcess(DownloadBean bean);

}
