package com.talsafen.sfly.vpn;

import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;

import com.talsafen.sfly.proxy.PdnsdClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of VpnService.Builder, applied to every test (robolectric.properties). On a
 * device the system checks the addresses, routes and DNS servers (Android's own InetAddress
 * parsing, which the JVM lacks) and establish() brings up a tun interface tunN with the builder's
 * address and MTU, which lasts while its descriptor is open. Here establish() does the same on this
 * machine (root; the tun stand-in in stubs/native/tun), without the route and the DNS server, so the
 * machine's own traffic stays where it is. The app gets a descriptor of a plain file in its cache
 * directory (the pnat stand-in reads nothing from it); closing it closes the tun.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {

    static {
        System.loadLibrary("tun");
    }

    /** The last tun established: "address A/P route R/P dns D" for each call made. */
    static String established;
    /** The tun given last, and the MTU it was asked with. */
    static ParcelFileDescriptor tunFd;
    static int tunMtu;
    /** The tuns open now (their descriptors on this machine). */
    private static final Set<Integer> open = Collections.synchronizedSet(new HashSet<Integer>());

    @RealObject
    private VpnService.Builder builder;
    private final StringBuilder tun = new StringBuilder();
    private String address;
    private int prefix;
    private int mtu;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        this.address = address;
        this.prefix = prefixLength;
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
    protected VpnService.Builder setMtu(int mtu) {
        this.mtu = mtu;
        return builder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        established = tun.toString().trim();
        final int fd = openTun(address, prefix, mtu);
        if (fd < 0) {
            // as the system does when the interface can't be set up
            throw new IllegalStateException("the tun could not be set up (see stderr)");
        }
        open.add(fd);
        // runs what is posted to it there and then: the tun goes as its descriptor is closed
        Handler atOnce = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message message, long uptimeMillis) {
                message.getCallback().run();
                return true;
            }
        };
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tun0");
        tunFd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE
                | ParcelFileDescriptor.MODE_CREATE, atOnce, new ParcelFileDescriptor.OnCloseListener() {
                    @Override
                    public void onClose(IOException e) {
                        close(fd);
                    }
                });
        tunMtu = mtu;
        return tunFd;
    }

    /**
     * A new process of the app (TestSFlyApplication.onCreate): the last test's process is gone,
     * and with it, as on a device, its VPN threads and its tuns.
     */
    public static void endLastProcess() throws InterruptedException {
        VpnWatchdogThread watchdog = LocalVpnService.watchdogThread;
        if (LocalVpnService.isRunning || LocalVpnService.isSS5Running) {
            LocalVpnService.getInstance().onStopVpn();
        }
        if (watchdog != null) {
            watchdog.join(3000);
            // and pdnsd has let its port go
            PdnsdClient.awaitStopped();
        }
        // the VPN's own teardown closes its tun (after a connect still under way, if any)
        for (int i = 0; i < 70 && !open.isEmpty(); i++) {
            Thread.sleep(100);
        }
        for (Integer fd : open.toArray(new Integer[0])) {
            close(fd);
        }
        // and the VPN's queued work has run (a disconnect posts its notice after closing the tun)
        drain("vpnActionsExecutor");
        drain("vpnStateExecutor");
        established = null;
        tunFd = null;
    }

    private static void drain(String executor) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ReflectionHelpers.<Executor>getStaticField(LocalVpnService.class, executor).execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
    }

    private static void close(int fd) {
        if (open.remove(fd)) {
            closeTun(fd);
        }
    }

    private static native int openTun(String address, int prefix, int mtu);

    private static native void closeTun(int fd);
}
