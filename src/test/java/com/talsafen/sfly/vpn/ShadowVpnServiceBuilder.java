package com.talsafen.sfly.vpn;

import android.net.VpnService;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.IOException;

/**
 * The host's part of VpnService.Builder, applied to every test (robolectric.properties). On a
 * device the system checks the addresses, routes and DNS servers (Android's own InetAddress
 * parsing, which the JVM lacks) and establish() brings up a tun interface with the builder's
 * address and MTU, which lasts until its descriptor is closed. Here establish() does the same on
 * this machine with iproute2 (root): tun0, up, with the MTU and the address asked for (the route
 * and the DNS server are not applied, so the machine's own traffic stays where it is). The
 * descriptor given is a plain file in the app's cache directory (the pnat stand-in reads nothing
 * from it); closing it removes tun0.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {

    /** The last tun established: "address A/P route R/P dns D" for each call made. */
    static String established;
    /** The tun given last, and the MTU it was asked with. */
    static ParcelFileDescriptor tunFd;
    static int tunMtu;
    private static volatile int tuns;

    @RealObject
    private VpnService.Builder builder;
    private final StringBuilder tun = new StringBuilder();
    private String address;
    private int mtu;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        this.address = address + "/" + prefixLength;
        tun.append(" address ").append(this.address);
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
    protected VpnService.Builder setMtu(int mtu) {
        this.mtu = mtu;
        return builder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        established = tun.toString().trim();
        removeTun();
        ip("tuntap", "add", "dev", "tun0", "mode", "tun");
        ip("link", "set", "dev", "tun0", "mtu", String.valueOf(mtu), "up");
        ip("addr", "add", address, "dev", "tun0");
        final int given = ++tuns;
        final HandlerThread closer = new HandlerThread("tun0");
        closer.start();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tun0");
        tunFd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE
                | ParcelFileDescriptor.MODE_CREATE, new Handler(closer.getLooper()),
                new ParcelFileDescriptor.OnCloseListener() {
                    @Override
                    public void onClose(IOException e) {
                        // unless a later establish() has replaced it already
                        if (given == tuns) {
                            removeTun();
                        }
                        closer.quit();
                    }
                });
        tunMtu = mtu;
        return tunFd;
    }

    /**
     * A new process of the app (TestSFlyApplication.onCreate): the last test's process is gone,
     * and with it, as on a device, its VPN threads and its tun.
     */
    public static void endLastProcess() {
        LocalVpnService last = LocalVpnService.getInstance();
        if (LocalVpnService.isRunning || LocalVpnService.isSS5Running) {
            last.onStopVpn();
        }
        tuns++;
        removeTun();
        established = null;
        tunFd = null;
    }

    static void removeTun() {
        try {
            new ProcessBuilder("ip", "tuntap", "del", "dev", "tun0", "mode", "tun").start().waitFor();
        } catch (Exception e) {
            // no iproute2: there is no tun to remove either
        }
    }

    private static void ip(String... args) throws IOException {
        String[] command = new String[args.length + 1];
        command[0] = "ip";
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try {
            byte[] out = process.getInputStream().readAllBytes();
            if (process.waitFor() != 0) {
                // as the system does when the interface can't be configured
                throw new IllegalStateException(String.join(" ", command) + ": " + new String(out).trim());
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }
}
