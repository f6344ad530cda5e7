package com.talsafen.sfly.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.talsafen.sfly.config.ConfManager;
import com.talsafen.sfly.proxy.PdnsdClient;
import com.talsafen.sfly.proxy.SocksClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

/**
 * The VPN start and stop through LocalVpnService (DNS proxy, watchdog, tun) and the rules they keep,
 * with the host granting what a device gives: the user's consent (ShadowVpnService.prepare gives no
 * consent intent), a tun (ShadowVpnServiceBuilder) and the Wi-Fi's DHCP info.
 */
@RunWith(RobolectricTestRunner.class)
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
        Application app = startVpn();
        assertEquals("address 198.51.100.10/32 route 0.0.0.0/0 dns 8.8.4.4", ShadowVpnServiceBuilder.established);
        // pdnsd answers on the conf DnsProxy wrote: localhost is one of its own names
        byte[] reply = PdnsdClient.ask("localhost", 1);
        assertEquals(1, reply[7]);
        assertEquals(127, reply[reply.length - 4]);

        stopVpn(app, 2);
        assertTrue(PdnsdClient.awaitStopped());
        service.destroy();
    }

    /** A stop sent now reaches the service at once: the watchdog and the VPN end. */
    private void stopVpn(Application app, int startId) throws InterruptedException {
        VpnWatchdogThread watchdog = LocalVpnService.watchdogThread;
        LocalVpnService.sendVpnStopIntent(app);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, startId);
        watchdog.join(3000);
        assertFalse(watchdog.isAlive());
        assertFalse(LocalVpnService.isRunning);
    }

    @Test
    public void onlyAStopSentWithinThreeSecondsStopsTheVpn() throws Exception {
        Application app = startVpn();
        LocalVpnService.sendVpnStopIntent(app);
        Intent stop = shadowOf(app).getNextStartedService();
        // the stop reaches the service more than 3 s after it was sent: the VPN stays up
        Thread.sleep(3100);
        service.withIntent(stop).startCommand(0, 2);
        Thread.sleep(1500);
        assertTrue(LocalVpnService.isRunning);
        assertTrue(LocalVpnService.watchdogThread.isUP());

        stopVpn(app, 3);
    }

    @Test
    public void watchdogRestartsTheThreadsThatDied() throws Exception {
        startVpn();
        Thread tun = live(TunPacketHandler.class);
        Thread socks = live(SocksClient.class);
        // the NAT ends (its reference and descriptor kept), and so does redsocks
        LocalVpnService.watchdogThread.testKillTun();
        SocksClient.redsocksTerminate();
        tun.join(1000);
        socks.join(1000);
        assertFalse(tun.isAlive() || socks.isAlive());
        // the watchdog's next check (once a second) starts new ones
        for (int i = 0; i < 30 && (live(TunPacketHandler.class) == null || live(SocksClient.class) == null); i++) {
            Thread.sleep(100);
        }
        // and they run on: the new NAT has the tunnel the old one had
        Thread.sleep(1100);
        assertNotNull(live(TunPacketHandler.class));
        assertNotNull(live(SocksClient.class));
        assertTrue(LocalVpnService.watchdogThread.isUP());
    }

    @Test
    public void packetsStayLockedUnlessTheUserHasTheUnlockAndVip() throws Exception {
        Application app = startVpn();
        assertTrue(locked());
        // the service takes the user's state from each command (here a restart of the DNS)
        Intent restart = new Intent(app, LocalVpnService.class).setAction("DNS_RESTART");
        service.withIntent(restart.putExtra("key_is_vip", true).putExtra("key_is_unlock", true)).startCommand(0, 2);
        assertFalse(locked());
        service.withIntent(restart.putExtra("key_is_unlock", false)).startCommand(0, 3);
        assertTrue(locked());
        service.withIntent(restart.putExtra("key_is_vip", false).putExtra("key_is_unlock", true)).startCommand(0, 4);
        assertTrue(locked());
    }

    /** Starts the VPN as the app does; returns once it is up with its watchdog. */
    private Application startVpn() throws Exception {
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
        assertTrue(LocalVpnService.isRunning);
        for (int i = 0; i < 50 && !LocalVpnService.watchdogThread.isUP(); i++) {
            Thread.sleep(100);
        }
        assertTrue(LocalVpnService.watchdogThread.isUP());
        // the connect is over once the watchdog has been seen up (it looks every 0.5 s)
        Thread.sleep(600);
        return app;
    }

    private static Thread live(Class<? extends Thread> cls) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (cls.isInstance(thread) && thread.isAlive()) {
                return thread;
            }
        }
        return null;
    }

    private static boolean locked() {
        return ReflectionHelpers.getField(ConfManager.getInstance().packetLocks, "locked");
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
