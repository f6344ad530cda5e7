/*
 * Maps a local TCP port to the name of the app that owns it. The port is first looked up in a
 * port-to-uid table, which is rebuilt when it is more than 5 seconds old or when the port is
 * missing from it. The uid is then turned into a package name through PackageManager. A second
 * cache keeps the last uid and its name, so repeated queries for the same app within 5 seconds
 * skip PackageManager. Every failure ends in the name "unknown", and isAllowToVisitNetByPort
 * passes the name to ConfManager's net control check.
 */
package com.talsafen.sfly.proxy.identify;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.talsafen.sfly.config.ConfManager;
import com.talsafen.sfly.utils.ExceptionLogger;
import com.talsafen.sfly.vpn.ErrorStorage;

import java.net.Socket;

public class AppIdentifier{
    private PortUidLookup portUidLookup;
    private PackageManager packageManager;

    private PortUidMap portUidMap;
    private long lastRefreshMillis;
    private Integer lastUid;
    private int repeatCount;
    private long lastLookupTime;
    private String lastAppName;

    public AppIdentifier(Context context){
        Log.i("AppIdentifier","Constructed");
        this.packageManager = context.getPackageManager();
        this.lastRefreshMillis = 0;
        this.portUidMap = new PortUidMap();
        this.portUidLookup = new PortUidLookup();
        this.lastUid = null;
        this.repeatCount = 0;
        this.lastLookupTime = 0;
        this.lastAppName = "unknown";
    }

    /**
     * Returns the uid owning the port, or null when it can't be found even after a rebuild or when
     * any step throws.
     */
    private Integer lookupUidByPort(Integer localPort) {
        Integer uid = null;
        try {
            uid = this.portUidMap.get(localPort);
            long nowMillis = System.currentTimeMillis();
            // Example: with the table built at t=0, a lookup at t=4000 uses it as is, while one at
            // t=5001 rebuilds it first.
            boolean isRefreshNeeded = (nowMillis - this.lastRefreshMillis) > 5000;

            if (uid == -1 || isRefreshNeeded){
                // No map, or need refresh.
                this.portUidMap.clear();
                this.portUidLookup.getTcpLocalPortUIDs(this.portUidMap);
                this.lastRefreshMillis = nowMillis;
                uid = this.portUidMap.get(localPort);
                // A -1 right after a fresh rebuild means the port really is absent, so it is
                // reported as null.
                if (uid.equals(-1)){
                    // still couldn't find. Return null.
                    uid = null;
                }
            }
        }catch (Exception e){
            ExceptionLogger.logException(e);
            uid = null;
        }
        return uid;
    }

    private String getAppNameForUid(int uid){
        String appName = this.packageManager.getNameForUid(uid);
        if (appName==null){
            appName="unknown";
        }else {
            // Shared-uid names come back as name:uid, so everything from the first colon is cut,
            // e.g. "android.uid.system:1000" becomes "android.uid.system".
            int firstColon = appName.indexOf(":");
            if (firstColon != -1) {
                appName = appName.substring(0, firstColon);
            }
        }
        return appName;
    }

    public String identifyBySocket(Socket s){
        int port = s.getPort();
        return getAppNameByPort(port);
    }

    public String getAppNameByPort(int localPort){
        Integer uid;
        try{
            uid = lookupUidByPort(localPort);
        }catch (Exception e){
            Log.w("AppIdentifier","Exception caught when tried to identify local port" + localPort);
            ExceptionLogger.logException(e);
            return "unknown";
        }
        String appName;
        long nowMillis = System.currentTimeMillis();
        if(uid==null){
            Log.w("AppIdentifier","localPort " + localPort + " couldn't be found "+
                    "(lastFoundUid=" + lastUid + ", count=" + repeatCount +", time=" + (nowMillis-this.lastLookupTime)+")");
            appName = "unknown";
            // Unknown ports are counted in ErrorStorage and leave the last-uid cache untouched.
            ErrorStorage.incrementCounter(ErrorStorage.ErrorType.APP_IDENTIFIER_UNKNOWN_PORT);

        }else {
            // The cached name is reused only for the same uid within 5 seconds of its fresh
            // lookup, and lastLookupTime isn't moved on reuse. For example, a lookup at t=0 is
            // followed by cache hits at t=3000 and t=4900, and at t=5100 the name is looked up
            // again.
            boolean uidMapRefreshed = this.lastUid == null || !this.lastUid.equals(uid) || (nowMillis - this.lastLookupTime) > 5000;
            if (uidMapRefreshed) {
                // look up the app name for this uid again
                appName = getAppNameForUid(uid);
                this.lastUid = uid;
                this.repeatCount = 0;
                this.lastLookupTime = nowMillis;
                this.lastAppName = appName;
            } else {
                // use the previous lookup (also for unknown)
                this.repeatCount += 1;
                appName = this.lastAppName;
            }
        }
        return appName;
    }

    public boolean isAllowToVisitNetByPort(int localPort) {
        String appName = getAppNameByPort(localPort);

        return ConfManager.getInstance().isNetControlApp(appName);
    }
}
