/*
 * Handles taps on the app's persistent notification and VPN state change broadcasts. A tap carries
 * a NOTIFICATION_TYPE extra. When MainActivityNEW reports its UI ready, the receiver opens the
 * main screen and often a feature screen after it; otherwise it opens SplashActivity. Every
 * matched type stores its own name as the tag through AppSettings, and each type other than
 * STATVPN then collapses the status bar. A ready STATVPN tap calls powerVpn, which probes for the
 * system VPN dialog package, starts the VPN or sends the user to the main screen for consent, and
 * then updates the notification's VPN control. State changes show or hide the open-VPN control.
 */
package com.talsafen.sfly.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.ui.AdBlockActivity;
import com.talsafen.sfly.ui.MainActivityNEW;
import com.talsafen.sfly.ui.NetSecurityActivity;
import com.talsafen.sfly.ui.NetworkInsertInterconnectionActivity;
import com.talsafen.sfly.ui.SettingsActivity;
import com.talsafen.sfly.ui.SplashActivity;
import com.talsafen.sfly.ui.WifiControlActivity1;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.vpn.LocalVpnService;
import com.talsafen.sfly.vpn.LocalVpnService.VpnState;

public class PermanentNotificationReceiverNew extends BroadcastReceiver {
    /**
     * Set on every onReceive so that powerVpn, which takes no context parameter, can use it; it
     * stays null until the first broadcast arrives.
     */
    public Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        FileLogger.logD("notification get intent");
        Toast.makeText(SFlyApplication.getInstance(), "notification get intent", Toast.LENGTH_LONG);
        this.context = context;
        // Only the notification action and the VPN state action are handled; any other action, or
        // a null intent, does nothing.
        if(intent!=null && "com.talsafen.sfly.job.notification".equals(intent.getAction())) {
            // A missing or unrecognised type matches no branch, so nothing is launched and the
            // status bar stays open.
            String type = intent.getStringExtra("NOTIFICATION_TYPE");
            if(type != null && type.equals("STATVPN")) {
                FileLogger.logD("notification open vpn");
                // uiReady is a static flag on MainActivityNEW; while it is false, every branch
                // routes through SplashActivity instead of opening screens directly.
                if(MainActivityNEW.uiReady) {
                    powerVpn(true);
                    // Stored after powerVpn returns, including when powerVpn returned early
                    // because context was null or the dialog package was missing.
                    AppSettings.getInstance().setNotifyOpenList("STATVPN");
                }
                else {
                    Intent main = new Intent(context, SplashActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an
                    // Activity.
                    main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(main);
                    AppSettings.getInstance().setNotifyOpenList("STATVPN");
                }
            }else if(type != null && type.equals("OPENMAIN")){
                // Opens only the main screen, or the splash screen, and stores OPENMAIN either
                // way.
                if(MainActivityNEW.uiReady) {
                    Intent i = new Intent(context, MainActivityNEW.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    AppSettings.getInstance().setNotifyOpenList("OPENMAIN");
                }else{
                    Intent i = new Intent(context, SplashActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    AppSettings.getInstance().setNotifyOpenList("OPENMAIN");
                }
                // Collapses the status bar after the launch, whichever of the two paths ran.
                AppUtils.collapseStatusBar(context);
            }else if(type != null && type.equals("DOWNMAIN")){
                // Starts MainActivityNEW and then WifiControlActivity1, so the feature screen is
                // launched last; the splash path stores the tag without opening the feature
                // screen.
                if(MainActivityNEW.uiReady) {
                    Intent i = new Intent(context, MainActivityNEW.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    Intent i1 = new Intent(context, WifiControlActivity1.class);
                    i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i1);
                    AppSettings.getInstance().setNotifyOpenList("DOWNMAIN");
                }else{
                    Intent i = new Intent(context, SplashActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    AppSettings.getInstance().setNotifyOpenList("DOWNMAIN");
                }
                AppUtils.collapseStatusBar(context);
            }else if(type != null && type.equals("OPENWIFI")){
                if(MainActivityNEW.uiReady) {
                    Intent i = new Intent(context, MainActivityNEW.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    Intent i1 = new Intent(context, WifiControlActivity1.class);
                    i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i1);
                    AppSettings.getInstance().setNotifyOpenList("OPENWIFI");
                }else{
                    Intent i = new Intent(context, SplashActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    AppSettings.getInstance().setNotifyOpenList("OPENWIFI");
                }
                AppUtils.collapseStatusBar(context);
            }else if(type != null && type.equals("OPENAD")){
                if(MainActivityNEW.uiReady) {
                    Intent i = new Intent(context, MainActivityNEW.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    Intent i1 = new Intent(context, AdBlockActivity.class);
                    i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i1);
                    AppSettings.getInstance().setNotifyOpenList("OPENAD");
                }else{
                    Intent i = new Intent(context, SplashActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    AppSettings.getInstance().setNotifyOpenList("OPENAD");
                }
                AppUtils.collapseStatusBar(context);
            }else if(type != null && type.equals("OPENLINE")){
                if(MainActivityNEW.uiReady) {
                    Intent i = new Intent(context, MainActivityNEW.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    Intent i1 = new Intent(context, NetworkInsertInterconnectionActivity.class);
                    i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i1);
                    AppSettings.getInstance().setNotifyOpenList("OPENLINE");
                }else{
                    Intent i = new Intent(context, SplashActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    AppSettings.getInstance().setNotifyOpenList("OPENLINE");
                }
                AppUtils.collapseStatusBar(context);
            }else if(type != null && type.equals("OPENSECURITY")){
                if(MainActivityNEW.uiReady) {
                    Intent i = new Intent(context, MainActivityNEW.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    Intent i1 = new Intent(context, NetSecurityActivity.class);
                    i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i1);
                    AppSettings.getInstance().setNotifyOpenList("OPENSECURITY");
                }else{
                    Intent i = new Intent(context, SplashActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    AppSettings.getInstance().setNotifyOpenList("OPENSECURITY");
                }
                AppUtils.collapseStatusBar(context);
            }else if(type != null && type.equals("OPENSETTING")){
                if(MainActivityNEW.uiReady) {
                    Intent i = new Intent(context, MainActivityNEW.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    Intent i1 = new Intent(context, SettingsActivity.class);
                    i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i1);
                    AppSettings.getInstance().setNotifyOpenList("OPENSETTING");
                }else{
                    Intent i = new Intent(context, SplashActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    AppSettings.getInstance().setNotifyOpenList("OPENSETTING");
                }
                AppUtils.collapseStatusBar(context);
            }
        }
        else if(intent!=null && "com.talsafen.sfly.vpn.LocalVpnService.VPN_STATE_CHANGE".equals(intent.getAction())) {
            // The logged value comes from its own isVpnRealConnected call, separate from the check
            // that decides visibility below.
            FileLogger.logD("notification  vpn change"+AppUtils.isVpnRealConnected());
            VpnState state = (VpnState) intent.getSerializableExtra("vpn_state");

            // Visibility is decided from AppUtils.isVpnRealConnected, not from the vpn_state extra
            // read above.
            if(AppUtils.isVpnRealConnected()){
                NotificationHelper.hideOpenVpn();
            }else{
                NotificationHelper.unhideOpenVpn();
            }
        }
    }
    /**
     * Returns early only when context is null or the dialog package probe fails; the connected
     * check below skips just the start steps.
     */
    public void powerVpn(boolean isUserSwitch) {
        if (null == context) {
            return;
        }
        try {
            // Probes for the system com.android.vpndialogs package; getApplicationInfo throws
            // NameNotFoundException when it is absent, and the catch then posts message what=3
            // with the vpnbroken text to the main handler and stops.
            context.getPackageManager().getApplicationInfo("com.android.vpndialogs", PackageManager.GET_UNINSTALLED_PACKAGES);
        }catch (Exception exception){
            Message msg = SFlyApplication.getInstance().getMainHandler().obtainMessage(0);
            msg.what = 3;
            msg.obj = context.getResources().getString(R.string.vpnbroken);
            SFlyApplication.getInstance().getMainHandler().sendMessage(msg);
            return;
        }
        // Start steps run only when not connected, so a tap while the VPN is up skips straight to
        // the notification update.
        if(!AppUtils.isVpnRealConnected()) {
            AppUtils.setUmengForVpn(context);
            FileLogger.logV("Service Switch is turning to ON.");
            Intent vpnIntent = LocalVpnService.getPrepareVpnIntent(context);
            if (vpnIntent != null) {   // null means we've alreay got the "Establish-a-VPN-connection" permission from the user
                FileLogger.logV("Starting VPN confirmation dialog");
                // The consent case is handed to the main screen rather than handled from inside
                // the receiver.
                Intent intent = new Intent(context, MainActivityNEW.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                LocalVpnService.sendVpnStartIntent(context);
            }
        }
        // Placed outside the connected check, so upOpenVpn runs on every call that passes the
        // context and package checks, even when the VPN is already up.
        NotificationHelper.upOpenVpn();
    }
}
