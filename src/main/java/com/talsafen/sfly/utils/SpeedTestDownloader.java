/*
 * Downloads a speed-test file from the ErrorMessages.SERVER base in one of two ways.
 * getFileFromUrl reads the stream byte by byte on the calling thread. It starts the caller's
 * timing thread once connected and updates the byte count and speed in NetWorkSpeedInfo after each
 * byte. getFileFromUrlTfILE hands the download to a shared xUtils HttpUtils that saves under
 * SAVE_PATH and reports through SpeedTestDownloadCallback.
 */
package com.talsafen.sfly.utils;

import android.os.Environment;
import android.util.Log;

import com.talsafen.sfly.data.bean.NetWorkSpeedInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class SpeedTestDownloader {

    /**
     * Computed once at class load from the external storage root.
     */
    public static String SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/sflytext/";
    private static HttpUtils httpClient = new HttpUtils();
    private String speedTestUrl = ErrorMessages.SERVER + "speedtest20M.zip";

    public byte[] getFileFromUrl(NetWorkSpeedInfo networkSpeedInfo, final Thread timeThread) {
        byte[] date = null;
        InputStream inStream = null;
        try {
            Log.d("URL:", speedTestUrl);
            URL url = new URL(speedTestUrl);
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            // When the server sends no length, getContentLength returns -1. totalBytes then
            // becomes -1, the array allocation throws, and the method returns null.
            int streamLength = conn.getContentLength();

            inStream = conn.getInputStream();
            networkSpeedInfo.totalBytes = streamLength;
            date = new byte[streamLength];
            int index = 0;
            int strLen = 0;

            // The timing thread starts only after the connection and stream are open. sampleCount,
            // which can end the loop, is only read here.
            timeThread.start();

            long startTime = System.currentTimeMillis();
            while ((strLen = inStream.read()) != -1) {
                // Reading stops early once sampleCount reaches 5, which leaves date only partly
                // filled.
                if (networkSpeedInfo.sampleCount >= 5) {
                    break;
                } else {
                    networkSpeedInfo.hadFinishedBytes++;
                    long duration = System.currentTimeMillis() - startTime;

                    // Example: 6000 bytes after 2000 ms gives 6000 / 2000 * 1000 = 3000 bytes per
                    // second. A zero elapsed time sets a fixed 1000 instead of dividing.
                    if (duration == 0) {
                        networkSpeedInfo.speed = 1000;
                    } else {
                        networkSpeedInfo.speed = networkSpeedInfo.hadFinishedBytes / duration * 1000;
                    }

                    // Bytes past the declared length are counted but not stored.
                    if (index < streamLength) {
                        date[index] = (byte) strLen;
                    }
                    index++;
                }
            }

        } catch (Exception e) {
            Log.e("exception : ", e.getMessage() + "");
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }

            } catch (Exception e) {
                Log.e("exception : ", e.getMessage());
            }
        }
        return date;
    }

    /**
     * These settings go to the static client, so they apply to every instance: no caching and a
     * single request thread.
     */
    public HttpHandler<File> getFileFromUrlTfILE(NetWorkSpeedInfo networkSpeedInfo, final Thread timeThread) {
        httpClient.configCurrentHttpCacheExpiry(0);
        httpClient.configDefaultHttpCacheExpiry(0);
        httpClient.configRequestThreadPoolSize(1);
        File ft = new File(SAVE_PATH);
        if (ft.exists()) {
            ft.delete();
        }
        return httpClient.download(speedTestUrl, SAVE_PATH, false, true, new SpeedTestDownloadCallback(this, timeThread, networkSpeedInfo));
    }
}
