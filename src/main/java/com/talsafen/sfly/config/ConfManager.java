package com.talsafen.sfly.config;

import android.content.Context;
import android.text.TextUtils;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.data.bean.SelfSaveRoadAppBean;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The running configuration of the VPN, read by the native upcalls (TunPacketHandler) and the
 * proxies: the road of each routed app, the apps under net control, the packet lock and the DNS
 * cache file of redsocks. The route map and the control sets are rebuilt from VpnSettings when the
 * screens save them (VpnRemoteControl.updateRouteApps / updateNetControlApps).
 */
public class ConfManager {

    private static ConfManager instance = null;

    /**
     * The roads an app can be sent on; roadNames[0] is the default road. A routed app's region
     * index is its road's position here, so 0 means the default route.
     */
    public final String[] roadNames;
    /**
     * The roads the road picker offers.
     */
    public final String[] roadModes;

    public final PacketLocks packetLocks = new PacketLocks();
    public final DnsCache dnsCache;

    private volatile Map<String, Integer> appRouteMap;
    // apps whose traffic is refused on mobile data / on Wi-Fi
    private volatile Set<String> mobileControlApps;
    private volatile Set<String> wifiControlApps;

    private ConfManager(Context context) {
        roadNames = context.getResources().getStringArray(R.array.road_arr);
        roadModes = context.getResources().getStringArray(R.array.global_mode_without_cernet);
        dnsCache = new DnsCache(context.getFilesDir() + "/dnscache.conf");
        initOrUpdateAppRouteMap();
        resetNetControl();
    }

    public static synchronized ConfManager getInstance() {
        if (instance == null) {
            instance = new ConfManager(SFlyApplication.getInstance().getAppContext());
        }
        return instance;
    }

    /**
     * Package name -> region index, for the apps sent on a road other than the default one.
     */
    public Map<String, Integer> getAppRouteMap() {
        return appRouteMap;
    }

    /**
     * Reads the routed apps the road screens saved:
     * {"key_route_apps":[{"key_pkg_name":"a.b","key_road_name":"Japan"}]}. Apps on the default road
     * or on a road not in roadNames get no entry.
     */
    public void initOrUpdateAppRouteMap() {
        Map<String, Integer> routes = new ConcurrentHashMap<String, Integer>();
        String routeApps = VpnSettings.getRouteApps();
        if (!TextUtils.isEmpty(routeApps)) {
            try {
                JSONArray apps = new JSONObject(routeApps).optJSONArray("key_route_apps");
                List<String> roads = Arrays.asList(roadNames);
                for (int i = 0; apps != null && i < apps.length(); i++) {
                    JSONObject app = apps.getJSONObject(i);
                    int index = roads.indexOf(app.optString("key_road_name"));
                    if (index > 0 && !TextUtils.isEmpty(app.optString("key_pkg_name"))) {
                        routes.put(app.optString("key_pkg_name"), index);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        appRouteMap = routes;
    }

    /**
     * Reads the controlled apps: the per-network map of NetworkedControlActivity (a set flag
     * controls the app on that network) and the list of NetControlActivity
     * ({"key_control_apps":[{"key_pkg_name":"a.b"}]}, controlled on every network).
     */
    public void resetNetControl() {
        Set<String> mobile = new HashSet<String>();
        Set<String> wifi = new HashSet<String>();
        for (Map.Entry<String, SelfSaveRoadAppBean> app : VpnSettings.getNetControlAppsList().entrySet()) {
            if (app.getValue().isAllowVistitNet()) {
                mobile.add(app.getKey());
            }
            if (app.getValue().isAllowVistitWIFI()) {
                wifi.add(app.getKey());
            }
        }
        String controlApps = VpnSettings.getNetControlApps();
        if (!TextUtils.isEmpty(controlApps)) {
            try {
                JSONArray apps = new JSONObject(controlApps).optJSONArray("key_control_apps");
                for (int i = 0; apps != null && i < apps.length(); i++) {
                    String pkg = apps.getJSONObject(i).optString("key_pkg_name");
                    if (!TextUtils.isEmpty(pkg)) {
                        mobile.add(pkg);
                        wifi.add(pkg);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mobileControlApps = mobile;
        wifiControlApps = wifi;
    }

    /**
     * True when the app is under net control on the network in use (Wi-Fi or mobile data).
     */
    public boolean isNetControlApp(String appName) {
        return (AppUtils.isWifi() ? wifiControlApps : mobileControlApps).contains(appName);
    }

    /**
     * Whether the packets of the international unlock are locked: LocalVpnService locks them on
     * every start, unless the user has both the unlock and VIP.
     */
    public static class PacketLocks {
        volatile boolean locked = true;

        public void addLockPkt() {
            locked = true;
        }

        public void delLockPkt() {
            locked = false;
        }
    }

    /**
     * The DNS cache file redsocks is pointed at (dnscache_file in redsocks.conf).
     */
    public static class DnsCache {
        private final String filePath;

        DnsCache(String filePath) {
            this.filePath = filePath;
        }

        public String getFilePath() {
            return filePath;
        }

        /**
         * Makes the file ready for redsocks before it starts: created ahead of time and writable,
         * as DnsProxy does for pdnsd's cache.
         */
        public void transConf() throws IOException {
            File cacheFile = new File(filePath);
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
            cacheFile.setWritable(true);
        }
    }
}
