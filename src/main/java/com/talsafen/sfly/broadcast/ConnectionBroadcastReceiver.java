/*
 * Tracks Wi-Fi state across connectivity broadcasts and, when the device switches to Wi-Fi, posts
 * a notification the first time each network name is seen. After that, if the device is connected
 * and the VPN reports itself connected, it saves the current Wi-Fi state and asks LocalVpnService
 * to update its DNS address. All state is held in static fields, so it carries over between
 * receiver instances.
 */
package com.talsafen.sfly.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.NetworkUtils2;
import com.talsafen.sfly.utils.NotificationHelper;
import com.talsafen.sfly.vpn.LocalVpnService;

import java.util.List;

public class ConnectionBroadcastReceiver extends BroadcastReceiver {

    private static NetworkUtils2 networkHelper = new NetworkUtils2(SFlyApplication.getInstance()
                                                                                  .getAppContext());
    /**
     * Because this starts as true, the first broadcast after process start that finds Wi-Fi
     * already active does not count as a switch to Wi-Fi.
     */
    private static boolean       lastWifiState = true;
    private static boolean       currentWifiState;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            NotificationHelper notifyhelper = new NotificationHelper();
            // This branch runs only on a change from not-Wi-Fi to Wi-Fi: with last=false and Wi-Fi
            // now active it is entered, while with last=true and Wi-Fi active it is skipped.
            if (lastWifiState != AppUtils.isWifi() && AppUtils.isWifi()) {
                //show notify
                String ssid = NetworkUtils2.getWifiName(
                        SFlyApplication.getInstance().getAppContext());
                List<String> wifiNAMEList = AppSettings.getInstance().getWIFINMAEList();
                // The SSID is saved to the list before the notification is shown, so a given
                // network triggers it only while it is not yet in that list.
                if (!wifiNAMEList.contains(ssid)) {
                    wifiNAMEList.add(ssid);
                    AppSettings.getInstance().setWIFINAMEList(wifiNAMEList);

                    notifyhelper.showNotifyByJpush2("iswifi",
                            SFlyApplication.getInstance().getString(R.string.notify_wifi1),
                            SFlyApplication.getInstance().getString(R.string.notify_wifi_info1));
                }
            } else if (lastWifiState != AppUtils.isWifi() && AppUtils.isWifi()
                    && !AppUtils.getWifiWAP()) {
                FileLogger.logV("checkJpushTag havewifiwanneng");
                notifyhelper.showNotifyByJpush1("iswifi",
                        SFlyApplication.getInstance().getString(R.string.notify_wifi),
                        SFlyApplication.getInstance().getString(R.string.notify_wifi_info));
            }
        } catch (Exception e) {
        }

        // This update sits after the try block, so the state still advances when the notification
        // code throws.
        lastWifiState = AppUtils.isWifi();
        currentWifiState = AppUtils.isWifi();
        if (networkHelper.isConnected() && AppUtils.isVpnRealConnected()) {
            AppSettings.getInstance().setIsWifiWhenStartVpn(currentWifiState);
            LocalVpnService.sendUpdateDnsIpIntent(context);
        }
    }
}
