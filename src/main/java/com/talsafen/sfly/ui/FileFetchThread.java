/*
 * Background thread that runs a speed-test download through SpeedTestDownloader, using the
 * activity's speedInfo and speedTestThread. The returned handle is stored in downloadHandler,
 * where FlowMonitorThread2 cancels it.
 */
package com.talsafen.sfly.ui;

import com.talsafen.sfly.utils.SpeedTestDownloader;

class FileFetchThread extends Thread
{
    final WifiControlActivity activity;
    
    FileFetchThread(final WifiControlActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        activity.downloadHandler = new SpeedTestDownloader().getFileFromUrlTfILE(activity.speedInfo, activity.speedTestThread);
    }
}
