/*
 * Checks that each of four settings switches changes behaviour at once. Every switch is clicked
 * off, its effect is triggered and found absent, then clicked on again and the effect is found
 * present. The effects are triggered by posting messages to the application's main handler. They
 * are read back through Robolectric shadows of the window and notification managers. floatViews
 * counts the FloatSpeedView windows the shadow window manager holds.
 */
package com.talsafen.sfly.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.data.bean.DownloadBean;
import com.talsafen.sfly.widget.FloatSpeedView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Settings (from the User tab): the float view, ad toast, permanent notification and download
 * notification switches, each taking effect at once.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Test
    public void eachSwitchTakesEffect() {
        Device device = Device.launch();
        device.openRow(R.id.tab_user, R.string.menu_settings);
        SettingsActivity settings = device.waitFor(SettingsActivity.class, 0);
        NotificationManager notifications = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting here plays the VPN's events: what 0 with a host string for a blocked ad, and
        // what 2 with a DownloadBean for a download.
        Handler app = SFlyApplication.getInstance().getMainHandler();
        DownloadBean download = new DownloadBean();
        // Id 14 yields the notification tag DownLoad14 checked below; the bean is marked complete
        // with 1000 total bytes.
        download.setId(14);
        download.setIsCompleted(1);
        download.setTotalBytes(1000);

        // every switch starts on: the float view shows since the start
        assertEquals(1, floatViews(device));
        // The first click turns the float view off and the second turns it back on; pump(200) runs
        // before each count.
        settings.findViewById(R.id.switch_float_view).performClick();
        device.pump(200);
        assertEquals(0, floatViews(device));
        settings.findViewById(R.id.switch_float_view).performClick();
        device.pump(200);
        assertEquals(1, floatViews(device));

        // an ad blocked by the VPN: a toast only while the switch is on
        settings.findViewById(R.id.switch_toast_view).performClick();
        // Reset after the switch is turned off, so only toasts caused by the message below are
        // counted.
        ShadowToast.reset();
        app.obtainMessage(0, "video-ad.example.com").sendToTarget();
        device.pump(100);
        assertEquals(0, ShadowToast.shownToastCount());
        // Back on, the same message now yields the ad_shield toast.
        settings.findViewById(R.id.switch_toast_view).performClick();
        app.obtainMessage(0, "video-ad.example.com").sendToTarget();
        device.pump(100);
        assertEquals(settings.getString(R.string.ad_shield), ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.switch_permanent_notification).performClick();
        // Turned off, the notification tagged Permanent with id 0 is gone straight away; turning
        // it back on needs a pump before it appears.
        assertNull(shadowOf(notifications).getNotification("Permanent", 0));
        settings.findViewById(R.id.switch_permanent_notification).performClick();
        device.pump(100);
        assertNotNull(shadowOf(notifications).getNotification("Permanent", 0));

        // a download seen by the VPN: a notification only while the switch is on
        settings.findViewById(R.id.switch_download_notification).performClick();
        app.obtainMessage(2, download).sendToTarget();
        device.pump(100);
        // With the switch off, no notification under DownLoad14 is posted; with it on again, the
        // same message posts one.
        assertNull(shadowOf(notifications).getNotification("DownLoad14", 0));
        settings.findViewById(R.id.switch_download_notification).performClick();
        app.obtainMessage(2, download).sendToTarget();
        device.pump(100);
        assertNotNull(shadowOf(notifications).getNotification("DownLoad14", 0));
    }

    /**
     * Only FloatSpeedView windows are counted, so other views the shadow holds do not affect the 0
     * and 1 checks above.
     */
    private static int floatViews(Device device) {
        WindowManager windows = (WindowManager) device.app.getSystemService(Context.WINDOW_SERVICE);
        int n = 0;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews())
            n += view instanceof FloatSpeedView ? 1 : 0;
        return n;
    }
}
