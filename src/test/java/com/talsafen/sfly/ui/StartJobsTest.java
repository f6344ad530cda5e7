/*
 * Robolectric tests that launch the app through Device and check what the start leaves behind: the
 * server answers it stores, and the fragment each bottom tab brings up. The first test overwrites
 * three stored values before launching, so its asserts can only pass if the launch wrote them
 * again. The second test clicks the tabs in turn and pumps the looper after each click so the tab
 * switch can run. assertShown then checks that exactly one fragment is visible and that it is of
 * the expected class.
 */
package com.talsafen.sfly.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.ui.fragment.FindFragmentNEW;
import com.talsafen.sfly.ui.fragment.MainFragmentNEW;
import com.talsafen.sfly.ui.fragment.UserFragmentNEW;
import com.talsafen.sfly.ui.fragment.WelfareFragmentNEW;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start: from the launcher through Splash to MainActivityNEW, and its four tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Test
    public void launchReachesTheMainScreenWithTheServersAnswersStored() {
        // Stale values are set first, so a version of 1, a config containing route_domain and a
        // life of 1 after the launch can only have come from the launch itself.
        AppSettings.getInstance().setConfigVersion(0);
        VpnSettings.setServerConfig("");
        UserManager.getInstance().setUUIDLife(3600);

        Device.launch();

        // the device's trial life as the server gives it (0: getUUIDLife reads it as 1)
        assertEquals(1, UserManager.getInstance().getUUIDLife());
        assertEquals(1, AppSettings.getInstance().getConfigVersion());
        assertTrue(VpnSettings.getServerConfig().contains("route_domain"));
    }

    @Test
    public void eachTabShowsItsFragment() {
        Device device = Device.launch();
        MainActivityNEW main = (MainActivityNEW) device.top;
        assertShown(main, MainFragmentNEW.class);

        main.findViewById(R.id.tab_welfare).performClick();
        device.pump(500);
        assertShown(main, WelfareFragmentNEW.class);

        main.findViewById(R.id.tab_find).performClick();
        // The Find tab gets a longer pump than the other tabs because the text asserted on its
        // fragment takes longer to appear.
        device.pump(3000);
        Fragment find = assertShown(main, FindFragmentNEW.class);
        assertTrue(Device.texts(find.getView()).contains("Block ads on every app"));

        main.findViewById(R.id.tab_user).performClick();
        device.pump(500);
        Fragment user = assertShown(main, UserFragmentNEW.class);
        assertTrue(Device.texts(user.getView()).contains(main.getString(R.string.login_or_regist)));

        main.findViewById(R.id.tab_home).performClick();
        device.pump(500);
        assertShown(main, MainFragmentNEW.class);
    }

    /** The one fragment shown in the container is of this class, with something to read on it. */
    private static Fragment assertShown(MainActivityNEW main, Class<?> cls) {
        Fragment shown = null;
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        // Every fragment the activity's manager holds is scanned, not just the newest one. Exactly
        // one must be visible: a second one fails the assertEquals(null, shown) check.
        for (Fragment f : fragments) {
            if (!f.isHidden()) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        // isInstance also fails when no fragment was visible, because shown is still null then, so
        // the getView call below never runs on null.
        assertTrue(cls.isInstance(shown));
        assertFalse(Device.texts(shown.getView()).isEmpty());
        return shown;
    }
}
