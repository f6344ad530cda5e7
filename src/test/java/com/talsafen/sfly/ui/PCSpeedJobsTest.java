package com.talsafen.sfly.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.vpn.LocalVpnService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * PC speed (the SOCKS5 proxy for a PC on the same Wi-Fi), from its row on the Welfare tab: only a
 * logged-in VIP gets past the screen's check, and the server grants VIP to no one. The proxy itself
 * is tried from the main screen's binding (vpn/SpeedUpJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PCSpeedJobsTest {

    @Test
    public void pcSpeedStopsAtItsCheckForUsersWhoAreNotVip() {
        Device device = Device.launch();
        tryToTurnItOn(device);
        device.top.finish();
        device.backToMain(5000);

        device.loginByEmail("pc11@example.com", "secret11");
        tryToTurnItOn(device);
    }

    /** Opens PC speed from the Welfare tab and taps its button: the offer to buy VIP shows instead. */
    private static void tryToTurnItOn(Device device) {
        device.openRow(R.id.tab_welfare, R.string.bendidailijiasu);
        PCSpeedActivity pc = device.waitFor(PCSpeedActivity.class, 1000);
        assertFalse(pc.findViewById(R.id.pc_ip).isShown());

        pc.findViewById(R.id.enable).performClick();
        device.pump(300);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(Device.texts(offer.getWindow().getDecorView()).contains(pc.getString(R.string.dialog_go_vip)));
        assertTrue(pc.findViewById(R.id.enable).isShown());
        assertFalse(pc.findViewById(R.id.pc_ip).isShown());
        assertFalse(AppSettings.getInstance().isUIPcSpeed());
        assertFalse(LocalVpnService.isSS5Running);
        offer.findViewById(R.id.txt_wozai_xiangxiang).performClick();
        assertFalse(offer.isShowing());
    }
}
