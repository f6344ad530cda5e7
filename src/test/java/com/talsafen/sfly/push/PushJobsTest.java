/*
 * Drives JiguangReceiver through real broadcasts with the action, message and JSON extras JPush
 * uses. It then reads the results from the notification manager's shadow, from the activities the
 * app starts and from the views of the screens they open. The tests need a launched Device, and
 * pump after each broadcast so the receiver's work lands before any assert.
 */
package com.talsafen.sfly.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.VideoView;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.server.SflyServer;
import com.talsafen.sfly.ui.AdBlockActivity;
import com.talsafen.sfly.ui.GameAdActivity;
import com.talsafen.sfly.ui.GlobalNetworkInterconnectionActivity;
import com.talsafen.sfly.ui.MainActivityNEW;
import com.talsafen.sfly.ui.SpeedupJobsTest;
import com.talsafen.sfly.ui.SplashActivity;
import com.talsafen.sfly.ui.VideoActivity;
import com.talsafen.sfly.ui.WebLoadActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Push messages as the JPush service hands them to JiguangReceiver: a custom message becomes a
 * notification that opens its screen; an opened push notification launches the app and the page
 * (or video) it carries.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * The category is the app's package name, as JPush sets it, so the receiver matches the
     * broadcast. The 500 ms pump lets the notification or the started activities appear before the
     * caller checks them.
     */
    private static void push(Device device, String action, String message, String extras) {
        device.app.sendBroadcast(new Intent(action).addCategory(device.app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        device.pump(500);
    }

    /** The activities the app has started since the last call, in order. */
    private static List<String> startedSince(Device device) {
        List<String> names = new ArrayList<String>();
        Intent started;
        // Each name is put at the front of the list, which reverses the order the shadow yields
        // them. Draining the queue also clears it, so the next call sees only newer starts.
        while ((started = shadowOf(device.app).getNextStartedActivity()) != null)
            names.add(0, started.getComponent().getClassName());
        return names;
    }

    @Test
    public void aCustomMessageBecomesANotificationThatOpensItsScreen() throws Exception {
        Device device = Device.launch();
        NotificationManager manager = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
        int before = shadowOf(manager).size();
        push(device, JPushInterface.ACTION_MESSAGE_RECEIVED, "Found 2 video apps", "{\"type\":\"other\",\"title\":\"Other\"}");
        // A type of "other" must post nothing, so the count is the same as before the push.
        assertEquals(before, shadowOf(manager).size());

        push(device, JPushInterface.ACTION_MESSAGE_RECEIVED, "Found 1 overseas app", "{\"type\":\"ishaveoverseasapp\",\"title\":\"Overseas road ready\"}");
        push(device, JPushInterface.ACTION_MESSAGE_RECEIVED, "Found 2 video apps", "{\"type\":\"ishavevideo\",\"title\":\"Block video ads\"}");
        // Each notification is looked up by its type as the tag and by id 100. Because the tags
        // differ, the overseas push posted first is not replaced by the video one.
        Notification shown = shadowOf(manager).getNotification("ishavevideo", 100);
        assertEquals("Block video ads", String.valueOf(shown.extras.get(Notification.EXTRA_TITLE)));
        assertEquals("Found 2 video apps", String.valueOf(shown.extras.get(Notification.EXTRA_TEXT)));

        // each push keeps its own tap: the earlier one opens the overseas apps, the later ad blocking
        shadowOf(manager).getNotification("ishaveoverseasapp", 100).contentIntent.send();
        device.waitFor(GlobalNetworkInterconnectionActivity.class, 2000);
        // tapped: the app's main screen, with ad blocking over it
        shown.contentIntent.send();
        device.waitFor(AdBlockActivity.class, 2000);
        // The ad blocking screen is the last activity started, and the main screen is the one
        // started just before it.
        assertTrue(device.started.get(device.started.size() - 2) instanceof MainActivityNEW);
    }

    @Test
    public void anOpenedNotificationLaunchesTheAppAndWhatItCarries() throws Exception {
        Device device = Device.launch();
        // the user has left the app and its process has ended since
        device.top.finish();
        device.pump(100);
        // Finishing the top screen and clearing uiReady make the app look as if its process had
        // ended. The app then has to start from SplashActivity.
        MainActivityNEW.uiReady = false;
        // Called only to drain the starts made so far, so that opened below holds just what the
        // push launched.
        startedSince(device);
        push(device, JPushInterface.ACTION_NOTIFICATION_OPENED, "New post",
                "{\"style\":\"web\",\"title\":\"Blog\",\"url\":\"" + SflyServer.BASE + "blog/2/\"}");
        List<String> opened = startedSince(device);
        assertEquals(SplashActivity.class.getName(), opened.get(0));
        assertEquals(WebLoadActivity.class.getName(), opened.get(1));
        WebLoadActivity page = null;
        // Keeps the last WebLoadActivity in device.started, which is the one the push opened.
        for (Object shown : device.started)
            page = shown instanceof WebLoadActivity ? (WebLoadActivity) shown : page;
        assertEquals("Blog", page.showTitleName());
        assertEquals(SflyServer.BASE + "blog/2/", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // a video message plays the video, then offers its game for download
        push(device, JPushInterface.ACTION_NOTIFICATION_OPENED, "New game",
                "{\"style\":\"video\",\"title\":\"Reward Game\",\"url\":\"" + SflyServer.BASE + "static/promo.mp4\","
                + "\"apk\":\"" + SflyServer.BASE + "static/reward_game.apk\",\"imgurl\":\"" + SflyServer.BASE
                + "static/reward_game.png\",\"pageName\":\"com.example.rewardgame\"}");
        VideoActivity video = device.waitFor(VideoActivity.class, 1000);
        VideoView player = (VideoView) video.findViewById(R.id.videoView);
        assertEquals(SflyServer.BASE + "static/promo.mp4", shadowOf(player).getVideoURIString());
        // Completion is fired by hand, with no MediaPlayer, since no real playback happens here.
        // This is the step that moves the app on to the game offer.
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        GameAdActivity game = device.waitFor(GameAdActivity.class, 1000);
        assertEquals("Reward Game", game.showTitleName());
        game.findViewById(R.id.ad_image).performClick();
        // The ad image's click leads into the same download flow the speed-up tests check, so that
        // shared check is reused here.
        SpeedupJobsTest.downloadsAfterAsking(device, game);
    }
}
