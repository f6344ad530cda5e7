/*
 * Drives the password screens end to end against the test server: recovery by e-mail, a reset
 * through the phone-code form that LoginJobsTest provides, and a change from the profile. Each
 * test launches a fresh Device, seeds or logs in a user, and clicks views by id. It then checks
 * both what the screen shows (toast or alert) and the password the server holds afterwards. The
 * two package-visible static helpers open the forgot-password dialog and look for an alert by its
 * title.
 */
package com.talsafen.sfly.ui;

import static com.talsafen.sfly.ui.LoginJobsTest.phoneCodeForm;
import static com.talsafen.sfly.ui.LoginJobsTest.toast;
import static com.talsafen.sfly.ui.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.server.SflyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A lost password (found by e-mail, reset by phone code) and a changed one. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {
    /**
     * Started as a field initializer, so it runs before each test body; tests seed users through
     * it and read back passwords, mails and tokens.
     */
    private final SflyServer server = SflyServer.start();

    /** The login screen's "forgot password" dialog, then one of its rows. */
    static void forgotPassword(Device device, int row) {
        device.openLogin().findViewById(R.id.more_text).performClick();
        // getLatestDialog depends on the click having just shown the forgot-password dialog, so no
        // other dialog may open between these two steps.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The row is a view id inside that dialog: login_dialog_content leads to e-mail recovery
        // and login_dialog_title to the phone reset, as the tests below use them.
        dialog.findViewById(row).performClick();
    }

    static boolean alertShown(String title) {
        // Scans every dialog shown so far, not only the latest, so an alert that opened before
        // other dialogs still counts; it returns false when none matches.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only AlertDialogs are compared, by title text; String.valueOf turns a null title
            // into the text "null" instead of throwing.
            if (dialog instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle())))
                return true;
        }
        return false;
    }

    @Test
    public void findPasswordByEmail() {
        Device device = Device.launch();
        // The user must exist before the last submit, since an unknown address gets the failure
        // dialog instead.
        server.addUser("forgot@example.com", "secret1");
        forgotPassword(device, R.id.login_dialog_content);
        FindPasswdEmailActivity find = device.waitFor(FindPasswdEmailActivity.class, 1000);
        // Submitting with the address still empty is checked straight after the click, without any
        // wait.
        find.findViewById(R.id.submit_button).performClick();
        assertEquals(find.getString(R.string.login_find_passwd_empty_username), ShadowToast.getTextOfLatestToast());

        // An address the server does not know (ret 105): the failure dialog, the button back.
        type(find, R.id.email_edittext, "nobody@example.com");
        find.findViewById(R.id.submit_button).performClick();
        // The failure dialog appears only after the server's reply, so the test polls, with 60000
        // as the limit, instead of asserting at once.
        assertTrue(device.until(() -> alertShown(find.getString(R.string.send_failed)), 60000));
        // After a failure the submit button must be enabled again, so the user can retry.
        assertTrue(find.findViewById(R.id.submit_button).isEnabled());

        type(find, R.id.email_edittext, "forgot@example.com");
        find.findViewById(R.id.submit_button).performClick();
        // The success toast is awaited through LoginJobsTest's toast helper, and the screen then
        // returns to login.
        toast(device, find.getString(R.string.passwd_changed));
        device.waitFor(LoginActivity.class, 1000);
        // Only the newest recorded mail is checked, by a prefix naming the address; with no mails
        // at all, get(-1) would throw.
        assertTrue(server.mails().get(server.mails().size() - 1).startsWith("mail to forgot@example.com"));
    }

    @Test
    public void resetPasswordByPhoneCode() {
        Device device = Device.launch();
        server.addUser("13800000020", "old-secret");
        // The login_dialog_title row opens RegistActivity, the same phone form that registration
        // uses.
        forgotPassword(device, R.id.login_dialog_title);
        RegistActivity reset = device.waitFor(RegistActivity.class, 1000);
        // phoneCodeForm fills in the number, the new password and the code, and expects
        // callBackPasswordSuccess; the stored password then shows that old-secret was replaced.
        phoneCodeForm(device, reset, "13800000020", "new-secret", R.string.callBackPasswordSuccess);
        assertEquals("new-secret", server.findUser("13800000020").password);
    }

    @Test
    public void changePasswordFromTheProfile() {
        Device device = Device.launch();
        // No addUser here: loginByEmail leaves a server account with password secret1, which the
        // asserts below read back.
        device.loginByEmail("change.pw@example.com", "secret1");
        device.top.findViewById(R.id.com_talsafen_sfly_user_profile_rl).performClick();
        device.waitFor(PersonInfoActivity.class, 1000).findViewById(R.id.rl_modifypwd).performClick();
        ModifyPwdActivity modify = device.waitFor(ModifyPwdActivity.class, 1000);
        // The local checks fire in order (old password empty, new pair missing, pair mismatched,
        // new equal to old), and each is read from the latest toast right after its click.
        modify.findViewById(R.id.submit_modify_pwd).performClick();
        assertEquals(modify.getString(R.string.input_old_pwd_tips), ShadowToast.getTextOfLatestToast());
        type(modify, R.id.old_pwd_input, "secret1");
        type(modify, R.id.new_pwd_input, "secret2");
        modify.findViewById(R.id.submit_modify_pwd).performClick();
        // new_pwd_confirm is still empty at this point, and that is what produces pwd_null_tips.
        assertEquals(modify.getString(R.string.pwd_null_tips), ShadowToast.getTextOfLatestToast());
        type(modify, R.id.new_pwd_confirm, "secret3");
        modify.findViewById(R.id.submit_modify_pwd).performClick();
        assertEquals(modify.getString(R.string.pwd_not_equal_tips), ShadowToast.getTextOfLatestToast());
        // Setting both new fields to the old value passes the match check but trips
        // old_new_pwd_equal_tips.
        type(modify, R.id.new_pwd_input, "secret1");
        type(modify, R.id.new_pwd_confirm, "secret1");
        modify.findViewById(R.id.submit_modify_pwd).performClick();
        assertEquals(modify.getString(R.string.old_new_pwd_equal_tips), ShadowToast.getTextOfLatestToast());

        // The server checks the old password (ret 108).
        type(modify, R.id.old_pwd_input, "not-it");
        type(modify, R.id.new_pwd_input, "secret2");
        type(modify, R.id.new_pwd_confirm, "secret2");
        modify.findViewById(R.id.submit_modify_pwd).performClick();
        toast(device, modify.getString(R.string.old_password_mistake));
        assertEquals("secret1", server.findUser("change.pw@example.com").password);

        // Only the old field is retyped; the pair secret2 typed above is kept for this submit.
        type(modify, R.id.old_pwd_input, "secret1");
        modify.findViewById(R.id.submit_modify_pwd).performClick();
        toast(device, modify.getString(R.string.successModify));
        device.waitFor(PersonInfoActivity.class, 1000);
        assertEquals("secret2", server.findUser("change.pw@example.com").password);
        // The token kept in AppSettings must still be valid on the server after the change, so the
        // session survives the new password.
        assertTrue(server.isToken(AppSettings.getInstance().getToken()));
    }
}
