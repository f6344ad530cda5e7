package com.talsafen.sfly.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

/**
 * About (from the User tab): the version, and the update check against the server's manifest,
 * which offers version 2 ("1.1") to this build (versionCode 1); it downloads with its progress
 * shown and goes to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutJobsTest {

    @Test
    public void theNewerVersionDownloadsAndGoesToTheInstaller() {
        Device device = Device.launch();
        // opened, left and opened again: the check answers on the About screen that shows
        device.openRow(R.id.tab_user, R.string.about_title);
        device.waitFor(AboutActivity.class, 0).finish();
        device.backToMain(5000);
        device.openRow(R.id.tab_user, R.string.about_title);
        AboutActivity about = device.waitFor(AboutActivity.class, 0);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(about.getString(R.string.internal_version, "1"),
                ((TextView) about.findViewById(R.id.tv_internal_version)).getText().toString());

        // (the main screen has offered it at the start too)
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        about.findViewById(R.id.ll_check_update).performClick();
        device.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 5000);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertSame(about, ((ContextWrapper) offer.getContext()).getBaseContext());
        assertTrue(Device.texts(offer.getWindow().getDecorView()).contains(about.getString(R.string.update_version_name) + "1.1"));

        // the download shows its progress, then the package goes to the installer
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.until(() -> !device.outside.isEmpty(), 10000);
        assertTrue(AboutActivity.progressDialog.getProgress() > 90);
        assertFalse(AboutActivity.progressDialog.isShowing());
        Intent install = device.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(64 * 1024, new File(install.getData().getPath()).length());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
