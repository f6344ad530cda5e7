package com.talsafen.sfly.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talsafen.sfly.SFlyService;
import com.talsafen.sfly.VpnAidlStub;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.utils.FileLogger;

/**
 * Connection to LocalVpnService for two screens. It publishes the bound interface in the host's
 * static field (MainActivityNEW.remoteService or NetworkInsertInterconnectionActivity.vpnService)
 * and clears it on disconnect. The main screen also pushes the unlock, VIP and PC-speed flags.
 */
class VpnServiceConnection implements ServiceConnection {

    final MainActivityNEW mainActivity;
    final NetworkInsertInterconnectionActivity insertActivity;

    VpnServiceConnection(MainActivityNEW activity) {
        mainActivity = activity;
        insertActivity = null;
    }

    VpnServiceConnection(NetworkInsertInterconnectionActivity activity) {
        mainActivity = null;
        insertActivity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        FileLogger.logV("onServiceConnected called");
        SFlyService remote = VpnAidlStub.asInterface(service);
        if (mainActivity != null) {
            MainActivityNEW.remoteService = remote;
            try {
                // A failure here is only logged, and the interface stays set.
                remote.setConfig(UserManager.getInstance().isUnlocked(), UserManager.getInstance().isVip(), AppSettings.getInstance().isUIPcSpeed());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            NetworkInsertInterconnectionActivity.vpnService = remote;
            // A road picked while the screen was covered (and unbound) reaches the service now.
            insertActivity.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (mainActivity != null) {
            MainActivityNEW.remoteService = null;
        } else {
            NetworkInsertInterconnectionActivity.vpnService = null;
        }
    }
}
