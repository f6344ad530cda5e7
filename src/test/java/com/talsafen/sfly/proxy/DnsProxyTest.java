package com.talsafen.sfly.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talsafen.sfly.manager.VpnSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * DnsProxy writes pdnsd.conf from the server config and runs pdnsd (the stand-in library) on it: a
 * blocked name is answered locally with an empty answer and reported to the app, a name of the
 * private DNS is forwarded to it (here a tiny resolver in the test).
 */
@RunWith(RobolectricTestRunner.class)
public class DnsProxyTest {

    private DnsProxy proxy;

    @After
    public void stopPdnsd() throws InterruptedException {
        if (proxy != null) {
            proxy.terminate();
            proxy.join(2000);
        }
    }

    @Test
    public void confFromServerConfigIsServedByPdnsd() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // on mobile data (Robolectric's default is Wi-Fi, where DnsProxy first probes the servers)
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                        0, true, NetworkInfo.State.CONNECTED));
        DatagramSocket privateDns = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        List<String> forwarded = PdnsdClient.resolver(privateDns);
        VpnSettings.setServerConfig("{\"route_domain\":\"node.example\",\"private_dns\":[\"127.0.0.1\"],"
                + "\"private_dns_port\":" + privateDns.getLocalPort() + ",\"local_dns_cn\":[\"127.0.0.1\"],"
                + "\"route_dns\":[\"127.0.0.1\"],\"ad_block\":[\"ads.example.com\"]}");
        VpnSettings.setSavedUserLocation("CN");
        VpnSettings.setAdOpen(true);
        VpnSettings.setBadNetOpen(true);

        proxy = new DnsProxy(app, true, true);
        proxy.start();
        byte[] reply = PdnsdClient.ask("ads.example.com", 1);

        String conf = new String(Files.readAllBytes(new File(app.getFilesDir(), "pdnsd.conf").toPath()));
        String[] servers = conf.split("server \\{");
        assertTrue(servers[1].contains("label=\"resovlconf\";\nip = 127.0.0.1;\n"));
        assertTrue(servers[1].contains("port = " + privateDns.getLocalPort() + ";"));
        // unlocked VIP users in China resolve the foreign sites through the private DNS
        assertTrue(servers[1].contains("include = \".youtube.com\";"));
        assertTrue(servers[2].contains("exclude = \".youtube.com\";"));
        assertTrue(servers[3].contains("include = \".node.example\";"));
        assertTrue(conf.contains("name = ads.example.com;\nns = localhost;\nsoa = localhost"));
        // the bad-net hosts copied from the assets are blocked as well
        assertTrue(conf.contains("name = pirate-ads.example.com;"));

        // blocked: no answer, the SOA in the authority section, and the block is counted
        assertEquals(0x80, reply[3] & 0xff);
        assertEquals(0, reply[7]);
        assertEquals(1, reply[9]);
        assertEquals(1, VpnSettings.getNetBlockNum());
        assertTrue(VpnSettings.getNetBlockMap().get(0).url.contains("ads.example.com"));

        reply = PdnsdClient.ask("www.youtube.com", 2);
        assertEquals(Arrays.asList("www.youtube.com"), forwarded);
        assertEquals(0x81, reply[2] & 0xff);
        assertEquals(1, VpnSettings.getNetBlockNum());

        proxy.terminate();
        proxy.join(2000);
        assertFalse(proxy.isAlive());
        assertTrue(PdnsdClient.awaitStopped());
        privateDns.close();
    }
}
