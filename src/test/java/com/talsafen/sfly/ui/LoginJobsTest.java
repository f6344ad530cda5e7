/*
 * Drives the login flows against an in-process SflyServer. Each test launches a Device, seeds or
 * looks up accounts on the server, and fills the login or registration form through the static
 * helpers. It then waits for the toast that the server's answer brings, and checks both the user
 * line on the main screen and the token kept in AppSettings against the server. The helpers are
 * package-visible so that other job tests can reuse them. Within a helper the steps run in a fixed
 * order: type, click, wait for the toast, and only then go back to the main screen.
 */
package com.talsafen.sfly.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.server.SflyServer;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in from the User tab: by e-mail, by phone, through QZone / WeChat; a lost session. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * The test's handle on the server: it seeds users, looks them up, ends their sessions and
     * tells whether a stored token is one it issued.
     */
    private final SflyServer server = SflyServer.start();

    /**
     * Sets the text of the EditText with that id on the given screen; a view of another type there
     * makes the cast throw.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Logs in on the login screen with the account; back on the main screen once it is done. */
    static void submitLogin(Device device, LoginActivity login, String account, String password) {
        type(login, R.id.account_edit, account);
        type(login, R.id.password_edit, password);
        login.findViewById(R.id.login_button).performClick();
        // Waiting for the success toast before backToMain means a refused login fails here, with
        // the latest toast in the message, rather than as a screen that never closes.
        toast(device, login.getString(R.string.login_success));
        device.backToMain(60000);
    }

    /** RegistActivity's phone form: the code the server sent by SMS, then the password. */
    static void phoneCodeForm(Device device, RegistActivity form, String phone, String password, int success) {
        type(form, R.id.et_phonenumber, phone);
        form.findViewById(R.id.bt_getcode).performClick();
        toast(device, form.getString(R.string.VerificationCodeSentToPhone));
        // The code is read back from the server's record for the +86 prefix and this phone number,
        // and goes into the first password field, which this form uses for the SMS code.
        type(form, R.id.et_password1, SflyServer.start().lastSmsCode("+86", phone));
        type(form, R.id.et_password2, password);
        form.findViewById(R.id.bt_regist).performClick();
        // success is a string resource id, so the same helper serves any phone-code form whose
        // last step ends in a different toast.
        toast(device, form.getString(success));
        device.backToMain(60000);
    }

    /**
     * Reads the nickname line of whatever screen is on top: after a login it holds the account's
     * name, and logged out it holds the login-or-register prompt, as the last test checks.
     */
    static String userLine(Device device) {
        return ((TextView) device.top.findViewById(R.id.com_talsafen_sfly_user_profile_login_nickname)).getText().toString();
    }

    /** Waits for a toast the server's answer brings. */
    static void toast(Device device, String text) {
        // until polls the condition for up to 60000, the same budget the helpers give backToMain;
        // on failure the message names the expected text and the latest toast that did show.
        assertTrue("no toast " + text + " (last: " + ShadowToast.getTextOfLatestToast() + ")",
                device.until(() -> ShadowToast.showedToast(text), 60000));
    }

    @Test
    public void loginByEmail() {
        Device device = Device.launch();
        server.addUser("login.mail@example.com", "secret1");
        device.loginByEmail("login.mail@example.com", "secret1");
        // The nickname shown and stored is the mail address up to the @, here login.mail.
        assertEquals("login.mail", userLine(device));
        assertEquals(device.app.getString(R.string.VIPnotopened),
                ((TextView) device.top.findViewById(R.id.com_talsafen_sfly_user_profile_login_rank)).getText().toString());
        // The stored token must be one the server issued, not just any non-empty value.
        assertTrue(server.isToken(AppSettings.getInstance().getToken()));
        assertEquals("login.mail", AppSettings.getInstance().getNickName());
    }

    @Test
    public void loginByPhone() {
        Device device = Device.launch();
        server.addUser("13800000001", "secret2");
        LoginActivity login = device.openLogin();
        submitLogin(device, login, "13800000001", "secret2");
        // For an account made from a phone number, the user line shows the number itself.
        assertEquals("13800000001", userLine(device));
        assertTrue(server.isToken(AppSettings.getInstance().getToken()));
    }

    @Test
    public void wrongInputAndWrongPasswordStayOnLogin() {
        Device device = Device.launch();
        server.addUser("wrong.pw@example.com", "secret1");
        LoginActivity login = device.openLogin();
        // Each of these clicks fails one input rule in turn: an empty account, then a missing
        // password, then a phone number written with its +86 prefix. The toast is read at once,
        // since none of them waits on a server answer.
        login.findViewById(R.id.login_button).performClick();
        assertEquals(login.getString(R.string.input_email_or_phone), ShadowToast.getTextOfLatestToast());
        type(login, R.id.account_edit, "wrong.pw@example.com");
        login.findViewById(R.id.login_button).performClick();
        assertEquals(login.getString(R.string.input_password), ShadowToast.getTextOfLatestToast());
        type(login, R.id.account_edit, "+8613800000002");
        type(login, R.id.password_edit, "secret1");
        login.findViewById(R.id.login_button).performClick();
        assertEquals(login.getString(R.string.phone_input_chinese_code), ShadowToast.getTextOfLatestToast());

        // The server's ret 106 reaches the user as its text.
        type(login, R.id.account_edit, "wrong.pw@example.com");
        // This time the form is well formed, so it reaches the server and the refusal comes back
        // only as a toast after the answer.
        type(login, R.id.password_edit, "not-it");
        login.findViewById(R.id.login_button).performClick();
        toast(device, login.getString(R.string.login_fail) + login.getString(R.string.password_mistake));
        // A refused login leaves the login screen on top with its button enabled again, so the
        // user can retry.
        assertTrue(device.top == login && login.findViewById(R.id.login_button).isEnabled());
        assertEquals("", AppSettings.getInstance().getToken());
    }

    @Test
    public void loginThirdIsCancelledUnlessAnAccountIsSet() {
        Device device = Device.launch();
        LoginActivity login = device.openLogin();
        // With no account set for the platform, the third-party login is cancelled: the screen
        // stays open and no token is stored.
        login.findViewById(R.id.qzone_btn).performClick();
        device.pump(1000);
        assertTrue(device.top == login && !login.isFinishing());
        assertEquals("", AppSettings.getInstance().getToken());

        // An account set for the Wechat platform lets the next third-party login go through; the
        // finally block clears it even if the toast never comes, so later tests start without one.
        ShareSDK.setAccount(Wechat.NAME, "wx-openid-9", "wx-token", "Wei");
        try {
            login.findViewById(R.id.wechat_btn).performClick();
            toast(device, login.getString(R.string.login_success));
        } finally {
            ShareSDK.setAccount(Wechat.NAME, null, null, null);
        }
        device.backToMain(60000);
        // The server knows the user by the open id the platform handed over, and the user line
        // shows the nickname the server holds for that user.
        SflyServer.User user = server.findUser("wx-openid-9");
        assertEquals(3, user.thirdType);
        assertEquals(user.nickname, userLine(device));
        assertTrue(server.isToken(AppSettings.getInstance().getToken()));
        assertTrue(AppSettings.getInstance().isLoginThird());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsClearsTheLogin() {
        Device device = Device.launch();
        device.loginByEmail("lost.session@example.com", "secret1");
        // The app still holds its token, but the server no longer accepts it.
        server.endSessions("lost.session@example.com");
        // The profile asks the server, which answers ret 102.
        device.top.findViewById(R.id.com_talsafen_sfly_user_profile_rl).performClick();
        device.waitFor(PersonInfoActivity.class, 1000);
        // The token is cleared by the profile screen's request to the server, so the test waits on
        // the token itself and not on any screen change.
        assertTrue(device.until(() -> AppSettings.getInstance().getToken().isEmpty(), 60000));
        device.top.onBackPressed();
        // Back on the new main screen, the User tab shows the logged-out line.
        device.waitFor(MainActivityNEW.class, 1000).findViewById(R.id.tab_user).performClick();
        assertEquals(device.app.getString(R.string.login_or_regist), userLine(device));
        assertFalse(server.isToken(AppSettings.getInstance().getToken()));
    }
}
