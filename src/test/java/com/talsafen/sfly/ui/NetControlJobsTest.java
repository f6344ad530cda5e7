/*
 * Exercises two net-control screens reached from the Welfare tab, with apps installed on the
 * Device. In NetControlActivity a tap moves an app between the free and controlled grids; in
 * NetworkedControlActivity each row switches an app's mobile and Wi-Fi access. After each change
 * the tests read back what VpnSettings stored and ask ConfManager.isNetControlApp for the package.
 * The first screen is always opened through openNetControl, so that its static lists start empty
 * in each test.
 */
package com.talsafen.sfly.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.config.ConfManager;
import com.talsafen.sfly.flow.data.AppFlowInfo;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Net control: the controlled / free grids and their limit for users who are not VIP, and the
 * per-app mobile / Wi-Fi control list; each change reaches the service's control decision.
 */
@RunWith(RobolectricTestRunner.class)
public class NetControlJobsTest {

    /**
     * The package the tests put under control; its label on screen is Chat.
     */
    private static final String CHAT = "com.example.chat";

    /**
     * Opens the screen through its Welfare row and pumps, so that the app lists have loaded before
     * the caller reads them.
     */
    private static NetControlActivity openNetControl(Device device) {
        // the screen keeps its lists in static fields: a new process starts with them empty
        NetControlActivity.controlledApps.clear();
        NetControlActivity.freeApps.clear();
        device.openRow(R.id.tab_welfare, R.string.net_control_set);
        NetControlActivity screen = device.waitFor(NetControlActivity.class, 1000);
        device.pump(1000);
        return screen;
    }

    /** Taps the app of the grid that reads name. */
    private static void tap(Device device, int gridId, String name) {
        GridView grid = (GridView) device.top.findViewById(gridId);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (Device.texts(grid.getAdapter().getView(i, null, grid)).contains(name)) {
                // performItemClick with a null view, and the position used as the id, runs the
                // grid's item listener the way a tap would; the pump lets the move and its save
                // finish.
                grid.performItemClick(null, i, i);
                device.pump(300);
                return;
            }
        // An app missing from the grid fails the test here rather than later on a wrong count.
        throw new AssertionError("no " + name + " in the grid");
    }

    @Test
    public void anAppMovedUnderControlIsHeldBackByTheService() {
        Device device = Device.launch();
        device.installApp(CHAT, "Chat");
        device.installApp("com.example.news", "News");
        NetControlActivity screen = openNetControl(device);
        // With no app under control, the empty hint shows.
        assertTrue(screen.findViewById(R.id.empty_hint_linear).isShown());

        tap(device, R.id.free_app_list, "Chat");
        assertEquals(1, NetControlActivity.controlledApps.size());
        // The saved form is JSON with one key_pkg_name object for each controlled app, here only
        // the chat package.
        assertEquals("{\"key_control_apps\":[{\"key_pkg_name\":\"" + CHAT + "\"}]}", VpnSettings.getNetControlApps());
        assertTrue(ConfManager.getInstance().isNetControlApp(CHAT));
        assertFalse(ConfManager.getInstance().isNetControlApp("com.example.news"));
        // opened again, the saved app comes back with its app info
        screen.finish();
        device.pump(300);
        // Reopening clears the static lists first, so the app found now was rebuilt from what was
        // saved, with its ApplicationInfo filled in.
        screen = openNetControl(device);
        assertEquals(CHAT, NetControlActivity.controlledApps.get(0).app.packageName);

        // allow all: the controlled apps may be released again, one by one
        TextView toggle = (TextView) screen.findViewById(R.id.toggle_button);
        // After the toggle its label reads deny all, and in that state a tap on a controlled app
        // releases it.
        toggle.performClick();
        assertEquals(screen.getString(R.string.deny_all), toggle.getText().toString());
        tap(device, R.id.controlled_app_list, "Chat");
        assertTrue(NetControlActivity.controlledApps.isEmpty());
        assertTrue(screen.findViewById(R.id.empty_hint_linear).isShown());
        // With no controlled app left, the stored setting is cleared and the package is no longer
        // a control app.
        assertEquals("", VpnSettings.getNetControlApps());
        assertFalse(ConfManager.getInstance().isNetControlApp(CHAT));
    }

    @Test
    public void aUserWhoIsNotVipControlsAtMostTwentyApps() {
        Device device = Device.launch();
        // Twenty-one apps, one more than the limit for a user who is not VIP, so the last tap is
        // refused.
        for (int i = 0; i < 21; i++)
            device.installApp("com.example.app" + i, "App " + i);
        openNetControl(device);
        for (int i = 0; i < 20; i++)
            tap(device, R.id.free_app_list, "App " + i);
        assertEquals(20, NetControlActivity.controlledApps.size());

        // The 21st tap leaves the count at 20, opens the dialog titled get_mooc_dialog_title, and
        // the app stays free.
        tap(device, R.id.free_app_list, "App 20");
        assertEquals(20, NetControlActivity.controlledApps.size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Device.texts(dialog.getWindow().getDecorView()).contains(device.top.getString(R.string.get_mooc_dialog_title)));
        assertFalse(ConfManager.getInstance().isNetControlApp("com.example.app20"));
    }

    @Test
    public void perAppMobileControlWithTheTypeChoiceAndTheFlowFigures() {
        Device device = Device.launch();
        device.installApp(CHAT, "Chat");
        device.installApp("com.example.video", "Video");
        // the traffic each app used so far, as the app keeps it
        Map<String, AppFlowInfo> flows = new HashMap<String, AppFlowInfo>();
        // Video gets 5 × 1024 × 1024 = 5242880 of mobile data and chat gets 3000 mobile and 70000
        // Wi-Fi, so video is row 0 and chat is row 1.
        flows.put("com.example.video", new AppFlowInfo());
        flows.get("com.example.video").setDataFlow(5L * 1024 * 1024);
        flows.put(CHAT, new AppFlowInfo());
        flows.get(CHAT).setDataFlow(3000L);
        flows.get(CHAT).setWifiFlow(70000L);
        VpnSettings.setAppsFlowList(flows);

        device.openRow(R.id.tab_welfare, R.string.networked_text_manage);
        NetworkedControlActivity screen = device.waitFor(NetworkedControlActivity.class, 1000);
        // The longer pump lets the list fill from the installed apps and the stored traffic.
        device.pump(1500);
        ListView list = (ListView) screen.findViewById(R.id.app_list_view);
        // the apps that use most mobile data come first, with their mobile and Wi-Fi traffic
        assertEquals(2, list.getAdapter().getCount());
        // Each figure is compared with the text AppUtils.getk2StringT makes of it, so the test
        // does not depend on that format.
        assertTrue(Device.texts(list.getAdapter().getView(0, null, list)).contains(AppUtils.getk2StringT(5L * 1024 * 1024)));
        assertTrue(Device.texts(list.getAdapter().getView(1, null, list)).containsAll(java.util.Arrays.asList(
                "Chat", AppUtils.getk2StringT(3000L), AppUtils.getk2StringT(70000L))));

        // Chat's mobile data switch; leaving the screen saves it and tells the service
        list.getAdapter().getView(1, null, list).findViewById(R.id.divider_in_middle).performClick();
        device.pump(300);
        // and its Wi-Fi switch, whose icon turns on
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.divider_in_bottom).performClick();
        device.pump(300);
        // getCreatedFromResId gives the drawable resource that the ImageView was last set from.
        assertEquals(R.drawable.wififlyin_on, shadowOf(((ImageView) row.findViewById(R.id.allow_wifi)).getDrawable()).getCreatedFromResId());

        // the type choice: system programs (none here uses the network), then every app
        screen.findViewById(R.id.menu_button).performClick();
        device.pump(300);
        // In the type dialog, test1 picks system programs and test picks every app.
        ShadowDialog.getLatestDialog().findViewById(R.id.test1).performClick();
        device.pump(1000);
        assertEquals(screen.getString(R.string.type_system_program), ((TextView) screen.findViewById(R.id.menu_button)).getText().toString());
        // Neither installed test app counts as a system program, so the list is empty.
        assertEquals(0, list.getAdapter().getCount());
        screen.findViewById(R.id.menu_button).performClick();
        device.pump(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.test).performClick();
        device.pump(1000);
        assertEquals(2, list.getAdapter().getCount());

        // Finishing the screen saves the switches. Both of chat's flags were flipped on, while
        // video's were never touched and it stays out of control.
        screen.finish();
        device.pump(500);
        assertTrue(VpnSettings.getNetControlAppsList().get(CHAT).isAllowVistitNet());
        assertTrue(VpnSettings.getNetControlAppsList().get(CHAT).isAllowVistitWIFI());
        assertTrue(ConfManager.getInstance().isNetControlApp(CHAT));
        assertFalse(ConfManager.getInstance().isNetControlApp("com.example.video"));
    }
}
