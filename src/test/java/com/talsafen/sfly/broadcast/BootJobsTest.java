/*
 * Sends BOOT_COMPLETED and waits up to 10 s for the server to record a new active post. It then
 * checks that the newest post says it came from the service and carries the stored UUID.
 */
package com.talsafen.sfly.broadcast;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.server.SflyServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** At boot BootupReceiver starts BootService, which reports the device as active. */
@RunWith(RobolectricTestRunner.class)
public class BootJobsTest {

    @Test
    public void bootReportsTheDeviceActive() throws Exception {
        Device device = new Device();
        // Only posts added after this count, so posts already on the server cannot pass the wait.
        int before = SflyServer.start().activePosts().size();
        device.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        device.until(() -> SflyServer.start().activePosts().size() > before, 10000);
        List<JSONObject> posts = SflyServer.start().activePosts();
        JSONObject post = posts.get(posts.size() - 1);
        assertEquals("service", post.getString("fromui"));
        assertEquals(UserManager.getInstance().getUUID(), post.getString("uuid"));
    }
}
