/*
 * Checks the two lookups ConfManager builds from VpnSettings. The route map goes from a package to
 * the index of its road, and net control decides which apps are held back. Each lookup is rebuilt
 * only when its init or reset method runs, so each test stores its settings first and then calls
 * that method.
 */
package com.talsafen.sfly.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talsafen.sfly.data.bean.SelfSaveRoadAppBean;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.VpnSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The decisions ConfManager hands the NAT: the region of each routed app, and which apps net control
 * holds back on the network in use (Robolectric's default, mobile data).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfManagerTest {

    @Test
    public void routedAppsGetTheIndexOfTheirRoad() {
        ConfManager conf = ConfManager.getInstance();
        // Index 3 is chosen so the expected value can be traced: a.game names roadNames[3], so the
        // map holds 3 for it.
        String road = conf.roadNames[3];
        VpnSettings.setRouteApps("{\"key_route_apps\":["
                + "{\"key_pkg_name\":\"a.game\",\"key_road_name\":\"" + road + "\"},"
                + "{\"key_pkg_name\":\"b.default\",\"key_road_name\":\"" + conf.roadNames[0] + "\"},"
                + "{\"key_pkg_name\":\"c.unknown\",\"key_road_name\":\"Nowhere\"}]}");
        // Setting the route apps alone leaves the map as it was; it is rebuilt here.
        conf.initOrUpdateAppRouteMap();

        assertEquals(Integer.valueOf(3), conf.getAppRouteMap().get("a.game"));
        // b.default's road is the default road, index 0, and gets no entry; c.unknown's road is in
        // no table, so it gets none either.
        assertNull(conf.getAppRouteMap().get("b.default"));
        assertNull(conf.getAppRouteMap().get("c.unknown"));
        // an app without a road of its own is on the default road, the table's first entry
        assertEquals(conf.roadNames[0], AppSettings.getInstance().getAppRoadName("d.other"));

        // An empty setting must empty the map, not keep the last entries.
        VpnSettings.setRouteApps("");
        conf.initOrUpdateAppRouteMap();
        assertTrue(conf.getAppRouteMap().isEmpty());
    }

    @Test
    public void netControlFollowsTheFlagOfTheNetworkInUse() {
        Map<String, SelfSaveRoadAppBean> apps = new HashMap<String, SelfSaveRoadAppBean>();
        // The mobile argument sets the mobile-data flag and wifi sets the Wi-Fi flag, so only the
        // flag for mobile data, the network in use, decides here.
        apps.put("on.mobile", app("on.mobile", true, false));
        apps.put("on.wifi", app("on.wifi", false, true));
        VpnSettings.setNetControlAppsList(apps);
        // The older JSON list is stored as well; old.list below shows that its entries count along
        // with the per-app flags.
        VpnSettings.setNetControlApps("{\"key_control_apps\":[{\"key_pkg_name\":\"old.list\"}]}");
        ConfManager conf = ConfManager.getInstance();
        // resetNetControl rereads both stored sources; isNetControlApp does not see changes before
        // it runs.
        conf.resetNetControl();

        assertTrue(conf.isNetControlApp("on.mobile"));
        assertFalse(conf.isNetControlApp("on.wifi"));
        assertTrue(conf.isNetControlApp("old.list"));
        assertFalse(conf.isNetControlApp("free.app"));

        // With both sources emptied and reset, no app is held back any more.
        VpnSettings.setNetControlAppsList(new HashMap<String, SelfSaveRoadAppBean>());
        VpnSettings.setNetControlApps("");
        conf.resetNetControl();
        assertFalse(conf.isNetControlApp("on.mobile"));
        assertFalse(conf.isNetControlApp("old.list"));
    }

    private static SelfSaveRoadAppBean app(String pkg, boolean mobile, boolean wifi) {
        SelfSaveRoadAppBean bean = new SelfSaveRoadAppBean();
        bean.setPackageName(pkg);
        bean.setAllowVistitNet(mobile);
        bean.setAllowVistitWIFI(wifi);
        return bean;
    }
}
