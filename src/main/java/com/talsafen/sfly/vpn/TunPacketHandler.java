/*
 * Thread that hands the TUN file descriptor to a native packet loop and answers per-port questions
 * about which app owns a connection. An AppIdentifier maps a local port to an app name; from that
 * name the class picks a route index from ConfManager's app route map and decides, through
 * AclManager, whether traffic goes to the TCP proxy. run blocks in native code until terminate
 * asks it to stop.
 */
package com.talsafen.sfly.vpn;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.talsafen.sfly.config.AclManager;
import com.talsafen.sfly.config.ConfManager;
import com.talsafen.sfly.proxy.identify.AppIdentifier;
import com.talsafen.sfly.utils.ExceptionLogger;
import com.talsafen.sfly.utils.FileLogger;

public class TunPacketHandler extends Thread {


    private final static String TAG = "TunPacketHandler";

    private ParcelFileDescriptor m_fd = null;
    private AppIdentifier appIdentifier;

    public TunPacketHandler(ParcelFileDescriptor fd, Context context) {
        super();
        m_fd = fd;
        appIdentifier = new AppIdentifier(context);
    }
    public String getAppNameByPort(int port) {
        return appIdentifier.getAppNameByPort(port);
    }

    /**
     * Returns 0 when the port maps to no app or the app has no route entry; otherwise the mapped
     * index, so an app mapped to 2 gives 2.
     */
    public int getPacketRegionIndex(int port) {
        int index = 0;
        String appName = getAppNameByPort(port);
        if(appName != null){
            if(ConfManager.getInstance().getAppRouteMap().get(appName) != null){
                FileLogger.logV("getPacketRegion3: appName [" + appName + "], " + "index = " + ConfManager.getInstance().getAppRouteMap().get(appName));
                index = ConfManager.getInstance().getAppRouteMap().get(appName);
            }
        }
        return index;
    }

    public boolean shouldPassToTcpProxy(int port) {
        String appName = getAppNameByPort(port);

        // With no AclManager instance every port goes to the TCP proxy; otherwise apps listed in
        // the ACL are kept out of it.
        return AclManager.getInstance() == null ? true : !AclManager.getInstance().isInAcl(appName);
    }

    public boolean isAllowToVisitNetByPort(int port) {
        return appIdentifier.isAllowToVisitNetByPort(port);
    }

    @Override
    public void run() {

        try {
            // Blocks in native code for the life of the loop; any exception ends the thread after
            // logging.
            handleTun(m_fd.getFd());
            Log.i(TAG, "TunPacketHandler Thread is shutting down gracefully");
        }
        catch (Exception e) {
            Log.w(TAG, "Critical Error! Exception thrown from native TunPacketHandler! Going Down..");
            ExceptionLogger.logException(e);
            Log.i(TAG, "TunPacketHandler Thread is exiting");
        }
    }

    public void terminate() {
        Log.i(TAG, "Signalling native TunPacketHandler to stop..");
        stopServer();
    }

    private native void handleTun(int tunfd);

    private native void stopServer();

    private native void createGlobalRef();
}
