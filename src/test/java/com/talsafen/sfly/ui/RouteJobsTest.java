package com.talsafen.sfly.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.config.ConfManager;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.VpnSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Per-app roads: picked on the overseas screen for an installed speed game, saved and handed to
 * the running service; the road screen of every app, whose smart routing stays a VIP feature.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteJobsTest {

    private static final String GAME = "com.tencent.tmgp.sgame";

    @Test
    public void aRoadPickedForAGameReachesTheServiceRouteMap() {
        Device device = Device.launch();
        device.installApp(GAME, "Honor of Kings");
        device.installApp("com.example.chat", "Chat");
        assertNull(ConfManager.getInstance().getAppRouteMap().get(GAME));

        device.top.findViewById(R.id.activity_main_layout_io).performClick();
        device.pump(1500);
        NetworkInsertInterconnectionActivity overseas = device.waitFor(NetworkInsertInterconnectionActivity.class, 0);
        // the installed speed game is listed on the default road; the other app is not a game
        ListView list = (ListView) overseas.findViewById(R.id.appListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("[Honor of Kings, " + overseas.getString(R.string.default_road_name) + "]",
                Device.texts(list.getAdapter().getView(0, null, list)).toString());

        list.getAdapter().getView(0, null, list).findViewById(R.id.road_name).performClick();
        device.pump(500);
        device.waitFor(AppRoadSetActivity.class, 0);
        String road = ConfManager.getInstance().roadNames[3];
        device.tapRow(road);
        device.waitFor(NetworkInsertInterconnectionActivity.class, 1000);
        device.pump(1000);

        assertEquals("[Honor of Kings, " + road + "]", Device.texts(list.getAdapter().getView(0, null, list)).toString());
        assertEquals(road, AppSettings.getInstance().getAppRoadName(GAME));
        assertEquals("{\"key_route_apps\":[{\"key_pkg_name\":\"" + GAME + "\",\"key_road_name\":\"" + road + "\"}]}",
                VpnSettings.getRouteApps());
        assertEquals(Integer.valueOf(3), ConfManager.getInstance().getAppRouteMap().get(GAME));
    }

    @Test
    public void theRoadScreenListsTheAppsAndKeepsSmartRoutingForVip() {
        Device device = Device.launch();
        device.installApp(GAME, "Honor of Kings");
        // an app given a road of its own before
        String road = ConfManager.getInstance().roadNames[3];
        AppSettings.getInstance().setAppRoadName("com.example.chat", road);
        device.installApp("com.example.chat", "Chat");
        device.openRow(R.id.tab_welfare, R.string.net_road_title);
        NetRoadSetActivity roads = device.waitFor(NetRoadSetActivity.class, 1000);

        // the apps on the automatic road come first
        ListView list = (ListView) roads.findViewById(R.id.app_list_view);
        assertEquals("[Honor of Kings, " + roads.getString(R.string.default_road_name) + "]",
                Device.texts(list.getAdapter().getView(0, null, list)).toString());
        assertEquals("[Chat, " + road + "]", Device.texts(list.getAdapter().getView(1, null, list)).toString());
        // every app on the automatic road: the per-app list is dimmed and takes no taps
        assertFalse(list.isEnabled());

        // smart (per-app) routing is for VIP users: a user who is not VIP is offered the purchase
        roads.findViewById(R.id.auto_route_item).performClick();
        device.pump(300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Device.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(roads.getString(R.string.speedup_buy_vip_info)));
        assertFalse(list.isEnabled());

        roads.findViewById(R.id.tv_title_right).performClick();
        device.pump(300);
        assertTrue(VpnSettings.isAutoRoute());
    }
}
