/*
 * Samples the size of the speed-test file once a second, up to five times or until
 * speedInfo.stopped is set. It then cancels the download, derives the peak and average growth into
 * speedInfo, and posts message 1 to the activity's uiHandler.
 */
package com.talsafen.sfly.ui;

import java.io.File;

import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.SpeedTestDownloader;

class FlowMonitorThread2 extends Thread
{
    final WifiControlActivity activity;
    
    FlowMonitorThread2(final WifiControlActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        super.run();
        
        // An interrupted sleep is only logged, and sampling continues.
        while (activity.speedInfo.sampleCount < 5 && !activity.speedInfo.stopped)
        {
            try
            {
                sleep(1000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            
            if (activity.speedInfo.stopped)
            {
                break;
            }
            
            // Each sample is the file's current length in bytes, which is 0 while the file does
            // not exist.
            File file1 = new File(SpeedTestDownloader.SAVE_PATH);
            activity.speedInfo.sampleCount++;
            activity.speedInfo.flows.add(file1.length());
            
        }
        
        if (activity.downloadHandler != null)
        {
            activity.downloadHandler.cancel();
        }
        
        // Find the largest growth of the downloaded file between two samples
        for (int i = 0; i < activity.speedInfo.flows.size(); i++)
        {
            // Each delta is taken against the previous sample, starting from speedInfo.lastBytes.
            // For example, lengths 100, 350 and 500 from a lastBytes of 0 give deltas 100, 250 and
            // 150, so maxBytes becomes 250 if it started lower.
            long msg1 = activity.speedInfo.flows.get(i);
            long cbytes = msg1 - activity.speedInfo.lastBytes;
            FileLogger.logD("netText" + activity.speedInfo.flows);
            activity.speedInfo.lastBytes = msg1;
            if (cbytes > activity.speedInfo.maxBytes)
            {
                activity.speedInfo.maxBytes = cbytes;
            }
        }
        
        // The average is the last sampled length over the sample count, e.g. 500 bytes over 5
        // samples gives 100. With no samples it is 0, which avoids dividing by zero.
        activity.speedInfo.averageBytes = activity.speedInfo.sampleCount > 0 ? activity.speedInfo.lastBytes / activity.speedInfo.sampleCount : 0;
        
        activity.uiHandler.sendEmptyMessage(1);
    }
}
