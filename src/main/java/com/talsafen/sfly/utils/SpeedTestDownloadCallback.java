/*
 * Receives xUtils download events for the speed-test file that
 * SpeedTestDownloader.getFileFromUrlTfILE requests, connecting them to the caller's timing thread
 * and NetWorkSpeedInfo.
 */
package com.talsafen.sfly.utils;

import com.talsafen.sfly.data.bean.NetWorkSpeedInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * Starts the timing thread when the download begins, and sets info.stopped on either outcome.
 */
class SpeedTestDownloadCallback extends RequestCallBack<File> {
    final SpeedTestDownloader outer;
    final Thread thread;
    final NetWorkSpeedInfo info;

    SpeedTestDownloadCallback(SpeedTestDownloader outer, Thread thread, NetWorkSpeedInfo info) {
        this.outer = outer;
        this.thread = thread;
        this.info = info;
    }

    @Override
    public void onStart() {
        // A Thread can be started only once, so a second onStart for the same thread throws
        // IllegalThreadStateException.
        thread.start();
    }

    /**
     * Progress events are ignored, so this path never updates the byte counters or the speed in
     * info.
     */
    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        info.stopped = true;
        FileLogger.logD("startTextService error = " + msg);
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {

        info.stopped = true;
        FileLogger.logD("startTextService stop = ");
    }
}
