/*
 * Exercises the profile screen against the test server: the values it loads, edits to nickname and
 * sex, picking and cropping an avatar, then copying the user id and signing out. Every test logs
 * in by e-mail through openProfile, which waits for the id field to fill before returning the
 * screen. For the avatar, the test acts as the gallery and crop apps. It takes the intents the app
 * sent from device.outside and feeds results back with receiveResult. The server's record is then
 * compared with what the screen and AppSettings hold.
 */
package com.talsafen.sfly.ui;

import static com.talsafen.sfly.Device.text;
import static com.talsafen.sfly.ui.LoginJobsTest.userLine;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.server.SflyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The profile a logged-in user opens from the User tab's account line. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoJobsTest {
    /**
     * Started as a field initializer before each test body; tests seed users and read their server
     * records through it.
     */
    private final SflyServer server = SflyServer.start();

    static PersonInfoActivity openProfile(Device device, String email) {
        // Every caller depends on the login using password secret1.
        device.loginByEmail(email, "secret1");
        // The User tab's profile row opens PersonInfoActivity.
        device.top.findViewById(R.id.com_talsafen_sfly_user_profile_rl).performClick();
        PersonInfoActivity info = device.waitFor(PersonInfoActivity.class, 1000);
        // The server's profile has come once the id shows.
        device.until(() -> text(info, R.id.tv_userutm).length() > 0, 60000);
        return info;
    }

    @Test
    public void profileShowsTheServersAndChangesNicknameAndSex() {
        Device device = Device.launch();
        SflyServer.User user = server.addUser("profile@example.com", "secret1");
        // Set before login so that the first profile load carries sex "2", which must show as
        // woman.
        user.sex = "2";
        PersonInfoActivity info = openProfile(device, "profile@example.com");
        // With no nickname set, the expected nickname is the part of the address before the @.
        assertEquals("profile", text(info, R.id.tv_nickname));
        assertEquals(info.getString(R.string.woman), text(info, R.id.tv_gender));
        assertEquals(String.valueOf(user.id), text(info, R.id.tv_userutm));
        assertFalse(Device.texts(info.getWindow().getDecorView()).toString().contains("_test"));

        info.findViewById(R.id.rl_ni_yi_me).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty nickname is refused with a toast. A name equal to the current one gets a
        // different hint, and only a new name reaches the server.
        dialog.findViewById(R.id.btn_positive).performClick();
        assertEquals(info.getString(R.string.change_username_hint_not_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_nickname)).setText("profile");
        dialog.findViewById(R.id.btn_positive).performClick();
        assertEquals(info.getString(R.string.person_info_change_username_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_nickname)).setText("Pro File");
        dialog.findViewById(R.id.btn_positive).performClick();
        // The label changes only after the server round trip, so the test waits. user.nickname is
        // the server-side record that the change must reach.
        device.until(() -> text(info, R.id.tv_nickname).equals("Pro File"), 60000);
        assertEquals("Pro File", user.nickname);
        assertEquals("Pro File", text(info, R.id.tv_nickname));

        info.findViewById(R.id.rl_sex).performClick();
        // Picking the man radio button sends the change with no confirm step; the server stores
        // "1" for man, against the "2" for woman set above.
        ShadowDialog.getLatestDialog().findViewById(R.id.radioButton_man).performClick();
        device.until(() -> text(info, R.id.tv_gender).equals(info.getString(R.string.man)), 60000);
        assertEquals("1", user.sex);
        assertEquals(info.getString(R.string.man), text(info, R.id.tv_gender));
    }

    @Test
    public void pickCropAndUploadAnAvatar() throws Exception {
        Device device = Device.launch();
        PersonInfoActivity info = openProfile(device, "avatar@example.com");
        info.findViewById(R.id.rl_userImg).performClick();
        // tv_from_album in the chooser dialog sends a get-content intent out of the app, and the
        // pump lets it be recorded.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_album).performClick();
        device.pump(100);

        // The gallery (another app): the user picks a photo.
        Intent gallery = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File photo = new File(info.getCacheDir(), "picked.png");
        // A 64 by 64 PNG filled with one colour is written to the cache dir and returned as the
        // picked file's Uri.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3f9fff);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // A RESULT_OK carrying the file Uri makes the app send the crop intent next.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        device.pump(100);

        // The crop screen (another app) writes its square where the app asked.
        Intent crop = device.outside.get(device.outside.size() - 1);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The app names its output file in EXTRA_OUTPUT. Copying the picked photo there means the
        // uploaded bytes must equal the photo's bytes.
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(photo.toPath(), new File(cropped.getPath()).toPath());
        // The crop result carries no data Intent, so the app has to read the file it named.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        SflyServer.User user = server.findUser("avatar@example.com");
        // The user icon in AppSettings fills only once the upload is done. After that, the
        // server's avatar bytes and its headimgurl are compared.
        device.until(() -> AppSettings.getInstance().getUserIcon().length() > 0, 60000);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), user.avatar);
        assertEquals(user.headimgurl, AppSettings.getInstance().getUserIcon());
    }

    @Test
    public void copyTheUserIdAndSignOut() {
        Device device = Device.launch();
        PersonInfoActivity info = openProfile(device, "signout@example.com");
        // id_copy puts the server-side user id on the clipboard as text and confirms with a toast.
        info.findViewById(R.id.id_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.valueOf(server.findUser("signout@example.com").id), clipboard.getText().toString());
        assertEquals(info.getString(R.string.copy_user_id), ShadowToast.getTextOfLatestToast());

        // Sign-out is checked both on screen and in AppSettings, so clearing only the view or only
        // the stored token would fail.
        info.findViewById(R.id.btn_sign_out).performClick();
        device.waitFor(MainActivityNEW.class, 1000);
        assertEquals(device.app.getString(R.string.login_or_regist), userLine(device));
        assertEquals("", AppSettings.getInstance().getToken());
        assertFalse(AppSettings.getInstance().getNickName().length() > 0);
    }
}
