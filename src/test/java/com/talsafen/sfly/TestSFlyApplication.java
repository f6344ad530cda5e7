package com.talsafen.sfly;

/**
 * The app as the tests and the start run it: SFlyApplication itself, started as a new process
 * each test (see onCreate), and without SFlyApplication's onTerminate: Robolectric calls
 * Application.onTerminate after every test (a device never does), and SFlyApplication's ends the
 * process there, which would end the test run with it. Here the test's VPN ends there instead,
 * while the test's application is still up: VPN work still running after the test would fail
 * without an application, and the crash handler would then close the next test's main screen.
 */
public class TestSFlyApplication extends SFlyApplication {

    @Override
    public void onCreate() {
        // Each test is a new process of the app (Robolectric keeps the classes of the last one):
        // the last one's VPN is gone with it (its threads, its tun); the settings singletons start
        // again on this application's preferences, empty as after an install, instead of the last
        // test's, the network helpers made when their classes loaded ask this application, and no
        // floating view shows nor does the speed button's 3 s lock hold yet.
        try {
            com.talsafen.sfly.vpn.ShadowVpnServiceBuilder.endLastProcess();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        org.robolectric.util.ReflectionHelpers.setStaticField(com.talsafen.sfly.manager.AppSettings.class, "instance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.talsafen.sfly.utils.AppSettings.class, "instance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.talsafen.sfly.manager.UserManager.class, "instance", null);
        // and what the last process read of its config and when it last showed the block tips
        org.robolectric.util.ReflectionHelpers.setStaticField(com.talsafen.sfly.vpn.LocalVpnService.class, "mServerConfigParser", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.talsafen.sfly.manager.VpnSettings.class, "lastAdShowTime", 0L);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.talsafen.sfly.manager.VpnSettings.class, "lastBadNetShowTime", 0L);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.talsafen.sfly.utils.AppUtils.class, "networkHelper", new com.talsafen.sfly.utils.NetworkUtils2(this));
        org.robolectric.util.ReflectionHelpers.setStaticField(com.talsafen.sfly.broadcast.ConnectionBroadcastReceiver.class, "networkHelper", new com.talsafen.sfly.utils.NetworkUtils2(this));
        org.robolectric.util.ReflectionHelpers.setStaticField(com.talsafen.sfly.ui.FloatViewControlService.class, "isFloatShowing", false);
        com.talsafen.sfly.widget.NetSpeedButton.vpnToggleEnabled = true;
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        try {
            com.talsafen.sfly.vpn.ShadowVpnServiceBuilder.endLastProcess();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
