package com.talsafen.sfly.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/**
 * The User tab's pages about the phone itself, on a Xiaomi phone: the MIUI security settings page
 * (only listed on MIUI), keeping SFly running (MyProtectActivity) and the phone verification.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneSettingsJobsTest {

    @Test
    public void aXiaomiPhoneGetsItsMiuiAndProtectPages() {
        ShadowBuild.setManufacturer("Xiaomi");
        Device device = Device.launch();
        device.openRow(R.id.tab_user, R.string.miui_security_setting);
        MiUISettingActivity miui = device.waitFor(MiUISettingActivity.class, 0);
        assertTrue(Device.texts(miui.getWindow().getDecorView()).contains(miui.getString(R.string.miui_security_setting)));
        miui.finish();
        device.waitFor(MainActivityNEW.class, 1000);

        // the trust list page is offered; a tap leads to the phone's own settings
        device.tapRow(device.top.getString(R.string.my_protect));
        MyProtectActivity protect = device.waitFor(MyProtectActivity.class, 0);
        assertEquals(View.VISIBLE, protect.findViewById(R.id.xiaomi_sfly_trust_layout).getVisibility());
        assertEquals(View.GONE, protect.findViewById(R.id.huawei_sfly_layout).getVisibility());
        protect.findViewById(R.id.xiaomi_sfly_trust_layout).performClick();
        device.pump(100);
        assertEquals("miui.intent.action.APP_PERM_EDITOR", device.outside.get(device.outside.size() - 1).getAction());
        protect.finish();
        device.waitFor(MainActivityNEW.class, 1000);

        device.tapRow(device.top.getString(R.string.phone_verify));
        VerifyPhoneNumberActivity verify = device.waitFor(VerifyPhoneNumberActivity.class, 0);
        assertTrue(Device.texts(verify.getWindow().getDecorView()).contains(verify.getString(R.string.phone_verify_hint)));
    }
}
