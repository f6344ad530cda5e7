/*
 * Covers account creation from the login screen's new-user link. The paths are the e-mail form
 * with an invitation code and its checks, the phone form with an SMS code through phoneCodeForm, a
 * separate phone page filled with the code the server recorded, and the phone form's checks. Each
 * test launches a fresh Device and reads the outcome back from the server: the stored password,
 * the inviter's share code, or the absence of a user after a refusal. The screen helpers type,
 * toast, submitLogin and userLine come from LoginJobsTest.
 */
package com.talsafen.sfly.ui;

import static com.talsafen.sfly.ui.LoginJobsTest.phoneCodeForm;
import static com.talsafen.sfly.ui.LoginJobsTest.submitLogin;
import static com.talsafen.sfly.ui.LoginJobsTest.toast;
import static com.talsafen.sfly.ui.LoginJobsTest.type;
import static com.talsafen.sfly.ui.LoginJobsTest.userLine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.server.SflyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registering from the login screen's "new user": by e-mail, by phone with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {
    /**
     * Started as a field initializer before each test body; users, SMS codes and tokens are seeded
     * or read through it.
     */
    private final SflyServer server = SflyServer.start();

    static RegistActivity openRegister(Device device) {
        // tv_title_right on the login screen opens RegistActivity, the phone form; the e-mail form
        // is one more click away, through tv_goemail.
        device.openLogin().findViewById(R.id.tv_title_right).performClick();
        return device.waitFor(RegistActivity.class, 1000);
    }

    @Test
    public void registerByEmailThenLogIn() {
        Device device = Device.launch();
        // The inviter's share code is what the new account must record as invitedBy.
        String inviter = server.addUser("inviter@example.com", "secret0").shareCode;
        openRegister(device).findViewById(R.id.tv_goemail).performClick();
        RegistEmailActivity regist = device.waitFor(RegistEmailActivity.class, 1000);
        type(regist, R.id.et_rgistemail_emial, "new.mail@example.com");
        type(regist, R.id.et_emailregist_password1, "secret1");
        type(regist, R.id.et_invitation_code, inviter);
        regist.findViewById(R.id.bt_emailregist).performClick();
        // Registration waits on the server, hence the long limit for the success screen.
        RegistSuccessActivity success = device.waitFor(RegistSuccessActivity.class, 60000);
        assertTrue(((TextView) success.findViewById(R.id.tx_email)).getText().toString().contains("new.mail@example.com"));
        assertEquals("secret1", server.findUser("new.mail@example.com").password);
        assertEquals(inviter, server.findUser("new.mail@example.com").invitedBy);

        // The success screen's title-right button goes back to login, where the new address and
        // password must work.
        success.findViewById(R.id.tv_title_right).performClick();
        LoginActivity login = device.waitFor(LoginActivity.class, 1000);
        submitLogin(device, login, "new.mail@example.com", "secret1");
        // With no nickname set, the user line shows the address part before the @.
        assertEquals("new.mail", userLine(device));
    }

    @Test
    public void emailRegistrationChecks() {
        Device device = Device.launch();
        openRegister(device).findViewById(R.id.tv_goemail).performClick();
        RegistEmailActivity regist = device.waitFor(RegistEmailActivity.class, 1000);
        // The checks fire in order (empty address, address without @, missing password), and each
        // toast is read straight after its click.
        regist.findViewById(R.id.bt_emailregist).performClick();
        assertEquals(regist.getString(R.string.lable_mail_null), ShadowToast.getTextOfLatestToast());
        type(regist, R.id.et_rgistemail_emial, "no-at.example.com");
        regist.findViewById(R.id.bt_emailregist).performClick();
        assertEquals(regist.getString(R.string.lable_mail_error), ShadowToast.getTextOfLatestToast());
        type(regist, R.id.et_rgistemail_emial, "taken@example.com");
        regist.findViewById(R.id.bt_emailregist).performClick();
        assertEquals(regist.getString(R.string.pwd_null), ShadowToast.getTextOfLatestToast());

        // An address the server holds already: its ret 104.
        server.addUser("taken@example.com", "secret0");
        // The user is added only just before this, so the earlier local checks ran without an
        // existing account. With a password filled in, the server's refusal shows
        // user_already_exists.
        type(regist, R.id.et_emailregist_password1, "secret1");
        regist.findViewById(R.id.bt_emailregist).performClick();
        toast(device, regist.getString(R.string.user_already_exists));
        // After the refusal the form is still on top and the existing account's password is
        // untouched.
        assertTrue(device.top == regist);
        assertEquals("secret0", server.findUser("taken@example.com").password);
    }

    @Test
    public void registerByPhoneWithSmsCode() {
        Device device = Device.launch();
        RegistActivity regist = openRegister(device);
        // The same helper as the reset, here expecting registerSuccess; the user ends up logged in
        // with a token the server accepts, and the user line shows the number.
        phoneCodeForm(device, regist, "13800000010", "secret3", R.string.registerSuccess);
        assertEquals("secret3", server.findUser("13800000010").password);
        assertTrue(server.isToken(AppSettings.getInstance().getToken()));
        assertEquals("13800000010", userLine(device));
    }

    @Test
    public void registerOnThePhonePageWithTheTypedCode() {
        Device device = Device.launch();
        // Started directly by Intent, since the tests do not reach this page from the login
        // screen.
        RegistPhoneActivity regist = (RegistPhoneActivity) device.start(new Intent(device.app, RegistPhoneActivity.class));
        type(regist, R.id.tv_userphone, "13800000012");
        regist.findViewById(R.id.bt_emailregist_code).performClick();
        // lastSmsCode stays null until the code request reaches the server; the code read back is
        // then typed into the form.
        assertTrue(device.until(() -> server.lastSmsCode("", "13800000012") != null, 5000));
        type(regist, R.id.et_verify_code, server.lastSmsCode("", "13800000012"));
        type(regist, R.id.tv_password1, "secret5");
        type(regist, R.id.tv_password2, "secret5");
        regist.findViewById(R.id.bt_registdialog).performClick();
        // Success on this page shows as the activity finishing, not as a toast.
        assertTrue(device.until(regist::isFinishing, 5000));
        assertEquals("secret5", server.findUser("13800000012").password);
    }

    @Test
    public void phoneRegistrationChecks() {
        Device device = Device.launch();
        RegistActivity regist = openRegister(device);
        regist.findViewById(R.id.bt_getcode).performClick();
        // Asking for a code with no number is refused with a toast straight after the click.
        assertEquals(regist.getString(R.string.hint_phone_null), ShadowToast.getTextOfLatestToast());

        // A number the server cannot send to (ret 111), then a wrong code (ret 107).
        type(regist, R.id.et_phonenumber, "138-0000");
        regist.findViewById(R.id.bt_getcode).performClick();
        toast(device, regist.getString(R.string.phone_error));
        type(regist, R.id.et_phonenumber, "13800000011");
        // 000000x goes into et_password1 and secret4 into et_password2, and the server's answer
        // shows verification_code_error.
        type(regist, R.id.et_password1, "000000x");
        type(regist, R.id.et_password2, "secret4");
        regist.findViewById(R.id.bt_regist).performClick();
        toast(device, regist.getString(R.string.verification_code_error));
        // After the refusal the form is still on top and no user exists for the number.
        assertTrue(device.top == regist);
        assertNull(server.findUser("13800000011"));
    }
}
