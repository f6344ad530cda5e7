package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;

import com.talsafen.sfly.utils.FileLogger;

/**
 * what 1 (sent by initView) starts the VPN once per process; what 3 (sent by showProcess) closes
 * the waiting dialog if the connection has not closed it by then.
 */
class MainFragmentHandler extends Handler {

    final MainFragment fragment;

    MainFragmentHandler(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Only the first fragment of a process starts the VPN by itself; later ones leave
                // the choice to the user.
                if (MainFragment.autoStart && !fragment.speedButton.isVpnConnected()) {
                    MainFragment.autoStart = false;
                    FileLogger.logV("auto start, call mSpeedButton.powerVpn()");
                    fragment.speedButton.powerVpn();
                }
                break;
            case 3:
                MainFragment.dismissPro();
                break;
        }
    }
}
