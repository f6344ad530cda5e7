package com.talsafen.sfly.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyService;
import com.talsafen.sfly.config.ConfManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.notification.NotificationHelper;
import com.talsafen.sfly.proxy.PdnsdClient;
import com.talsafen.sfly.proxy.SocksClient;
import com.talsafen.sfly.ui.MainActivityNEW;
import com.talsafen.sfly.ui.WifiControlActivity1;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.widget.FloatSpeedView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.DataInputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The speed-up as the user runs it from the Home tab and the permanent notification, the DNS it
 * serves, the remote control the main screen holds, and its notices.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedUpJobsTest {

    private Device device;
    private final List<DatagramSocket> servers = new ArrayList<DatagramSocket>();

    @After
    public void closeServers() {
        for (DatagramSocket server : servers)
            server.close();
    }

    @Test
    public void speedUpStartsAndStopsFromTheHomeButtonAndTheNotification() throws Exception {
        device = Device.launch();
        // first use: the Home tab's button asks for the VPN consent and, once granted, starts it
        assertTrue(connected());
        assertTrue(LocalVpnService.isVpnApproved(device.app));
        assertEquals(LocalVpnService.VpnState.CONNECTED, device.vpnState());
        MainActivityNEW main = device.waitFor(MainActivityNEW.class, 0);
        Button power = (Button) main.findViewById(R.id.power_button);
        assertEquals(main.getString(R.string.close), power.getText().toString());
        assertTrue(main.findViewById(R.id.activity_main_textview_one_yuan_block).isShown());
        assertTrue(within(2000, () -> notificationButton().getVisibility() == View.GONE));

        // the same button stops it: the tun, the watchdog and its threads, pdnsd
        stop(power);
        assertEquals(main.getString(R.string.open), power.getText().toString());
        assertFalse(main.findViewById(R.id.activity_main_textview_one_yuan_block).isShown());
        assertTrue(within(2000, () -> notificationButton().getVisibility() == View.VISIBLE));

        // the permanent notification's button starts it again
        notificationButton().performClick();
        assertTrue(connected());
        assertTrue(within(2000, () -> notificationButton().getVisibility() == View.GONE));

        // a restart (as the settings screens ask for it): stopped, and started again 3 s later
        VpnWatchdogThread first = LocalVpnService.watchdogThread;
        LocalVpnService.restartVpn(main);
        assertTrue(within(10000, () -> !first.isAlive() && !AppUtils.isVpnRealConnected()));
        assertEquals(LocalVpnService.VpnState.DISCONNECTED, device.vpnState());
        assertTrue(connected());

        // once its 3 s lock is over, the button stops and starts it
        stop(power);
        device.pump(3000);
        power.performClick();
        device.backToMain(15000);
        assertTrue(connected());
        assertEquals(main.getString(R.string.close), power.getText().toString());
    }

    @Test
    public void dnsThroughTheVpnBlocksForwardsAndFollowsTheNetwork() throws Exception {
        // the private DNS of the server's config (127.0.0.1:5379), and the DNS of a Wi-Fi network
        List<String> privateDns = resolver(new DatagramSocket(5379, InetAddress.getByName("127.0.0.1")));
        List<String> wifiDns = resolver(new DatagramSocket(53, InetAddress.getByName("127.0.0.2")));
        device = Device.launch();
        assertTrue(connected());

        // a name of the server's ad list and one of the bad-net hosts: answered here, empty
        // (the SOA in the authority section), and counted
        for (String name : Arrays.asList("ads.example.com", "pirate-ads.example.com")) {
            byte[] reply = PdnsdClient.ask(name, name.length());
            assertEquals(0x80, reply[3] & 0xff);
            assertEquals(0, reply[7]);
            assertEquals(1, reply[9]);
        }
        assertEquals(2, VpnSettings.getNetBlockNum());
        assertTrue(VpnSettings.getNetBlockMap().get(0).url.contains("pirate-ads.example.com"));
        // a name the rules send to the private DNS is forwarded there
        byte[] reply = PdnsdClient.ask("www.google.com", 3);
        assertEquals(0x81, reply[2] & 0xff);
        assertEquals(Arrays.asList("www.google.com"), privateDns);
        assertEquals(2, VpnSettings.getNetBlockNum());

        // the phone moves to a Wi-Fi network: pdnsd asks its DNS from then on
        shadowOf((ConnectivityManager) device.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.dns1 = 127 | 2 << 24;
        shadowOf((WifiManager) device.app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        device.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(within(5000, () -> "127.0.0.2".equals(VpnSettings.getDnsConf())));
        PdnsdClient.ask("www.example.org", 4);
        assertEquals(Arrays.asList("www.example.org"), wifiDns);
    }

    @Test
    public void mainScreenBindingControlsTheService() throws Exception {
        device = Device.launch();
        SFlyService remote = MainActivityNEW.remoteService;
        assertNotNull(remote);
        assertFalse(remote.isPcSpeedOn());

        // the apps the control and road screens saved reach the running configuration
        VpnSettings.setNetControlApps("{\"key_control_apps\":[{\"key_pkg_name\":\"com.example.chat\"}]}");
        remote.updateNetControlApps();
        assertTrue(ConfManager.getInstance().isNetControlApp("com.example.chat"));
        String road = ConfManager.getInstance().roadNames[2];
        VpnSettings.setRouteApps("{\"key_route_apps\":[{\"key_pkg_name\":\"a.game\",\"key_road_name\":\"" + road + "\"}]}");
        remote.updateRouteApps();
        assertEquals(Integer.valueOf(2), ConfManager.getInstance().getAppRouteMap().get("a.game"));

        // with PC speed asked for, the SOCKS5 proxy runs on port 1400: a PC connects through it
        remote.setConfig(false, false, true);
        assertTrue(remote.isPcSpeedOn());
        assertFalse(LocalVpnService.mIsVip);
        ServerSocket target = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Socket pc = null;
        for (int i = 0; i < 50 && pc == null; i++) {
            try {
                pc = new Socket(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", 1400)));
                pc.connect(new InetSocketAddress("127.0.0.1", target.getLocalPort()), 2000);
            } catch (java.io.IOException notYet) {
                pc = null;
                Thread.sleep(100);
            }
        }
        assertNotNull(pc);
        Socket far = target.accept();
        pc.getOutputStream().write("ping".getBytes());
        byte[] got = new byte[4];
        new DataInputStream(far.getInputStream()).readFully(got);
        assertEquals("ping", new String(got));
        pc.close();
        far.close();
        target.close();

        LocalVpnService.sendSS5StopIntent(device.app);
        device.pump(300);
        assertFalse(remote.isPcSpeedOn());
    }

    @Test
    public void proxiedDownloadsAndTheMeasuredSpeedAreShown() throws Exception {
        device = Device.launch();
        assertTrue(connected());

        // the floating view (on by default) shows the traffic of the last second
        FloatSpeedView floating = null;
        WindowManager windows = (WindowManager) device.app.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews())
            if (view instanceof FloatSpeedView)
                floating = (FloatSpeedView) view;
        assertNotNull(floating);
        ShadowTrafficStats.setTotalRxBytes(0);
        ShadowTrafficStats.setTotalTxBytes(0);
        device.pump(1000);
        ShadowTrafficStats.setTotalRxBytes(300 * 1024);
        device.pump(1000);
        assertEquals("300K/S", ((TextView) floating.findViewById(R.id.float_net_speed_view)).getText().toString());

        // the NAT reports a download it proxies: a notice with its progress, until it completes
        NotificationManager manager = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
        LocalVpnService.downloadCallback("http://localhost:8765/static/app.apk", 7, 2048, 1024, 4096, 1, 40000);
        device.pump(100);
        Notification notice = shadowOf(manager).getNotification("DownLoad7", 0);
        assertNotNull(notice);
        List<String> texts = Device.texts(notice.contentView.apply(device.app, new FrameLayout(device.app)));
        assertTrue(texts.toString(), texts.contains("1KB/4KB   2K/S"));
        assertTrue(VpnSettings.getDownloadList().containsKey("7"));
        // tapped after the permanent notification is posted again (as each minute): the download list
        NotificationHelper.upVpn();
        notice.contentView.apply(device.app, new FrameLayout(device.app)).findViewById(R.id.downloader_notification).performClick();
        device.waitFor(WifiControlActivity1.class, 2000);
        LocalVpnService.downloadCallback("http://localhost:8765/static/app.apk", 7, 2048, 4096, 4096, 2, 40000);
        device.pump(100);
        assertNull(shadowOf(manager).getNotification("DownLoad7", 0));
        assertEquals(2, VpnSettings.getDownloadList().get("7").getIsCompleted());
        // the same download goes on again: its notice comes back
        LocalVpnService.downloadCallback("http://localhost:8765/static/app.apk", 7, 2048, 1024, 4096, 1, 40000);
        device.pump(100);
        assertNotNull(shadowOf(manager).getNotification("DownLoad7", 0));
    }

    /** Pumps until done holds, for up to ms of real time (the VPN's threads run in real time). */
    private boolean within(long ms, BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + ms; !done.getAsBoolean() && System.currentTimeMillis() < end; )
            device.pump(100);
        return done.getAsBoolean();
    }

    /** Waits for the VPN to come up; then the user looks at the screen for a second. */
    private boolean connected() {
        boolean up = within(15000, SpeedUpJobsTest::up);
        within(1000, () -> false);
        return up;
    }

    /** The tun is up, and the watchdog runs the VPN's threads. */
    static boolean up() {
        VpnWatchdogThread watchdog = LocalVpnService.watchdogThread;
        return AppUtils.isVpnRealConnected() && watchdog != null && watchdog.isUP() && alive(SocksClient.class) == 1
                && alive(TunPacketHandler.class) == 1;
    }

    static int alive(Class<? extends Thread> cls) {
        int n = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (cls.isInstance(thread) && thread.isAlive())
                n++;
        return n;
    }

    /** Taps the Home tab's button on a running VPN: it goes down with all its threads. */
    private void stop(Button power) throws InterruptedException {
        VpnWatchdogThread watchdog = LocalVpnService.watchdogThread;
        power.performClick();
        assertTrue(within(10000, () -> !watchdog.isAlive() && !AppUtils.isVpnRealConnected()));
        device.pump(300);
        assertEquals(LocalVpnService.VpnState.DISCONNECTED, device.vpnState());
        assertFalse(LocalVpnService.isRunning);
        assertEquals(0, alive(SocksClient.class) + alive(TunPacketHandler.class));
        assertTrue(PdnsdClient.awaitStopped());
    }

    /** The start button of the permanent notification, as the notification shade shows it. */
    private View notificationButton() {
        Notification notification = shadowOf((NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification("Permanent", 0);
        return notification.contentView.apply(device.app, new FrameLayout(device.app)).findViewById(R.id.notify_main);
    }

    private List<String> resolver(DatagramSocket socket) {
        servers.add(socket);
        return PdnsdClient.resolver(socket);
    }
}
