/*
 * Measures download speed for a network key. Once a second it records the size of the speed-test
 * file into speedInfo.flows, and it stops after five samples or when speedInfo.stopped is set. It
 * then cancels the download, works out the peak and average bytes per sample, stores them in
 * AppSettings and posts a FlowEvent.
 */
package com.talsafen.sfly.ui;

import com.talsafen.sfly.event.FlowEvent;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.SpeedTestDownloader;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.NumberFormat;

class FlowMonitorThread extends Thread{
	final String key;
	final NewMainFragment fragment;
	
	FlowMonitorThread(NewMainFragment fragment, String key)
	{
		this.fragment = fragment;
		this.key = key;
	}
	
	@Override
    public void run() {
		
        super.run();
        // At most five one-second samples are taken. stopped is checked again after the sleep, so
        // a stop that arrives during the wait adds no sample.
        while (fragment.speedInfo.sampleCount < 5L && !fragment.speedInfo.stopped)
        {
            try {
                sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (fragment.speedInfo.stopped){
                break;
            }
            File file = new File(SpeedTestDownloader.SAVE_PATH);
            fragment.speedInfo.sampleCount += 1;
            fragment.speedInfo.flows.add(file.length());
            
        }
        
        if (fragment.downloadHandler != null) {
        	fragment.downloadHandler.cancel();
        }
        

        for (int i = 0; i < fragment.speedInfo.flows.size(); i++) {
            long tempDownFlow = fragment.speedInfo.flows.get(i);
            // Each step is the growth since the previous sample. With lastBytes at 0, samples 300,
            // 900 and 1000 give steps 300, 600 and 100, so maxBytes becomes 600.
            long ingBytes = tempDownFlow - fragment.speedInfo.lastBytes;
            FileLogger.logD("netText" + fragment.speedInfo.flows);
            
            fragment.speedInfo.lastBytes = tempDownFlow;
            if (ingBytes > fragment.speedInfo.maxBytes) {
            	fragment.speedInfo.maxBytes = ingBytes;
            }
        }
         
        // If the last sampled size is zero, nothing is saved and no event is posted.
        if (fragment.speedInfo.lastBytes > 0) {
        	
        	if (fragment.speedInfo.sampleCount == 0) {
        		fragment.speedInfo.averageBytes = fragment.speedInfo.lastBytes;
            } else {
            	// The average is the final size divided by the sample count, so 1000 bytes over 5
            	// samples gives 200.
            	fragment.speedInfo.averageBytes = fragment.speedInfo.lastBytes / fragment.speedInfo.sampleCount;
            }
            AppSettings.getInstance().setWifiOpenVpenaverage(key,  fragment.speedInfo.averageBytes);
            AppSettings.getInstance().setWifiOpenVpenMax(key , fragment.speedInfo.maxBytes);

            NumberFormat nf = NumberFormat.getPercentInstance();
            nf.setMinimumFractionDigits(1);
            // This is the relative change of this peak against the stored peak without the VPN for
            // the same key, formatted as a percent with at least one decimal. For example, 600
            // against 500 gives 0.2, shown as 20.0%.
            double value = ((double) AppSettings.getInstance().getWifiOpenVpenMax(key)
                    - AppSettings.getInstance().getWifiNotOpenVpenMax(key).longValue()) /
                    AppSettings.getInstance().getWifiNotOpenVpenMax(key).longValue();
            AppSettings.getInstance().setWifiLastAverage(nf.format(value));
            EventBus.getDefault().post(new FlowEvent());
        }
    }
}
