/*
 * Checks the feedback form's field rules and then sends feedback twice, once logged out and once
 * logged in. Each time it reads back the last record the SflyServer test server stored. The
 * helpers open the form from the User tab and submit it, waiting until the form closes back to the
 * main screen.
 */
package com.talsafen.sfly.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.server.SflyServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Feedback (from the User tab), sent with the title bar's send action: by the device
 * (feedBackUUID) while logged out, by the account (feedBackUser) once logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    @Test
    public void feedbackReachesTheServerFromTheDeviceAndFromTheAccount() throws Exception {
        Device device = Device.launch();
        FeedbackActivity feedback = open(device);
        // both fields are needed, the contact first
        feedback.findViewById(R.id.tv_title_right).performClick();
        // With both fields empty, the contact warning shows first. The content warning shows only
        // once a contact has been typed.
        assertEquals(feedback.getString(R.string.contact_warning), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_contact)).setText("me@example.com");
        feedback.findViewById(R.id.tv_title_right).performClick();
        assertEquals(feedback.getString(R.string.feedback_warning), ShadowToast.getTextOfLatestToast());

        // Logged out, the record carries the device's UUID and no user_id.
        JSONObject sent = send(device, feedback, "The speed-up works well");
        assertEquals(UserManager.getInstance().getUUID(), sent.getString("uuid"));
        assertFalse(sent.has("user_id"));
        assertEquals(device.top.getString(R.string.feed_thanks), ShadowToast.getTextOfLatestToast());

        device.loginByEmail("feedback14@example.com", "pw");
        // open() makes a fresh FeedbackActivity, which is why send() types the contact again each
        // time.
        sent = send(device, open(device), "Please add more roads");
        assertEquals(SflyServer.start().findUser("feedback14@example.com").id, sent.getInt("user_id"));
    }

    private static FeedbackActivity open(Device device) {
        device.openRow(R.id.tab_user, R.string.proposal);
        return device.waitFor(FeedbackActivity.class, 0);
    }

    /** Sends the text with the contact filled in; the screen closes once the server has it. */
    private static JSONObject send(Device device, FeedbackActivity feedback, String text) {
        ((EditText) feedback.findViewById(R.id.feedback_contact)).setText("me@example.com");
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText(text);
        // The send action in the title bar submits the form. Waiting for MainActivityNEW means the
        // server has taken the feedback and the form has closed.
        feedback.findViewById(R.id.tv_title_right).performClick();
        device.waitFor(MainActivityNEW.class, 5000);
        List<JSONObject> all = SflyServer.start().feedback();
        // The newest record is taken as this send. Its text must hold the content and the contact
        // wrapped in brackets.
        JSONObject sent = all.get(all.size() - 1);
        assertTrue(sent.toString().contains(text));
        assertTrue(sent.toString().contains("[me@example.com]"));
        return sent;
    }
}
