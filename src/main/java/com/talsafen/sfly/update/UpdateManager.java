/*
 * Coordinates app updates: checkUpdate runs a VersionCheckThread that fills newVersionCode,
 * newVersionName, updateInfo and hasNewVersion, downloadPackage runs an UpdateDownloadThread, and
 * update opens the downloaded file in the installer. The worker threads write these
 * package-private fields directly and report through an UpdateHandler. That handler calls the
 * UpdateListener on the thread that built this object.
 */
package com.talsafen.sfly.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.talsafen.sfly.utils.ErrorMessages;

import java.io.File;

public class UpdateManager {
	private Context context;
	UpdateListener listener;
    public static boolean downloading = false;
    /**
     * Static default download URL, which a successful version check overwrites with the server's
     * url entry.
     */
    public static String apkUrl  = ErrorMessages.SERVER + "update/sFly.apk";
	
	Handler handler ;
	
	//是否正在检查更新
	boolean checking = false;
	
	//本地版本的版本号
	int localVersionCode;
	//最新版本的版本号
	int newVersionCode;
	
	int downloadProgress;
	
	Boolean cancelled;
	
	 String saveDir = null;	
	
	//本地版本的版本名
	private String localVersionName;
	//最新版本的版本名
	String newVersionName;
	
	//检测后，是否有新版本
	Boolean hasNewVersion;
	
	//检查更新完成，是否提示
	boolean notifyOnResult = false;
	
	String updateInfo;
	
	public UpdateManager(Context context, UpdateListener listener) {
        this.context = context;
        this.listener = listener;
        this.handler = new UpdateHandler(this);
        cancelled = false;
        saveDir = Environment.getExternalStorageDirectory().getAbsolutePath()  + "/download/";

        loadLocalVersion();

        UpdateManager.downloading = false;
    }
	
	public String getNewVersionName() {
		return newVersionName;
	}

	public String getUpdateInfo() {
		return updateInfo;
	}

	//加载本地安装版本
    private void loadLocalVersion(){
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            localVersionName = packageInfo.versionName;
            localVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        	Log.e("update", e.getMessage());
        	// With this fallback, any server version code above 1 counts as newer.
        	localVersionName = "1.0.0";
        	localVersionCode = 1;
        }
    }

    /**
     * 检查是否有新版本
     */
    public void checkUpdate(boolean notify){
    	// hasNewVersion and notifyOnResult are reset even while a check is running; then no second
    	// thread starts, and the running one delivers a single result.
    	hasNewVersion = false;
    	notifyOnResult = notify;
    	
    	if(! checking){
    		checking = true;
    		new VersionCheckThread(this).start();
    	}
    } 
    
    public void update(){
    	Intent intent = new Intent(Intent.ACTION_VIEW);
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    intent.setDataAndType(Uri.fromFile(new File(saveDir, "sFly.apk")),  "application/vnd.android.package-archive");  
	    context.startActivity(intent);
	    
	    // The app's own process ends right after the install request is sent.
	    android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    public void downloadPackage(){
    	downloading = true;
    	// Cleared so that a cancel from an earlier download does not stop this one.
    	cancelled = false;
    	new UpdateDownloadThread(this).start();
    }
    
    public void cancelDownload(){
    	cancelled = true;
    }
  
}
