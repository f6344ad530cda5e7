package com.talsafen.sfly.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.AppDownloadManager;
import com.talsafen.sfly.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The first-run guide (GuideActivity), and the speed-up screen (SpeedupAnimaActivity) the home
 * tab shows while the VPN comes on, with the game it promotes and that game's download.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedupJobsTest {

    @Test
    public void theGuideShowsOnTheFirstStartOnly() {
        Device device = new Device();
        Intent launcher = device.app.getPackageManager().getLaunchIntentForPackage(device.app.getPackageName());
        device.start(launcher);
        GuideActivity guide = device.waitFor(GuideActivity.class, 10000);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(6, guide.indicatorContainer.getChildCount());
        pager.setCurrentItem(2);
        assertTrue(guide.indicatorContainer.getChildAt(2).isSelected());
        assertFalse(guide.indicatorContainer.getChildAt(0).isSelected());
        assertEquals(View.GONE, guide.finishButton.getVisibility());
        assertEquals(guide.getString(R.string.guide_text3), guide.titleText.getText().toString());

        // on its last page: on to the login
        pager.setCurrentItem(5);
        assertEquals(View.VISIBLE, guide.finishButton.getVisibility());
        guide.finishButton.performClick();
        LoginActivity login = device.waitFor(LoginActivity.class, 1000);
        assertTrue(login.getIntent().getBooleanExtra("guide", false));

        // started again, the app goes straight to its main screen
        login.finish();
        device.pump(100);
        device.start(launcher);
        device.waitFor(MainActivityNEW.class, 10000);
        for (Object shown : device.started)
            assertFalse(shown instanceof GuideActivity);
    }

    @Test
    public void turningTheVpnOnPlaysTheSpeedUpAndOffersItsGame() {
        Device device = Device.launch();
        // the VPN comes on by itself at the start; once it is up (and its 3 s lock over) the user
        // turns it off, then on again
        assertTrue(device.until(AppUtils::isVpnRealConnected, 15000));
        device.pump(3000);
        View power = device.top.findViewById(R.id.power_button);
        power.performClick();
        assertTrue(device.until(() -> !AppUtils.isVpnRealConnected(), 10000));
        device.pump(3000);
        power.performClick();
        SpeedupAnimaActivity speedup = device.waitFor(SpeedupAnimaActivity.class, 5000);
        device.until(() -> SpeedupAnimaActivity.speedupDone, 20000);
        assertEquals("100%", ((TextView) speedup.findViewById(R.id.tv_countdown)).getText().toString());
        assertEquals("Reward Game", speedup.appNameText.getText().toString());

        // the game: asked first off Wi-Fi, then downloaded (the percentage shows) for the installer
        speedup.downloadView.performClick();
        downloadsAfterAsking(device, speedup);
        assertTrue(Device.texts(speedup.getWindow().getDecorView()).contains("100.0%"));

        speedup.onBackPressed();
        device.backToMain(5000);
        // left, the screen no longer follows the downloads
        List<?> followers = ReflectionHelpers.getField(AppDownloadManager.getInstance(), "listeners");
        assertFalse(followers.contains(speedup));
    }

    /** The server's game: asked first off Wi-Fi, then downloaded and handed to the installer. */
    public static void downloadsAfterAsking(Device device, Activity screen) {
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Device.texts(ask.getWindow().getDecorView()).contains(screen.getString(R.string.final_upgrade, "Reward Game")));
        ask.findViewById(R.id.buy_vip_dialog_ok_tv).performClick();
        device.until(() -> !device.outside.isEmpty(), 5000);
        assertEquals("application/vnd.android.package-archive", device.outside.get(0).getType());
    }
}
