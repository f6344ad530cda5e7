package com.talsafen.sfly.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.talsafen.sfly.proxy.PdnsdClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The VPN start and stop through LocalVpnService (DNS proxy, watchdog, tun), with the host granting
 * what a device gives: the user's consent (ShadowVpnService.prepare gives no consent intent), a tun
 * descriptor (ShadowVpnServiceBuilder) and the Wi-Fi's DHCP info.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnServiceBuilder.class)
public class LocalVpnServiceTest {

    private ServiceController<LocalVpnService> service;

    @After
    public void stopVpn() {
        // when an assertion failed half way, the VPN's threads would outlive the test
        if (service != null && LocalVpnService.isRunning) {
            service.get().onStopVpn();
        }
    }

    @Test
    public void startIntentBringsTheVpnUpAndStopTakesItDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowVpnService.setPrepareResult(null);
        assertTrue(LocalVpnService.isVpnApproved(app));
        // a device's WifiManager always has a DhcpInfo (zeros off Wi-Fi); Robolectric's starts null
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());

        LocalVpnService.sendVpnStartIntent(app);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("VPN_START", start.getAction());
        service = Robolectric.buildService(LocalVpnService.class, start);
        service.create().startCommand(0, 1);

        for (int i = 0; i < 100 && !sentConnected(app); i++) {
            Thread.sleep(100);
        }
        assertTrue(sentConnected(app));
        assertEquals("address 198.51.100.10/32 route 0.0.0.0/0 dns 8.8.4.4", ShadowVpnServiceBuilder.established);
        assertTrue(LocalVpnService.isRunning);
        for (int i = 0; i < 50 && !LocalVpnService.watchdogThread.isUP(); i++) {
            Thread.sleep(100);
        }
        assertTrue(LocalVpnService.watchdogThread.isUP());
        // pdnsd answers on the conf DnsProxy wrote: localhost is one of its own names
        byte[] reply = PdnsdClient.ask("localhost", 1);
        assertEquals(1, reply[7]);
        assertEquals(127, reply[reply.length - 4]);

        VpnWatchdogThread watchdog = LocalVpnService.watchdogThread;
        LocalVpnService.sendVpnStopIntent(app);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        watchdog.join(3000);
        assertFalse(watchdog.isAlive());
        assertFalse(LocalVpnService.isRunning);
        assertTrue(PdnsdClient.awaitStopped());
        service.destroy();
    }

    private static boolean sentConnected(Application app) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.talsafen.sfly.vpn.LocalVpnService.VPN_STATE_CHANGE".equals(intent.getAction())
                    && intent.getSerializableExtra("vpn_state") == LocalVpnService.VpnState.CONNECTED) {
                return true;
            }
        }
        return false;
    }
}
