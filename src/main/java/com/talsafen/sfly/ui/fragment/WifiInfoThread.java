package com.talsafen.sfly.ui.fragment;

import com.talsafen.sfly.utils.SpeedTestDownloader;

/**
 * Runs the Wi-Fi speed-test download; the download starts the fragment's WifiCheckTask, which
 * samples it.
 */
class WifiInfoThread extends Thread {
    final MainFragmentNEW fragment;

    WifiInfoThread(MainFragmentNEW fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Stored so the check task can cancel it; stays null until this call returns.
        fragment.downloadHandler = new SpeedTestDownloader().getFileFromUrlTfILE(fragment.speedInfo, fragment.wifiThread);
    }
}
