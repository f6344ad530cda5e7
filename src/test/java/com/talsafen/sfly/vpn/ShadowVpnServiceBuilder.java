package com.talsafen.sfly.vpn;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.IOException;

/**
 * The host's part of VpnService.Builder. On a device the system checks the addresses, routes and
 * DNS servers (Android's own InetAddress parsing, which the JVM lacks) and establish() gives the
 * descriptor of the new tun interface once the user has consented. Here the tun is asked for is
 * kept as text in established, and establish() gives a descriptor of a plain file in the app's
 * cache directory (the pnat stand-in reads nothing from it).
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {

    /** The last tun established: "address A/P route R/P dns D" for each call made. */
    static String established;

    @RealObject
    private VpnService.Builder builder;
    private final StringBuilder tun = new StringBuilder();

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        tun.append(" address ").append(address).append('/').append(prefixLength);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        tun.append(" route ").append(address).append('/').append(prefixLength);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        tun.append(" dns ").append(address);
        return builder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        established = tun.toString().trim();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tun0");
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE
                | ParcelFileDescriptor.MODE_CREATE);
    }

    @Resetter
    public static void reset() {
        established = null;
    }
}
