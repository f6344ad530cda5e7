package com.talsafen.sfly;

/**
 * The app as the tests and the start run it: SFlyApplication itself, but for onTerminate.
 * Robolectric calls Application.onTerminate after every test (a device never does), and
 * SFlyApplication's ends the process there, which would end the test run with it.
 */
public class TestSFlyApplication extends SFlyApplication {

    @Override
    public void onCreate() {
        // Each test is a new process of the app (Robolectric keeps the classes of the last one):
        // the last one's VPN is gone with it (its threads, its tun), and the settings singletons start again on this application's preferences, empty as after
        // an install, instead of the last test's.
        com.talsafen.sfly.vpn.ShadowVpnServiceBuilder.endLastProcess();
        org.robolectric.util.ReflectionHelpers.setStaticField(com.talsafen.sfly.manager.AppSettings.class, "instance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.talsafen.sfly.utils.AppSettings.class, "instance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.talsafen.sfly.manager.UserManager.class, "instance", null);
        super.onCreate();
    }

    @Override
    public void onTerminate() {
    }
}
