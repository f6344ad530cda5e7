package com.talsafen.sfly.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talsafen.sfly.manager.VpnSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

/**
 * What pdnsd.conf blocks for each of the two flags: ad blocking the server's ad list, bad-net
 * blocking the hosts of bad_net_hosts.conf.
 */
@RunWith(RobolectricTestRunner.class)
public class DnsBlockFlagsTest {

    @Test
    public void adFlagBlocksTheAdListAndBadNetFlagTheBadHosts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // on mobile data, where DnsProxy does not probe the servers first
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                        0, true, NetworkInfo.State.CONNECTED));
        VpnSettings.setServerConfig("{\"route_domain\":\"node.example\",\"private_dns\":[\"127.0.0.1\"],"
                + "\"private_dns_port\":5379,\"local_dns_cn\":[\"127.0.0.1\"],\"route_dns\":[\"127.0.0.1\"],"
                + "\"ad_block\":[\"ads.example.com\"]}");

        VpnSettings.setAdOpen(true);
        VpnSettings.setBadNetOpen(false);
        String conf = confServed(app);
        assertTrue(conf.contains("name = ads.example.com;"));
        assertFalse(conf.contains("name = pirate-ads.example.com;"));

        VpnSettings.setAdOpen(false);
        VpnSettings.setBadNetOpen(true);
        conf = confServed(app);
        assertFalse(conf.contains("name = ads.example.com;"));
        assertTrue(conf.contains("name = pirate-ads.example.com;"));
        assertTrue(conf.contains("name = malware-ads.example.net;"));
    }

    /** Runs DnsProxy until pdnsd answers, stops it, and returns the conf it ran on. */
    private static String confServed(Context app) throws Exception {
        // the last one has let go of its port
        assertTrue(PdnsdClient.awaitStopped());
        DnsProxy proxy = new DnsProxy(app, false, false);
        proxy.start();
        try {
            // one of pdnsd's own names: answered once it runs on the conf
            assertEquals(1, PdnsdClient.ask("localhost", 1)[7]);
            return new String(Files.readAllBytes(new File(app.getFilesDir(), "pdnsd.conf").toPath()));
        } finally {
            proxy.terminate();
            proxy.join(2000);
            assertTrue(PdnsdClient.awaitStopped());
        }
    }
}
