/*
 * VPN service that builds and starts an SS5Proxy as soon as it is created, fetching the shared
 * ConfManager once per process first. Start commands do no work beyond the base class, and
 * destroying the service kills the whole process.
 */
package com.talsafen.sfly.vpn;

import android.content.Intent;
import android.net.VpnService;
import android.util.Log;

import com.talsafen.sfly.config.ConfManager;
import com.talsafen.sfly.proxy.SS5Proxy;

import java.io.IOException;

public class SocksService extends VpnService {


    private static ConfManager configManager = null;

    private SS5Proxy proxy;

    @Override
    public void onCreate() {
        Log.w("SocksService", "SocksService.onCreate() called");

        if (configManager == null) {
            configManager = ConfManager.getInstance();
        }

        try {
            proxy = new SS5Proxy(this);
            // An IOException from building or starting the proxy is only printed; creation still
            // finishes.
            proxy.start();

        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.w("SocksService", "SocksService.onCreate() done");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        Log.w("SocksService", "SocksService.onDestroy() called");

        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
