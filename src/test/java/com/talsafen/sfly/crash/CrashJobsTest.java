/*
 * Throws an exception on a worker thread that nothing catches. The test waits up to 5 s for the
 * crash post and checks its uuid, its version and the single log line. It then checks that the
 * main screen is finishing, the process is killed and the next alarm points at SplashActivity.
 * Sending that alarm must bring the app back to its main screen.
 */
package com.talsafen.sfly.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.server.SflyServer;
import com.talsafen.sfly.ui.MainActivityNEW;
import com.talsafen.sfly.ui.SplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The crash handler: an exception no code catches is logged and posted to the server, the app's
 * screens close, its process ends and an alarm starts it again.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashJobsTest {

    @Test
    public void anUncaughtExceptionIsReportedAndTheAppStartsAgain() throws Exception {
        Device device = Device.launch();
        // The main screen is kept before the crash, since device.top may change afterwards.
        Activity main = device.top;
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom in a worker");
        });
        worker.start();
        // join returns after the exception has left the worker; the post is sent later, so until
        // polls for it.
        worker.join();

        device.until(() -> reportOf("boom in a worker") != null, 5000);
        JSONObject report = reportOf("boom in a worker");
        assertEquals(UserManager.getInstance().getUUID(), report.getString("uuid"));
        assertEquals("1.0", report.getString("version"));
        // logged once
        assertEquals(1, ShadowLog.getLogsForTag("error").size());
        assertTrue(ShadowLog.getLogsForTag("error").get(0).msg.contains("boom in a worker"));

        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        AlarmManager alarms = (AlarmManager) device.app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
        // the alarm goes off: the app starts from its splash screen again
        restart.operation.send();
        device.waitFor(MainActivityNEW.class, 10000);
    }

    /**
     * Scans every crash post for one whose error_data.error_log contains text. It returns null
     * when there is none, which until reads as not yet.
     */
    private static JSONObject reportOf(String text) {
        for (JSONObject post : SflyServer.start().crashPosts())
            if (post.optJSONObject("error_data").optString("error_log").contains(text))
                return post;
        return null;
    }
}
