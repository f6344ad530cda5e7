package com.talsafen.sfly.ui;

import static com.talsafen.sfly.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowVpnService;


/**
 * Net security (NetSecurityActivity, the Home tab's security tile): the status of ad and bad-site
 * blocking, the list and count of what was blocked, and the one button that turns both on.
 */
@RunWith(RobolectricTestRunner.class)
public class NetSecurityJobsTest {

    @Test
    public void buttonTurnsBothBlockingsOffAndOnAndTheListCountsTheBlockedSites() throws Exception {
        Device device = Device.launch();
        assertTrue(AdBlockJobsTest.vpnUpBlockingAds(device, true));
        NetSecurityActivity screen = open(device);
        assertEquals("Ad keep working status tip", text(screen, R.id.status_text));
        assertEquals("0", text(screen, R.id.block_count));
        assertEquals("Vpn vpnservice ad block url", firstBlocked(screen));

        // both on and the VPN up: the button turns both off, and the VPN starts again without blocks
        screen.findViewById(R.id.scan_button).performClick();
        assertFalse(VpnSettings.isAdOpen());
        assertFalse(VpnSettings.isBadNetOpen());
        assertTrue(vpnUpBlocking(device, false));
        assertTrue(device.until(() -> text(screen, R.id.status_text).equals("Ad not start working"), 5000));
        assertEquals(View.GONE, screen.findViewById(R.id.block_count_layout).getVisibility());

        // any other state: it turns both on
        screen.findViewById(R.id.scan_button).performClick();
        assertTrue(VpnSettings.isAdOpen());
        assertTrue(VpnSettings.isBadNetOpen());
        assertTrue(vpnUpBlocking(device, true));
        assertTrue(device.until(() -> text(screen, R.id.status_text).equals("Ad keep working status tip"), 5000));

        byte[] reply = PdnsdClient.ask("pirate-ads.example.com", 1);
        assertEquals(1, reply[9]);
        screen.onBackPressed();
        device.backToMain(3000);
        NetSecurityActivity again = open(device);
        assertEquals("1", text(again, R.id.block_count));
        assertEquals("Vpn vpnservice ad block immediately: pirate-ads.example.com", firstBlocked(again));
    }

    @Test
    public void turningBlockingOnWithTheVpnDownAsksForVpnConsent() throws Exception {
        Device device = Device.launch();
        assertTrue(AdBlockJobsTest.vpnUpBlockingAds(device, true));
        // another VPN app has taken over: Android revokes the consent, and the VPN goes down
        ShadowVpnService.setPrepareResult(new Intent().setComponent(
                new ComponentName("com.android.vpndialogs", "com.android.vpndialogs.ConfirmDialog")));
        device.vpnService.onRevoke();
        assertTrue(device.until(() -> !AppUtils.isVpnRealConnected(), 10000));

        NetSecurityActivity screen = open(device);
        assertEquals("Ad not start working", text(screen, R.id.status_text));
        assertNotNull(LocalVpnService.getPrepareVpnIntent(device.app));
        // the user cancels the consent dialog: the wait ends and the VPN stays down
        device.vpnConsent = Activity.RESULT_CANCELED;
        screen.findViewById(R.id.scan_button).performClick();
        device.pump(2000);
        assertFalse(screen.progressDialog.isShowing());
        assertFalse(AppUtils.isVpnRealConnected());
        device.vpnConsent = Activity.RESULT_OK;
        screen.findViewById(R.id.scan_button).performClick();
        // the consent dialog comes (the user grants it) and the VPN starts on its answer
        device.pump(500);
        assertNull(LocalVpnService.getPrepareVpnIntent(device.app));
        assertTrue(vpnUpBlocking(device, true));
        assertTrue(device.until(() -> text(screen, R.id.status_text).equals("Ad keep working status tip"), 5000));
    }

    private static NetSecurityActivity open(Device device) {
        device.top.findViewById(R.id.activity_main_layout_one_yuan).performClick();
        NetSecurityActivity screen = device.waitFor(NetSecurityActivity.class, 1000);
        device.pump(300);
        return screen;
    }

    /** Pumps until the VPN is up on a pdnsd.conf that blocks both lists, or neither. */
    private static boolean vpnUpBlocking(Device device, boolean blocks) {
        return AdBlockJobsTest.vpnUpOn(device, conf -> conf.contains("name = ads.example.com;") == blocks
                && conf.contains("name = pirate-ads.example.com;") == blocks);
    }

    private static String firstBlocked(NetSecurityActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.block_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getText().toString();
    }
}
