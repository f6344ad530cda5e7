/*
 * Checks the overseas speed-up screens against the speed-game list that the SflyServer returns.
 * Each test installs one package from that list and one that is not on it, then opens a screen
 * from the Welfare tab, the Home tab or a push notification. Rows are read back as flat text
 * through rows. An installed game gets a road of its own, and the server's other games appear in a
 * separate list. For a user who is not VIP, adding an app ends in a VIP dialog; a wish sent while
 * logged in is stored on the server with the user's id.
 */
package com.talsafen.sfly.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.server.SflyServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The overseas speed-up screens: the server's speed games split into the installed ones (which
 * get a road) and the others, adding apps (a VIP feature), and wishing for an app.
 */
@RunWith(RobolectricTestRunner.class)
public class OverseasJobsTest {

    /**
     * Returns a fresh Device with just these two packages installed; every count asserted below
     * depends on exactly these two.
     */
    private static Device launchWithAGame() {
        Device device = Device.launch();
        // one of the server's speed games, and an app that is not one
        device.installApp("com.tencent.tmgp.sgame", "Honor of Kings");
        device.installApp("com.example.chat", "Chat");
        return device;
    }

    private static void openWelfareRow(Device device, int name) {
        // The pump gives the opened screen time to fetch and build its lists.
        device.openRow(R.id.tab_welfare, name);
        device.pump(1500);
    }

    /**
     * Flattens every row of the list into its texts, rendering each one with getView, so callers
     * can test for a label whatever the row layout or order.
     */
    private static List<String> rows(ListView list) {
        List<String> texts = new java.util.ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            texts.addAll(Device.texts(list.getAdapter().getView(i, null, list)));
        return texts;
    }

    @Test
    public void theServersGamesShowAgainstTheInstalledApps() {
        Device device = launchWithAGame();
        openWelfareRow(device, R.string.aimeiqianfeng);
        OverseasFlyActivity fly = device.waitFor(OverseasFlyActivity.class, 0);
        ExpandableListView groups = (ExpandableListView) fly.findViewById(R.id.expandable_list);
        // There are two groups: the first has its title formatted with the number 1 and holds one
        // child, and the second holds three.
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        assertEquals(fly.getString(R.string.need_vip_feizhuodi_package, 1), groups.getExpandableListAdapter().getGroup(0));
        assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(3, groups.getExpandableListAdapter().getChildrenCount(1));
        fly.finish();
        device.pump(300);

        // the games of the server not installed here
        openWelfareRow(device, R.string.networked_management_title);
        NetworkInterconnectionActivity games = device.waitFor(NetworkInterconnectionActivity.class, 0);
        List<String> listed = rows((ListView) games.findViewById(R.id.appListView));
        // Only the server's games that are not installed here are listed, so the installed game is
        // absent.
        assertTrue(listed.containsAll(java.util.Arrays.asList("Clash of Clans", "YouTube", "Facebook")));
        assertFalse(listed.contains("Honor of Kings"));
        games.finish();
        device.pump(300);

        // adding an app to the overseas list is for VIP users
        device.waitFor(MainActivityNEW.class, 0).findViewById(R.id.tab_home).performClick();
        // Goes from the Home tab through its io tile to the interconnection screen, whose add-app
        // row opens the app picker.
        device.top.findViewById(R.id.activity_main_layout_io).performClick();
        device.pump(1500);
        device.waitFor(NetworkInsertInterconnectionActivity.class, 0).findViewById(R.id.add_app_layout).performClick();
        device.pump(1500);
        GlobalNetworkAddAppActivity add = device.waitFor(GlobalNetworkAddAppActivity.class, 0);
        ListView apps = (ListView) add.findViewById(R.id.app_list);
        // The picker lists both installed apps. Tapping the second one shows the insert_vip_hint
        // dialog, and the route-apps setting stays empty.
        assertEquals(2, apps.getAdapter().getCount());
        apps.getAdapter().getView(1, null, apps).performClick();
        device.pump(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Device.texts(dialog.getWindow().getDecorView()).contains(add.getString(R.string.insert_vip_hint)));
        assertEquals("", AppSettings.getInstance().getRouteAppsIsV());
    }

    @Test
    public void aPushAboutOverseasAppsOpensTheirTabs() throws Exception {
        Device device = launchWithAGame();
        // the push service hands the app a message of its server
        device.app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "Games abroad run faster")
                .putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("type", "ishaveoverseasapp").put("title", "Games abroad").toString()));
        // The type in the extra JSON selects the overseas action, and its title becomes the
        // notification title that the loop below searches for.
        device.pump(300);
        NotificationManager notifications = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        // The last notification with that title wins; if none matches, shown stays null and the
        // send below throws a NullPointerException.
        for (Notification n : shadowOf(notifications).getAllNotifications())
            if ("Games abroad".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))))
                shown = n;
        // the user taps it
        shown.contentIntent.send();
        device.pump(300);
        Intent opened;
        // The tap may start more than one activity, so started intents are consumed until the one
        // for the tabs screen, which the Device then starts itself.
        do {
            opened = shadowOf(device.app).getNextStartedActivity();
        } while (!GlobalNetworkInterconnectionActivity.class.getName().equals(opened.getComponent().getClassName()));
        device.start(opened);
        device.pump(1500);

        GlobalNetworkInterconnectionActivity tabs = device.waitFor(GlobalNetworkInterconnectionActivity.class, 0);
        // Fragment 0 is the tab of installed games: its rows are the installed game, then the
        // default road name, in that order.
        List<String> mine = rows((ListView) tabs.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.my_road_app_list));
        assertEquals(java.util.Arrays.asList("Honor of Kings", tabs.getString(R.string.default_road_name)), mine);
        // Its add button opens a dialog for this user.
        tabs.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.add_app_btn).performClick();
        device.pump(300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Fragment 1 lists the server's games that are not installed here.
        List<String> others = rows((ListView) tabs.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.my_road_app_list));
        assertTrue(others.containsAll(java.util.Arrays.asList("Clash of Clans", "YouTube", "Facebook")));
        assertFalse(others.contains("Honor of Kings"));
    }

    @Test
    public void aWishReachesTheServer() {
        Device device = launchWithAGame();
        // The wish is sent by a logged-in user, so the server can tie it to that user's id.
        device.loginByEmail("wish@example.com", "secret1");
        openWelfareRow(device, R.string.aimeiqianfeng);
        device.waitFor(OverseasFlyActivity.class, 0).findViewById(R.id.tv_title_right).performClick();
        device.pump(300);
        WishDialogActivity wish = device.waitFor(WishDialogActivity.class, 0);

        // An empty wish is refused at once with the wish_empty toast, and the dialog stays open.
        wish.findViewById(R.id.submit).performClick();
        device.pump(300);
        assertEquals(wish.getString(R.string.wish_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(wish.isFinishing());

        ((EditText) wish.findViewById(R.id.wish)).setText("Genshin Impact");
        // A filled-in wish is submitted, and after the pump the dialog has closed back to the fly
        // screen.
        wish.findViewById(R.id.submit).performClick();
        device.pump(2000);
        device.waitFor(OverseasFlyActivity.class, 0);
        // The server keeps each wish as JSON, with the text under wish and the sender's id under
        // user_id; exactly one has arrived.
        List<JSONObject> wishes = SflyServer.start().wishes();
        assertEquals(1, wishes.size());
        assertEquals("Genshin Impact", wishes.get(0).optString("wish"));
        assertEquals(SflyServer.start().findUser("wish@example.com").id, wishes.get(0).optInt("user_id"));
    }
}
