/*
 * Binder implementation that lets other components configure and query LocalVpnService. setConfig
 * writes the VIP and unlock flags into static fields of LocalVpnService and may start SS5; the
 * update calls reload ConfManager's net control and route data, and transactions with two specific
 * codes first clear the starting-VPN setting.
 */
package com.talsafen.sfly.vpn;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.talsafen.sfly.VpnAidlStub;
import com.talsafen.sfly.config.ConfManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.utils.FileLogger;

class VpnRemoteControl extends VpnAidlStub {

    final LocalVpnService service;

    VpnRemoteControl(LocalVpnService service) {
        this.service = service;
    }



    @Override
    public void setConfig(boolean unlock, boolean isvip, boolean isstart) {
        LocalVpnService.mIsVip = isvip;
        LocalVpnService.mUnlock = unlock;
        FileLogger.logV("LocalVpnService setConfig() is called. mIsVip = " + LocalVpnService.mIsVip + ", " + "mUnlock=" + LocalVpnService.mUnlock + ", isSS5Running=" + LocalVpnService.isSS5Running);
        // SS5 starts only when the caller asks for it and it is not already running; the flags are
        // stored either way.
        if (!LocalVpnService.isSS5Running && isstart) {
            service.onStartSS5();
        }
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        FileLogger.logV("onTransact called , code=" + code);
        // Transaction code 2 or LAST_CALL_TRANSACTION clears the starting flag before normal
        // dispatch.
        if(code == 2 || code == IBinder.LAST_CALL_TRANSACTION){
            VpnSettings.setStartingVpn(false);	
        }

        return super.onTransact(code, data, reply, flags);
    }

    @Override
    public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) {

    }

    @Override
    public boolean isPcSpeedOn() {
        // Reports whether SS5 is running, read straight from the static flag.
        return LocalVpnService.isSS5Running;
    }

    @Override
    public void updateNetControlApps() {
        ConfManager.getInstance().resetNetControl();
        FileLogger.logV("Call ConfMgr.getInstance().resetNetControl()");
    }

    @Override
    public void updateRouteApps() {
        ConfManager.getInstance().initOrUpdateAppRouteMap();
        FileLogger.logV("Call ConfMgr.getInstance().initOrUpdateAppRouteMap()");
    }
}
