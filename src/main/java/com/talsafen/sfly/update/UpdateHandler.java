/*
 * Delivers UpdateManager's worker-thread results to its listener on the handler's thread; code 1
 * is the version check result, and codes 2 to 5 mirror DownloadHandler's download codes.
 */
package com.talsafen.sfly.update;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class UpdateHandler extends Handler{
	final UpdateManager manager;
	
	UpdateHandler(UpdateManager manager){
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			
			// notifyOnResult only affects this log line; the listener is called either way.
			if(!manager.hasNewVersion && manager.notifyOnResult){
				Log.i("Update", "update done");
			}
			manager.listener.checkUpdateCompleted(manager.hasNewVersion, manager.newVersionName);
			break;
		case 2:
			manager.listener.downloadProgressChanged(manager.downloadProgress);
			break;
		case 3:
			manager.listener.downloadCompleted(false, msg.obj.toString());
			break;
		case 4:
			manager.listener.downloadCompleted(true, "");
			break;
		case 5:
			manager.listener.downloadCanceled();
			break;
		}
	}
}
