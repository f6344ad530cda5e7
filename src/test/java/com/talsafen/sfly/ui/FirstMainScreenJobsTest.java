package com.talsafen.sfly.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first main screen (MainActivity with NewMainFragment), opened from the Welfare tab: its
 * tiles, its drawer menu and the account line that opens the login with OpenSFlyActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstMainScreenJobsTest {

    @Test
    public void itOpensFromWelfareWithItsDrawerMenu() {
        Device device = Device.launch();
        device.openRow(R.id.tab_welfare, R.string.title_main);
        MainActivity main = device.waitFor(MainActivity.class, 1000);
        device.pump(1000);
        assertTrue(Device.texts(main.mainFragment.getView()).contains(main.getString(R.string.open_wifi_control)));

        // the menu button opens the drawer; its rows open their screens
        main.findViewById(R.id.menu_text).performClick();
        // the screen's frames, which move the drawer in
        View window = main.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 20; i++) {
            window.draw(new Canvas(frame));
            device.pump(50);
        }
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.LEFT));
        // (not on MIUI: one row fewer)
        ListView menu = (ListView) main.drawerLayout.findViewById(R.id.com_talsafen_sfly_menu_list);
        assertEquals(main.getResources().getStringArray(R.array.user_Profile_Arr).length - 1, menu.getAdapter().getCount());
        device.tapRow("Settings");
        device.waitFor(SettingsActivity.class, 0).finish();
        device.waitFor(MainActivity.class, 1000);
        device.tapRow("About");
        device.waitFor(AboutActivity.class, 0).finish();
        device.waitFor(MainActivity.class, 1000);

        // logged out, the account line opens the login, with OpenSFlyActivity over it
        main.findViewById(R.id.com_talsafen_sfly_user_profile_rl).performClick();
        device.pump(500);
        assertTrue(device.started.get(device.started.size() - 2) instanceof LoginActivity);
        OpenSFlyActivity open = device.waitFor(OpenSFlyActivity.class, 0);
        assertEquals(View.VISIBLE, open.findViewById(R.id.progressView).getVisibility());
    }
}
