package com.talsafen.sfly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talsafen.sfly.manager.VpnSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The tips of MessageHandlerCallback as LocalVpnService.adBlockDomain asks for them: 0 for an ad,
 * 1 for a bad-net host.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockTipsTest {

    @Test
    public void tipsComeAtMostOnceIn5SecondsAndTheAdTipOnlyForVideoAds() throws Exception {
        VpnSettings.setServerConfig("{\"ad_block\":[\"ads.example.com\",\"video-ad.example.com\"],"
                + "\"video_ad\":[\"video-ad.example.com\"]}");
        // the ad tip is for the video ads only
        assertNull(tip(0, "ads.example.com"));
        assertEquals("Ad shield", tip(0, "video-ad.example.com"));
        assertNull(tip(0, "video-ad.example.com"));
        assertEquals("Pirate ads blocked", tip(1, "pirate-ads.example.com"));
        assertNull(tip(1, "malware-ads.example.net"));

        Thread.sleep(5100);
        assertEquals("Ad shield", tip(0, "video-ad.example.com"));
        assertEquals("Pirate ads blocked", tip(1, "malware-ads.example.net"));
    }

    /** The text of the tip the app shows for this block, or null for none. */
    private static String tip(int what, String domain) {
        ShadowToast.reset();
        SFlyApplication.getInstance().getMainHandler().obtainMessage(what, domain).sendToTarget();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }
}
