/*
 * Runs the daily sign-in calls against a local SflyServer, started once for the class. The first
 * test registers a fresh account by email and uses its token. It reads the log, signs in twice,
 * and reads the log again. The second test sends an unknown token and expects an HTTP error. Each
 * Replies collects one reply's status code and body, and await blocks until that reply has come.
 */
package com.talsafen.sfly.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talsafen.sfly.Replies;
import com.talsafen.sfly.callback.LoginStatusListener;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.server.SflyServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sign-in calls that go through HttpTask: the callbacks read 200 + JSON as success and any
 * other status + {"ret"} as failure.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyTaskTest {

    @BeforeClass
    public static void startServer() {
        SflyServer.start();
    }

    @Test
    public void signingInCountsTheDayOnce() throws Exception {
        Replies<JSONObject> reg = new Replies<>();
        // The nanoTime suffix makes the email unique, so every run gets a new account with no days
        // done.
        ApiService.registEmail("sign" + System.nanoTime() + "@example.com", "pw", "u", "",
                new LoginStatusListener(reg));
        String token = reg.await().result.getString("token");

        Replies<Object> before = new Replies<>();
        ErrorMessages.getLogsDailyTask(token, before);
        assertEquals(200, before.await().code);
        // The body is read after the await above, once the reply has arrived.
        JSONObject log = new JSONObject(before.body);
        assertEquals(0, log.getInt("done_days"));
        assertTrue(log.getBoolean("task_done"));

        Replies<Object> sign = new Replies<>();
        ErrorMessages.transDailyTask(token, sign);
        assertEquals(200, sign.await().code);
        Replies<Object> again = new Replies<>();
        // A second sign-in on the same day still returns 200.
        ErrorMessages.transDailyTask(token, again);
        assertEquals(200, again.await().code);

        Replies<Object> after = new Replies<>();
        ErrorMessages.getLogsDailyTask(token, after);
        log = new JSONObject(after.await().body);
        // Two sign-ins raised done_days from 0 only to 1, and task_done went from true to false.
        assertEquals(1, log.getInt("done_days"));
        assertFalse(log.getBoolean("task_done"));
    }

    @Test
    public void anUnknownTokenIsAnHttpErrorWithRet102() throws Exception {
        Replies<Object> reply = new Replies<>();
        ErrorMessages.transDailyTask("no-such-token", reply);
        // A failure arrives as a non-200 status whose JSON body carries the code in "ret".
        assertEquals(400, reply.await().code);
        assertEquals(102, new JSONObject(reply.body).getInt("ret"));
    }
}
