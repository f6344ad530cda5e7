package com.talsafen.sfly.ui.fragment;

import com.talsafen.sfly.event.FlowEvent;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.utils.SpeedTestDownloader;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Samples the speed-test file's size once a second, up to 5 times, then stores the average and
 * peak bytes per second with the VPN on under the Wi-Fi name and posts a FlowEvent, which redraws
 * the home tab's Wi-Fi figures.
 */
class WifiCheckTask extends Thread {
    final MainFragmentNEW fragment;
    final String key;

    WifiCheckTask(MainFragmentNEW fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public void run() {
        super.run();
        while (fragment.speedInfo.sampleCount < 5L && !fragment.speedInfo.stopped) {
            try {
                sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (fragment.speedInfo.stopped) {
                break;
            }
            fragment.speedInfo.sampleCount += 1;
            fragment.speedInfo.flows.add(new File(SpeedTestDownloader.SAVE_PATH).length());
        }
        if (fragment.downloadHandler != null) {
            fragment.downloadHandler.cancel();
        }
        // Growth per second is each size minus the one before; the peak is the largest.
        for (int i = 0; i < fragment.speedInfo.flows.size(); i++) {
            long size = fragment.speedInfo.flows.get(i);
            long grown = size - fragment.speedInfo.lastBytes;
            fragment.speedInfo.lastBytes = size;
            if (grown > fragment.speedInfo.maxBytes) {
                fragment.speedInfo.maxBytes = grown;
            }
        }
        // Nothing downloaded stores nothing.
        if (fragment.speedInfo.lastBytes > 0 && fragment.speedInfo.sampleCount > 0) {
            fragment.speedInfo.averageBytes = fragment.speedInfo.lastBytes / fragment.speedInfo.sampleCount;
            AppSettings.getInstance().setWifiOpenVpenaverage(key, fragment.speedInfo.averageBytes);
            AppSettings.getInstance().setWifiOpenVpenMax(key, fragment.speedInfo.maxBytes);
            EventBus.getDefault().post(new FlowEvent());
        }
    }
}
