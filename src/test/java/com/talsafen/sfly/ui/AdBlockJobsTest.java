package com.talsafen.sfly.ui;

import static com.talsafen.sfly.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.proxy.PdnsdClient;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.vpn.LocalVpnService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Predicate;

/**
 * Ad blocking (AdBlockActivity): turning it off and on, the scan of the video apps, the count and
 * records of the ads the DNS proxy blocks, and the tips shown as it blocks.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBlockJobsTest {

    @Test
    public void userTurnsAdBlockingOffAndOnFromTheHomeTile() throws Exception {
        Device device = Device.launch();
        assertTrue(vpnUpBlockingAds(device, true));
        device.top.findViewById(R.id.activity_main_layout_hijack).performClick();
        AdBlockActivity screen = device.waitFor(AdBlockActivity.class, 1000);
        device.pump(500);

        // on after an install: off it goes, and the VPN starts again on a conf without the ad names
        screen.findViewById(R.id.ll_ad_block).performClick();
        assertFalse(VpnSettings.isAdOpen());
        assertEquals("Normal", text(screen, R.id.adblock_bg_toggle_bg));
        assertTrue(vpnUpBlockingAds(device, false));

        // and on again (turning it on wants a login or device time left, which getUUIDLife always
        // reports)
        screen.findViewById(R.id.adblock_bg_adblock_normal).performClick();
        assertTrue(VpnSettings.isAdOpen());
        assertEquals("Fenixlib adb on", text(screen, R.id.adblock_bg_toggle_bg));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.adblock_ad_count).getVisibility());
        assertTrue(vpnUpBlockingAds(device, true));
        byte[] reply = PdnsdClient.ask("ads.example.com", 1);
        assertEquals(0, reply[7]);
        assertEquals(1, reply[9]);
    }

    @Test
    public void scanListsTheInstalledVideoAppsWithItsProgress() throws Exception {
        Device device = Device.launch();
        device.installApp("com.youku.phone", "Youku");
        device.installApp("com.qiyi.video", "iQiyi");
        device.installApp("org.example.notes", "Notes");
        assertTrue(device.until(AppUtils::isVpnRealConnected, 30000));

        // blocking runs: the video apps it covers are listed at once
        device.top.findViewById(R.id.activity_main_layout_hijack).performClick();
        AdBlockActivity screen = device.waitFor(AdBlockActivity.class, 1000);
        device.pump(500);
        assertEquals("Ad blocking video", text(screen, R.id.adblock_bg_toggle_bg));
        assertEquals(Arrays.asList("Youku", "iQiyi"), Device.texts(screen.findViewById(R.id.adblock_grid_content_view)));

        // blocking off: the next visit scans app by app, its percent shown up to 100
        screen.findViewById(R.id.ll_ad_block).performClick();
        assertTrue(vpnUpBlockingAds(device, false));
        screen.onBackPressed();
        device.backToMain(3000);
        device.top.findViewById(R.id.activity_main_layout_hijack).performClick();
        screen = device.waitFor(AdBlockActivity.class, 1000);
        device.pump(500);
        assertEquals("100%", text(screen, R.id.adblock_text_adblock_hidden));
        assertEquals(View.GONE, screen.findViewById(R.id.adblock_text_adblock_hidden).getVisibility());
        assertEquals("Suggest open ad block", text(screen, R.id.adblock_bg_toggle_bg));
        assertEquals(Arrays.asList("Youku", "iQiyi"), Device.texts(screen.findViewById(R.id.adblock_grid_content_view)));
        assertTrue(screen.findViewById(R.id.adblock_bg_adblock_normal).isClickable());
    }

    @Test
    public void blockedAdsGrowTheCountAndTheRecords() throws Exception {
        Device device = Device.launch();
        assertTrue(vpnUpBlockingAds(device, true));
        PdnsdClient.ask("ads.example.com", 1);
        PdnsdClient.ask("video-ad.example.com", 2);
        // a bad-net host is no ad
        PdnsdClient.ask("pirate-ads.example.com", 3);
        device.pump(200);

        device.top.findViewById(R.id.activity_main_layout_hijack).performClick();
        AdBlockActivity screen = device.waitFor(AdBlockActivity.class, 1000);
        assertEquals("2", text(screen, R.id.adblock_ad_count));
        screen.findViewById(R.id.tv_title_right).performClick();
        PopupWindow records = shadowOf(device.app).getLatestPopupWindow();
        assertTrue(records.isShowing());
        assertEquals(2, blockedInRecords(records));
        records.dismiss();

        PdnsdClient.ask("ad.example.net", 4);
        device.pump(200);
        screen.findViewById(R.id.tv_title_right).performClick();
        assertEquals(3, blockedInRecords(records));
        records.dismiss();

        // the permanent notification's ad button opens the screen too
        screen.onBackPressed();
        device.backToMain(3000);
        tapNotification(device, R.id.notify_start_ad_layout);
        screen = device.waitFor(AdBlockActivity.class, 2000);
        assertEquals("3", text(screen, R.id.adblock_ad_count));
    }

    @Test
    public void blockTipsShowAndTheAdTipFollowsItsSwitchInSettings() throws Exception {
        Device device = Device.launch();
        assertTrue(vpnUpBlockingAds(device, true));
        device.openRow(R.id.tab_user, R.string.menu_settings);
        SettingsActivity settings = device.waitFor(SettingsActivity.class, 1000);

        // the ad tip off: a video ad blocked shows none, a bad-net host still its own
        settings.findViewById(R.id.switch_toast_view).performClick();
        assertNull(tipFor(device, "video-ad.example.com", 1));
        assertEquals("Pirate ads blocked", tipFor(device, "pirate-ads.example.com", 2));
        settings.findViewById(R.id.switch_toast_view).performClick();
        assertEquals("Ad shield", tipFor(device, "video-ad.example.com", 3));
    }

    /** The tip the app shows when pdnsd blocks this name, or null for none. */
    private static String tipFor(Device device, String name, int id) throws Exception {
        ShadowToast.reset();
        assertEquals(1, PdnsdClient.ask(name, id)[9]);
        device.pump(200);
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Pumps until the VPN is up again on a pdnsd.conf that blocks the ad names, or does not. */
    static boolean vpnUpBlockingAds(Device device, boolean ads) {
        return vpnUpOn(device, conf -> conf.contains("name = ads.example.com;") == ads);
    }

    /** Pumps until the VPN has come up (and told so) on a pdnsd.conf that passes this check. */
    static boolean vpnUpOn(Device device, Predicate<String> check) {
        File conf = new File(device.app.getFilesDir(), "pdnsd.conf");
        return device.until(() -> {
            try {
                return AppUtils.isVpnRealConnected() && device.vpnState() == LocalVpnService.VpnState.CONNECTED
                        && check.test(new String(Files.readAllBytes(conf.toPath())));
            } catch (IOException e) {
                return false;
            }
        }, 60000);
    }

    /** Taps an area of the permanent notification, as the user does in the notification shade. */
    static void tapNotification(Device device, int id) {
        NotificationManager manager = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).getNotification("Permanent", 0).contentView
                .apply(device.app, new FrameLayout(device.app)).findViewById(id).performClick();
        device.pump(500);
    }

    /** The ads the record rows count, one row a minute. */
    private static int blockedInRecords(PopupWindow records) {
        ListView rows = (ListView) records.getContentView().findViewById(R.id.adRecordLv);
        int blocked = 0;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            assertTrue(((TextView) row.findViewById(R.id.time)).getText().toString().matches("\\d+:\\d\\d"));
            blocked += Integer.parseInt(((TextView) row.findViewById(R.id.amount)).getText().toString());
        }
        return blocked;
    }
}
