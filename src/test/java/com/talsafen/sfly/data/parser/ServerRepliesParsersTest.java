/*
 * Gets replies from the server through ApiService and runs the parsers on them. The server config
 * is stored in VpnSettings and read back before ServerConfigParser parses it, and the DNS parts
 * are checked, also for an empty config. The speed-game reply goes to SpeedGameParser as text. The
 * reward-app reply goes to RewardAppParser as a JSONObject.
 */
package com.talsafen.sfly.data.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talsafen.sfly.Replies;
import com.talsafen.sfly.callback.LoginStatusListener;
import com.talsafen.sfly.callback.RawJsonListener;
import com.talsafen.sfly.data.bean.RewardDownloadBean;
import com.talsafen.sfly.data.bean.SpeedGameBean;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.server.SflyServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The parsers on what the server gives: the config pdnsd and redsocks are written from, the
 * speed-game list, the reward apps.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRepliesParsersTest {

    /**
     * Starts the server once for the class, before any call is made.
     */
    @BeforeClass
    public static void startServer() {
        SflyServer.start();
    }

    @Test
    public void serverConfigGivesThePdnsdParts() {
        Replies<JSONObject> reply = new Replies<>();
        ApiService.getConfigVersion(new LoginStatusListener(reply));
        // Storing and reading back through VpnSettings gives the parser the string as the app
        // keeps it.
        VpnSettings.setServerConfig(reply.await().result.toString());

        ServerConfigParser config = new ServerConfigParser(VpnSettings.getServerConfig());
        config.parse();
        assertEquals(".route.localhost", config.getRouteDomain());
        // The same domain without its leading dot: ".route.localhost" becomes "route.localhost".
        assertEquals("route.localhost", config.getRouteDomainWithOutPrefix());
        assertEquals("5379", config.getPrivateDnsPortConf());
        assertEquals("ip = 127.0.0.1;\n", config.getPrivateDnsConf());
        // The conf form is a full "ip = ...;" line, while the form for commands is the bare
        // address.
        assertEquals("ip = 127.0.0.1;\n", config.getLocalDnsCNIps());
        assertEquals("127.0.0.1", config.getLocalDnsCNIpsForCmd());
        assertTrue(config.getStaticDomainConf().contains("name = node.route.localhost;\na = 127.0.0.1;"));
        assertTrue(config.getAdBlockList().contains("ads.example.com"));

        // before the first download: nothing, but a port DnsProxy can read
        ServerConfigParser none = new ServerConfigParser("");
        none.parse();
        // With no config the port is still numeric, 53, so it can be parsed as a number.
        assertEquals(53, Integer.parseInt(none.getPrivateDnsPortConf()));
        assertTrue(none.getAdBlockList().isEmpty());
        assertEquals("", none.getLocalDnsCNIps());
    }

    @Test
    public void speedGamesAndRewardApps() {
        Replies<JSONObject> games = new Replies<>();
        ApiService.getSpeedGames(new LoginStatusListener(games));
        SpeedGameParser parser = new SpeedGameParser(games.await().result.toString());
        List<SpeedGameBean> list = parser.parseToList();
        assertEquals(4, list.size());
        assertEquals("com.tencent.tmgp.sgame", list.get(0).getPackageName());
        assertTrue(parser.getSpeedGamesSet().contains("com.google.android.youtube"));
        SpeedGameBean same = new SpeedGameBean();
        same.setPackageName("com.tencent.tmgp.sgame");
        // A bean with only its package name set is found in the list, so contains matches without
        // the other fields.
        assertTrue(list.contains(same));
        // Empty text gives an empty list and no exception.
        assertTrue(new SpeedGameParser("").parseToList().isEmpty());

        Replies<JSONObject> rewards = new Replies<>();
        ApiService.getRewardAppList(new RawJsonListener(rewards));
        List<RewardDownloadBean> apps = new RewardAppParser(rewards.await().result).parse();
        assertEquals(1, apps.size());
        assertEquals("com.example.rewardgame", apps.get(0).getAppPackageName());
        assertEquals("1", apps.get(0).getAppId());
        // Each download URL is checked to start with the server's BASE.
        assertTrue(apps.get(0).getDownloadUrl().startsWith(SflyServer.BASE));
    }
}
