package com.talsafen.sfly.vpn;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The original destination of a TCP connection the NAT handed to the local proxy, found by the
 * app's local port. The entry is "used" when the NAT recorded a destination for that port.
 */
public class TcpSocketCache {

    /**
     * local port -> original destination, as recorded by the NAT.
     */
    static final ConcurrentHashMap<Integer, InetSocketAddress> sessions =
            new ConcurrentHashMap<Integer, InetSocketAddress>();

    private final InetSocketAddress remote;

    public TcpSocketCache(int localPort) {
        remote = sessions.get(localPort);
    }

    public boolean isUsed() {
        return remote != null;
    }

    public InetAddress getRemoteIP() {
        return remote.getAddress();
    }

    public int getRemotePort() {
        return remote.getPort();
    }
}
