/*
 * Checks that UpdateManager reports a new version only when the installed versionCode is below the
 * served one. Each check writes the installed versionCode into Robolectric's package info and
 * builds an UpdateManager whose listener records "hasNewVersion newVersion". It then calls
 * checkUpdate(false) and waits up to 5000 ms for that callback.
 */
package com.talsafen.sfly.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.talsafen.sfly.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The update check: the server's manifest (verCode 2, verName "1.1") is newer only than an
 * installed versionCode below 2.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @Test
    public void onlyAHigherVersionCodeIsANewVersion() {
        Device device = new Device();
        // Installed 1 is below the manifest's 2, so the answer is true; 2 and 3 give false, and
        // the name "1.1" is reported either way.
        assertEquals("true 1.1", check(device, 1));
        assertEquals("false 1.1", check(device, 2));
        assertEquals("false 1.1", check(device, 3));
    }

    /** What the listener hears after a check with this versionCode installed. */
    private static String check(Device device, int installed) {
        // Overwriting the shadow's mutable package info changes the versionCode that the next
        // check compares against.
        shadowOf(device.app.getPackageManager()).getInternalMutablePackageInfo(device.app.getPackageName()).versionCode = installed;
        // A one-element array lets the anonymous listener hand its result out; it stays null until
        // the callback runs, which the wait below relies on.
        final String[] heard = new String[1];
        UpdateManager manager = new UpdateManager(device.app, new UpdateListener() {
            public void checkUpdateCompleted(Boolean hasNewVersion, CharSequence newVersion) {
                heard[0] = hasNewVersion + " " + newVersion;
            }

            public void downloadProgressChanged(int percent) {
            }

            public void downloadCompleted(Boolean sucess, CharSequence message) {
            }

            public void downloadCanceled() {
            }
        });
        manager.checkUpdate(false);
        // The check answers asynchronously, so this polls until the listener has written.
        device.until(() -> heard[0] != null, 5000);
        return heard[0];
    }
}
