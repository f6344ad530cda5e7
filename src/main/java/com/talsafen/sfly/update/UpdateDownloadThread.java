/*
 * Downloads the app update for an UpdateManager into saveDir/sFly.apk in 512-byte chunks. The
 * source is the static UpdateManager.apkUrl, which a version check may have replaced. Progress,
 * success, failure and cancellation go to the manager's handler as codes 2, 4, 3 and 5, the same
 * scheme DownloadThread uses.
 */
package com.talsafen.sfly.update;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载安装包的线程。
 *
 */
class UpdateDownloadThread extends Thread {
	final UpdateManager manager;
	
	UpdateDownloadThread(UpdateManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
            URL url = new URL(UpdateManager.apkUrl);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.connect();
            
            int length = conn.getContentLength();
            InputStream ins = conn.getInputStream();

            // The fixed name matches the file that UpdateManager.update hands to the installer.
            File apkFile = new File(manager.saveDir, "sFly.apk");
            Log.i("update", "save apk to :" + manager.saveDir);
            if(apkFile.exists())
            	apkFile.delete();
            		
            FileOutputStream fos = new FileOutputStream(apkFile);
            int count = 0;
            byte buf[] = new byte[512];
            do{   
            	int numread = ins.read(buf);
            	count += numread;
            	// Computed against the content length, so 512 of 2048 bytes gives 25.
            	manager.downloadProgress = (int)(((float)count / length) * 100);
            	//更新进度
            	manager.handler.sendMessage(manager.handler.obtainMessage(2)); 
            	if(numread <= 0){   
            		//下载完成通知
            		manager.handler.sendEmptyMessage(4); 
            		break;
            	}
            	fos.write(buf,0,numread);
            	
            	// The cancel flag is read only after a chunk has been written.
            	if(manager.cancelled)
            		break;
            } while(true);
            
            if(manager.cancelled) {
            	manager.handler.sendEmptyMessage(5); 
            }
            
            fos.close();
            ins.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			manager.handler.sendMessage(manager.handler.obtainMessage(3, e.getMessage()));
		} 
		catch(IOException e){
			e.printStackTrace();
			
			manager.handler.sendMessage(manager.handler.obtainMessage(3, e.getMessage()));
		} finally {
			// Cleared in finally, so the static flag is reset after success, a caught failure or
			// an unchecked exception.
			UpdateManager.downloading = false;
		}
	}
}
