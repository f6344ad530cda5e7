/*
 * Robolectric tests of the Wi-Fi screens, plus one test of the shell helper. launchOnWifi sets the
 * shadow ConnectivityManager and WifiManager to a connected Wi-Fi named HomeNet before
 * Device.launch, so the app sees that network from its first start. The speed test pumps the
 * looper until the average label changes, then checks the measured figures, the home tile and the
 * VIP lane dialog. The second test covers the password screen without root and the high-speed seek
 * bar. The last runs a real shell command.
 */
package com.talsafen.sfly.ui;

import static com.talsafen.sfly.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.SeekBar;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.CommandResult;
import com.talsafen.sfly.utils.ShellCommands;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Wi-Fi speed-up: the VPN started from the Wi-Fi screen, the speed test against the server's test
 * file and the figures it gives; the Wi-Fi lane, the high-speed level and the password screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiJobsTest {

    private Device device;

    /** A phone on the Wi-Fi "HomeNet" runs the app. */
    private Device launchOnWifi() {
        Application app = RuntimeEnvironment.getApplication();
        // The active network is reported as a connected, available Wi-Fi connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // The SSID set here is the name the password screen later shows for the network.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        device = Device.launch();
        return device;
    }

    @Test
    public void theWifiSpeedUpStartsTheVpnAndShowsTheMeasuredSpeed() {
        launchOnWifi();
        device.openRow(R.id.tab_welfare, R.string.open_wifi_control);
        WifiControlActivity wifi = device.waitFor(WifiControlActivity.class, 1000);
        wifi.findViewById(R.id.vpn_off_layout).performClick();
        // consent, the VPN coming up, then five seconds of download
        String none = wifi.getString(R.string.average_speed, 0);
        // A 20 s wall-clock limit while the looper is pumped 100 ms at a time. If the time runs
        // out, the label is unchanged and the asserts below fail.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && none.equals(text(wifi, R.id.current_average)))
            device.pump(100);

        assertTrue(VpnSettings.isVpnConnected());
        assertTrue(wifi.findViewById(R.id.vpn_on_layout).isShown());
        long average = wifi.speedInfo.averageBytes;
        // The average must be positive and the peak at least as large as the average.
        assertTrue(average > 0 && wifi.speedInfo.maxBytes >= average);
        // Both labels must equal getk2String applied to the figures actually measured, wrapped in
        // their format strings.
        assertEquals(wifi.getString(R.string.average_speed, AppUtils.getk2String(average)), text(wifi, R.id.current_average));
        assertEquals(wifi.getString(R.string.peak_value, AppUtils.getk2String(wifi.speedInfo.maxBytes)), text(wifi, R.id.current_max));
        // without a figure measured before, the speed without the speed-up is estimated from it
        assertTrue(text(wifi, R.id.improvment).matches("\\+[0-9.,]+%"));
        wifi.finish();
        device.pump(300);

        // the home screen's Wi-Fi tile shows the figures kept for this Wi-Fi
        device.top.findViewById(R.id.tab_home).performClick();
        device.top.findViewById(R.id.activity_main_layout_wifi).performClick();
        device.pump(500);
        WifiControlActivity1 home = device.waitFor(WifiControlActivity1.class, 0);
        assertTrue(home.findViewById(R.id.vpn_on_layout).isShown());
        // The tile opens a screen whose average is not the zero figure, because the earlier
        // measurement was kept for HomeNet.
        assertFalse(home.getString(R.string.average_speed, AppUtils.getk2String(0L)).equals(text(home, R.id.current_average)));

        // the VIP lane is for VIP users
        home.findViewById(R.id.select_button).performClick();
        device.pump(500);
        WifiControlSelectActivity lanes = device.waitFor(WifiControlSelectActivity.class, 0);
        lanes.findViewById(R.id.vip_wifi_layout).performClick();
        device.pump(300);
        assertTrue(Device.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(lanes.getString(R.string.vip_wifi_control_info)));
        // The VIP lane's dialog leaves the ordinary lane still checked and shown.
        assertTrue(lanes.findViewById(R.id.ordinary_wifi_check).isShown());
    }

    @Test
    public void theHighSpeedLevelAndTheWifiPassword() {
        launchOnWifi();
        device.top.findViewById(R.id.wifi_pwd_tv).performClick();
        device.pump(2000);
        WifiPwdViewActivity password = device.waitFor(WifiPwdViewActivity.class, 0);
        // The network name comes from the SSID set in launchOnWifi.
        assertEquals("HomeNet", text(password, R.id.wifi_name_tv));
        // the saved password needs root, which the app does not get here
        assertTrue(Device.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(password.getString(R.string.no_root_tips)));
        password.finish();
        device.pump(300);

        device.openRow(R.id.tab_welfare, R.string.wifi_high);
        WifiSpeedActivity level = device.waitFor(WifiSpeedActivity.class, 1000);
        SeekBar bar = (SeekBar) level.findViewById(R.id.wifi_speed_seekbar);
        // 47 is set in code, and onStopTrackingTouch is then called directly, since setProgress
        // does not fire touch callbacks. The handler moves the bar to 40, stores level 2 and
        // toasts with the figure 3.
        bar.setProgress(47);
        level.onStopTrackingTouch(bar);
        assertEquals(40, bar.getProgress());
        assertEquals(2, AppSettings.getInstance().getWifiSpeedLevel());
        assertEquals(level.getString(R.string.wifi_speed_high_set, 3), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The timeout makes a command that never finishes fail the test instead of stalling the run.
     */
    @Test(timeout = 20000)
    public void theShellGivesAllOfALongOutput() {
        // more than a pipe holds, on both of the shell's outputs
        CommandResult result = ShellCommands.execCommand("head -c 300000 /dev/zero | tr '\\0' a | tee /dev/stderr", false);
        assertEquals(0, result.exitCode);
        // Each stream must arrive in full, 300000 characters on each.
        assertEquals(300000, result.successOutput.length());
        assertEquals(300000, result.errorOutput.length());
    }
}
