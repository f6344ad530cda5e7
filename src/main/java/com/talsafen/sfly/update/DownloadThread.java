/*
 * Performs one ApkDownloader download. It opens the HTTP connection, replaces any old file at
 * saveDir/apkName and copies the body in 512-byte chunks, posting each step to the downloader's
 * handler by message code. Nothing is sent at all when apkUrl is null.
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
 */
class DownloadThread extends Thread {
	final ApkDownloader downloader;
	
	DownloadThread(ApkDownloader downloader) {
		super();
		this.downloader = downloader;
	}

	@Override
	public void run() {
		try {
			if (downloader.apkUrl != null) {
	            URL url = new URL(downloader.apkUrl);
	            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                conn.connect();
	            
	            int length = conn.getContentLength();
	            InputStream ins = conn.getInputStream();

	            File apkFile = new File(downloader.saveDir, downloader.apkName);
	            Log.i("update", "save apk to :" + downloader.saveDir);
	            if(apkFile.exists())
	            	apkFile.delete();
	            		
	            FileOutputStream fos = new FileOutputStream(apkFile);
	            int count = 0;
	            byte buf[] = new byte[512];
	            do{   
	            	int numread = ins.read(buf);
	            	count += numread;
	            	// Percent of the reported content length, so 1024 of 4096 bytes gives 25; a
	            	// progress message follows every read, the last one included.
	            	downloader.progress =(int)(((float)count / length) * 100);
	            	//更新进度
	            	downloader.handler.sendMessage(downloader.handler.obtainMessage(2)); 
	            	// A non-positive read ends the loop as a success, code 4.
	            	if(numread <= 0){   
	            		//下载完成通知
	            		downloader.handler.sendEmptyMessage(4); 
	            		break;
	            	}
	            	fos.write(buf,0,numread);
	            	
	            	// Checked after the chunk is written, so a cancel stops at the next chunk
	            	// boundary and leaves a partial file.
	            	if(downloader.cancelled)
	            		break;
	            } while(true);
	            
	            if(downloader.cancelled) {
	            	downloader.handler.sendEmptyMessage(5); 
	            }
	            
	            fos.close();
	            ins.close();
	        }			
		} catch (MalformedURLException e) {
			e.printStackTrace();
			
			// Both URL and I/O failures report code 3 with the exception message as the text.
			downloader.handler.sendMessage(downloader.handler.obtainMessage(3, e.getMessage()));
		} 
		catch(IOException e){
			e.printStackTrace();
			
			downloader.handler.sendMessage(downloader.handler.obtainMessage(3, e.getMessage()));
		}
	}
}
