/*
 * Installs three apps and opens the road screen from the Welfare tab, then checks that its list
 * shows all three. It then removes one app, reopens the screen and checks again. Last, it opens
 * net control and switches it to every app through its menu dialog. names and open are the shared
 * steps: open reaches a screen and returns its list, and names reads that list.
 */
package com.talsafen.sfly.broadcast;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.ui.MainActivityNEW;
import com.talsafen.sfly.ui.NetRoadSetActivity;
import com.talsafen.sfly.ui.NetworkedControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Apps installed or removed while the app runs join or leave the lists of the road screen and of
 * net control (AppInstalledReceiver).
 */
@RunWith(RobolectricTestRunner.class)
public class AppInstalledJobsTest {

    /**
     * Builds each row from the adapter with no recycled view and reads the name view. The names
     * are sorted so the check does not depend on the order the screen lists apps in.
     */
    private static List<String> names(ListView list, int nameId) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((android.widget.TextView) list.getAdapter().getView(i, null, list).findViewById(nameId)).getText().toString());
        java.util.Collections.sort(names);
        return names;
    }

    /**
     * row is the string resource the callers pass for the entry's title. Pumping 1500 ms lets the
     * new screen start before device.top is read.
     */
    private static ListView open(Device device, int row, int listId) {
        device.openRow(R.id.tab_welfare, row);
        device.pump(1500);
        return (ListView) device.top.findViewById(listId);
    }

    @Test
    public void installedAndRemovedAppsJoinAndLeaveTheLists() {
        Device device = Device.launch();
        device.installApp("com.example.chat", "Chat");
        device.installApp("com.example.maps", "Maps");
        device.installApp("com.example.game", "Game");
        ListView roads = open(device, R.string.net_road_title, R.id.app_list_view);
        device.waitFor(NetRoadSetActivity.class, 0);
        assertEquals("[Chat, Game, Maps]", names(roads, R.id.tv_app_name).toString());
        // Closing the screen and pumping brings back the main screen, so the next open starts from
        // there.
        device.top.finish();
        device.pump(300);

        // the last one installed goes
        device.removeApp("com.example.game");
        // The screen is opened again, so its list is built after the removal.
        roads = open(device, R.string.net_road_title, R.id.app_list_view);
        assertEquals("[Chat, Maps]", names(roads, R.id.tv_app_name).toString());
        device.top.finish();
        device.pump(300);

        // net control, every app
        ListView control = open(device, R.string.networked_text_manage, R.id.app_list_view);
        // The dialog's test entry switches the list, and the 1000 ms pump lets it reload. The
        // ListView read before the switch is the one checked.
        device.waitFor(NetworkedControlActivity.class, 0).findViewById(R.id.menu_button).performClick();
        device.pump(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.test).performClick();
        device.pump(1000);
        assertEquals("[Chat, Maps]", names(control, R.id.control_app_name).toString());
    }
}
