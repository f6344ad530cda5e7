/*
 * Covers the code screens reached from the User tab, against the SflyServer test server. The test
 * reads the server's empty card and gift lists, then submits invitation codes while logged out and
 * after logging in. The device field is set at the start of each test, and text() and submit()
 * depend on it.
 */
package com.talsafen.sfly.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.server.SflyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The code jobs from the User tab: the gift cards (none are ever issued here) and adding an
 * invitation code, which grants nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeJobsTest {

    private Device device;

    private String text(int id) {
        return device.app.getString(id);
    }

    /**
     * Types the code into the open screen and taps submit. The pump of ms milliseconds gives the
     * server's answer time to show as a toast or a dialog.
     */
    private void submit(String code, long ms) {
        ((EditText) device.top.findViewById(R.id.et_add_invitation_code)).setText(code);
        device.top.findViewById(R.id.btn_add_invitation_code_submit).performClick();
        device.pump(ms);
    }

    @Test
    public void giftCardsAndGifts() {
        device = Device.launch();
        device.loginByEmail("cards10@example.com", "secret1");
        device.openRow(R.id.tab_user, R.string.my_code);
        UserCodeActivity cards = device.waitFor(UserCodeActivity.class, 0);
        // 1500 ms lets the card list request come back before the views are checked.
        device.pump(1500);
        // The server's answer (no cards) hides the list and uncovers the empty notice.
        assertEquals(View.GONE, cards.contentView.getVisibility());
        assertTrue(device.describe().contains(text(R.string.not_have_card)));
        device.top.onBackPressed();
        device.pump(300);

        // The same UserCodeActivity is opened from the gifts row, this time with isGiftMode set.
        device.tapRow(text(R.string.my_gifts));
        UserCodeActivity gifts = device.waitFor(UserCodeActivity.class, 0);
        device.pump(1500);
        assertTrue(gifts.isGiftMode);
        assertEquals(View.GONE, gifts.contentView.getVisibility());
        assertTrue(device.describe().contains(text(R.string.no_gifts_alert)));
    }

    @Test
    public void addInvitationCode() {
        // The inviter exists on the server before the app starts. Its shareCode is the valid code
        // submitted below.
        String inviter = SflyServer.start().addUser("inviter10@example.com", "secret1").shareCode;
        device = Device.launch();
        device.openRow(R.id.tab_user, R.string.invitation_code);
        device.waitFor(AddInvitationCodeActivity.class, 0);
        device.pump(1500);
        // What a code is worth (getCodeMoney): no days here.
        assertTrue(device.describe().contains(text(R.string.send_invitation_code_success).replace("%1$s", "0")));

        // An empty code is refused on the device, with the hint shown as a toast.
        submit("", 300);
        assertEquals(text(R.string.input_code_hint), ShadowToast.getTextOfLatestToast());
        // The code is sent with the account's token: logged out, the server answers ret 102.
        submit(inviter, 1500);
        assertEquals(text(R.string.login_state_failure), ShadowToast.getTextOfLatestToast());
        device.top.onBackPressed();
        device.pump(300);

        device.loginByEmail("invited10@example.com", "secret1");
        device.tapRow(text(R.string.invitation_code));
        device.waitFor(AddInvitationCodeActivity.class, 0);
        device.pump(1500);
        // A code the server does not know gives the conversion error toast.
        submit("NO-SUCH-CODE", 1500);
        assertEquals(text(R.string.conversion_code_error), ShadowToast.getTextOfLatestToast());
        submit(inviter, 1500);
        // A valid code shows a dialog with invitation_code_tip2 and its days argument filled with
        // 0. The server also records the inviter against the invited account.
        assertTrue(Device.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(text(R.string.invitation_code_tip2).replace("%1$s", "0")));
        assertEquals(inviter, SflyServer.start().findUser("invited10@example.com").invitedBy);
        // The same code sent again is refused as already used.
        submit(inviter, 1500);
        assertEquals(text(R.string.conversion_code_used), ShadowToast.getTextOfLatestToast());
    }
}
