/*
 * Runs the speed-test download on its own thread and stores the returned handle in the fragment,
 * where FlowMonitorThread can cancel it.
 */
package com.talsafen.sfly.ui;

import com.talsafen.sfly.utils.SpeedTestDownloader;

class FileDownloadThread extends Thread{
	final NewMainFragment fragment;
	
	FileDownloadThread(NewMainFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
    public void run() {
       fragment.downloadHandler = new SpeedTestDownloader().getFileFromUrlTfILE(fragment.speedInfo,fragment.wifiThread);
    }

}
