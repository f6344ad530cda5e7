/*
 * Connection callbacks for the service that MainActivity binds. The static iService set here is
 * what MainMessageHandler checks before pushing the config again, so the interface is reachable
 * across the UI package only while a binding is live.
 */
package com.talsafen.sfly.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talsafen.sfly.VpnAidlStub;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.utils.FileLogger;

/**
 * Publishes the bound interface in the static MainActivity.iService. Once bound, it pushes the
 * current unlock, vip and pc-speed flags.
 */
class MainServiceConnection implements ServiceConnection {

    final MainActivity activity;

    MainServiceConnection(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        FileLogger.logV("onServiceConnected called");
        MainActivity.iService = VpnAidlStub.asInterface(service);
        // Any exception from this first setConfig call is printed and swallowed, and iService
        // stays set so later pushes can still try.
        try {
            MainActivity.iService.setConfig(UserManager.getInstance().isUnlocked(), UserManager.getInstance().isVip(), AppSettings.getInstance().isUIPcSpeed());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the field makes the later null checks skip calls on a lost connection.
        MainActivity.iService = null;
    }
}
