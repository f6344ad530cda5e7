/*
 * Opens ad interception from the Welfare tab after pdnsd has blocked one query. It checks the
 * count and the single record row on the screen, then flips the switch off and on. After each flip
 * it waits for the VPN to come back on a pdnsd.conf that lacks or has the ad names.
 */
package com.talsafen.sfly.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.proxy.PdnsdClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Ad interception (AdSecurityActivity, a row of the Welfare tab): the ad blocking switch with the
 * count and the records of the blocked ads on the screen itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSecurityJobsTest {

    @Test
    public void welfareRowOpensAdInterceptionWithItsCountRecordsAndSwitch() throws Exception {
        Device device = Device.launch();
        // Waits up to 60 s for the VPN to be connected on a conf naming ads.example.com, so the
        // query below is blocked and not forwarded.
        assertTrue(AdBlockJobsTest.vpnUpBlockingAds(device, true));
        PdnsdClient.ask("ads.example.com", 1);
        device.pump(200);

        device.openRow(R.id.tab_welfare, R.string.ad_intercception);
        AdSecurityActivity screen = device.waitFor(AdSecurityActivity.class, 1000);
        device.pump(500);
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_ad_block_You_have)).getText().toString());
        ListView records = (ListView) screen.findViewById(R.id.listview_ad_block_record);
        assertEquals(View.VISIBLE, records.getVisibility());
        // One blocked name within one minute gives one record row whose amount is 1.
        assertEquals(1, records.getAdapter().getCount());
        assertEquals("1", ((TextView) records.getAdapter().getView(0, null, records).findViewById(R.id.amount))
                .getText().toString());

        // off: saved, and the VPN starts again without the ad names; then on again
        screen.findViewById(R.id.ll_adblock_blocking).performClick();
        assertFalse(VpnSettings.isAdOpen());
        assertEquals("Ad block will start", ((TextView) screen.findViewById(R.id.adblock_bg_adblock_normal_text)).getText().toString());
        // The switch only saves the setting, so the test waits for the VPN restart that rewrites
        // pdnsd.conf without the ad names.
        assertTrue(AdBlockJobsTest.vpnUpBlockingAds(device, false));
        screen.findViewById(R.id.adblock_bg_adblock_normal).performClick();
        assertTrue(VpnSettings.isAdOpen());
        assertTrue(AdBlockJobsTest.vpnUpBlockingAds(device, true));
    }
}
