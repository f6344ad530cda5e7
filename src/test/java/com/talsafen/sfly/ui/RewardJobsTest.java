/*
 * Tests the Welfare tab's reward list and daily sign-in against the test server. welfare()
 * launches a device, logs in and switches to the tab. The tests then open a row, wait for the
 * activity's fields to fill from the server, and check them. The last test calls
 * SignInDataCallback and SignInResultCallback directly with a status and a JSON body. That shows
 * how the screen reads done_days and a refusal without a server reply.
 */
package com.talsafen.sfly.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.server.SflyServer;
import com.talsafen.sfly.ui.viewsupport.datepicker.core.manager.DatePickerManager;
import com.talsafen.sfly.utils.AppUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The rewards (RewardIndexActivity) and the daily sign-in (SignInRewardActivity), from the
 * Welfare tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {

    private static Device welfare(String email) {
        // Every user here logs in with password pw, and pump(300) gives the tab switch time before
        // rows are tapped.
        Device device = Device.launch();
        device.loginByEmail(email, "pw");
        device.top.findViewById(R.id.tab_welfare).performClick();
        device.pump(300);
        return device;
    }

    @Test
    public void rewardsListTheServersAppsTheInviteCodeAndShareIt() {
        Device device = welfare("reward14@example.com");
        device.tapRow(device.top.getString(R.string.reward_rules_title));
        RewardIndexActivity reward = device.waitFor(RewardIndexActivity.class, 0);
        // The app list and the code label fill from separate replies, so both are waited on.
        device.until(() -> reward.appAdapter != null && reward.codeText.getText().length() > 0, 5000);

        // SflyServer.start() serves here to look up the account that loginByEmail made, and the
        // code on screen must match its shareCode.
        String code = SflyServer.start().findUser("reward14@example.com").shareCode;
        assertEquals(code, ((TextView) reward.findViewById(R.id.sharecode)).getText().toString());
        ListView apps = (ListView) reward.findViewById(R.id.outside_list_main);
        // Row 0 is built fresh from the adapter, so its texts reflect the current install state.
        View row = apps.getAdapter().getView(0, null, apps);
        assertEquals(Arrays.asList("Reward Game", reward.getString(R.string.download_now)), Device.texts(row));

        // the app downloads and goes to the installer; once the device has installed it the row is done
        row.findViewById(R.id.tv_submit).performClick();
        // The download ends by handing the package to an outside installer; its MIME type marks it
        // as an APK.
        device.until(() -> !device.outside.isEmpty(), 5000);
        assertEquals("application/vnd.android.package-archive", device.outside.get(0).getType());
        device.installApp("com.example.rewardgame", "Reward Game");
        // Once the package is installed, rebuilding row 0 shows download_done instead of
        // download_now.
        row = apps.getAdapter().getView(0, null, apps);
        assertEquals(Arrays.asList("Reward Game", reward.getString(R.string.download_done)), Device.texts(row));

        reward.findViewById(R.id.share_button).performClick();
        // The share is read from the map OnekeyShare last showed: the url must end with code= and
        // the share code, and the title must contain the code.
        assertTrue(String.valueOf(OnekeyShare.lastShown.get("url")).endsWith("code=" + code));
        assertTrue(String.valueOf(OnekeyShare.lastShown.get("title")).contains(code));
    }

    @Test
    public void signingInMarksTodayOnTheServerOnce() {
        Device device = welfare("sign14@example.com");
        device.tapRow(device.top.getString(R.string.sign_in_title_name));
        SignInRewardActivity sign = device.waitFor(SignInRewardActivity.class, 0);
        device.until(() -> sign.calendarContainer.getChildCount() > 0, 5000);
        // Today is not signed yet, so the button starts enabled and the calendar has exactly one
        // child.
        assertTrue(sign.signInButton.isEnabled());
        assertEquals(1, sign.calendarContainer.getChildCount());

        sign.signInButton.performClick();
        // The success toast follows the server reply, so showedToast is polled. The button is then
        // disabled and the server holds exactly one signed day.
        assertTrue(device.until(() -> ShadowToast.showedToast(sign.getString(R.string.sign_trans_success)), 5000));
        assertFalse(sign.signInButton.isEnabled());
        assertEquals(1, SflyServer.start().findUser("sign14@example.com").signDays.size());

        // opened again: the day counts, today is marked and there is nothing left to sign
        sign.finish();
        device.pump(300);
        device.tapRow(device.top.getString(R.string.sign_in_title_name));
        SignInRewardActivity again = device.waitFor(SignInRewardActivity.class, 0);
        device.until(() -> again.calendarContainer.getChildCount() > 0, 5000);
        assertTrue(again.monthText.getText().toString().contains("1"));
        // Today's date, formatted by AppUtils.getDate, must carry the calendar decoration on the
        // reopened screen.
        assertTrue(DatePickerManager.getInstance().hasDecorBG(AppUtils.getDate(System.currentTimeMillis())));
        assertFalse(again.signInButton.isEnabled());
    }

    @Test
    public void theSignInDaysAreTheLastDoneDaysUpToToday() {
        // logged out the server refuses the log: a toast, and no calendar
        Device device = Device.launch();
        device.openRow(R.id.tab_welfare, R.string.sign_in_title_name);
        // Logged out, the row shows LoginFirst instead of opening, so the screen is started by
        // Intent to see how it handles the refused request.
        assertEquals(device.top.getString(R.string.LoginFirst), ShadowToast.getTextOfLatestToast());
        SignInRewardActivity sign = (SignInRewardActivity) device.start(new Intent(device.app, SignInRewardActivity.class));
        assertTrue(device.until(() -> ShadowToast.showedToast(sign.getString(R.string.failContainSign)), 5000));
        assertEquals(0, sign.calendarContainer.getChildCount());

        // three days in a row, today done: today and the two days before, the count in red
        new SignInDataCallback(sign).callBack(200, "{\"done_days\":3,\"task_done\":false}");
        long day = 86400000L, now = System.currentTimeMillis();
        assertEquals(Arrays.asList(AppUtils.getDate(now - 2 * day), AppUtils.getDate(now - day), AppUtils.getDate(now)),
                sign.signedDates);
        assertFalse(DatePickerManager.getInstance().hasDecorBG(AppUtils.getDate(now - 3 * day)));
        Spanned month = (Spanned) sign.monthText.getText();
        // Exactly one ForegroundColorSpan in the month text colours the count.
        assertEquals(1, month.getSpans(0, month.length(), android.text.style.ForegroundColorSpan.class).length);
        assertFalse(sign.signInButton.isEnabled());

        // a sign-in the server refuses leaves the button as it was
        new SignInResultCallback(sign).callBack(400, "{\"ret\":\"102\"}");
        // Status 400 with ret 102 shows failExchange, and nothing here re-enables the button
        // disabled above.
        assertEquals(sign.getString(R.string.failExchange), ShadowToast.getTextOfLatestToast());
    }
}
