package com.talsafen.sfly.update;

/**
 * app更新的接口。
 */
public interface UpdateListener {
	//检查更新完成
	void checkUpdateCompleted(Boolean hasNewVersion, CharSequence newVersion);
	
	//下载安装包，回调下载进度
	void downloadProgressChanged(int percent);
	
	//下载完成，回调是否下载成功，如果没有下载成功，提示失败消息
	void downloadCompleted(Boolean sucess, CharSequence message);
	
	// 已取消下载
	void downloadCanceled();
}
