package com.talsafen.sfly.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.talsafen.sfly.config.ConfManager;
import com.talsafen.sfly.manager.VpnSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The NAT's upcalls for a connection: the app that holds its local port (the kernel's socket
 * table, then the device's uid table) decides its road and whether net control holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class TunPacketHandlerTest {

    @Test
    public void aPortGetsTheRoadAndTheControlOfItsApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        try {
            // the socket is this process's: on the device, the uid of the game
            int uid = (Integer) Files.getAttribute(Paths.get("/proc/self"), "unix:uid");
            shadowOf(app.getPackageManager()).setNameForUid(uid, "com.example.game");
            ConfManager conf = ConfManager.getInstance();
            VpnSettings.setRouteApps("{\"key_route_apps\":[{\"key_pkg_name\":\"com.example.game\",\"key_road_name\":\""
                    + conf.roadNames[2] + "\"}]}");
            VpnSettings.setNetControlApps("{\"key_control_apps\":[{\"key_pkg_name\":\"com.example.game\"}]}");
            conf.initOrUpdateAppRouteMap();
            conf.resetNetControl();

            TunPacketHandler tun = new TunPacketHandler(null, app);
            assertEquals(2, tun.getPacketRegionIndex(socket.getLocalPort()));
            assertTrue(tun.isAllowToVisitNetByPort(socket.getLocalPort()));

            // a port no socket holds belongs to no app: the default road, no control
            TunPacketHandler other = new TunPacketHandler(null, app);
            assertEquals(0, other.getPacketRegionIndex(1));
            assertFalse(other.isAllowToVisitNetByPort(1));
        } finally {
            socket.close();
            VpnSettings.setRouteApps("");
            VpnSettings.setNetControlApps("");
            ConfManager.getInstance().initOrUpdateAppRouteMap();
            ConfManager.getInstance().resetNetControl();
        }
    }
}
