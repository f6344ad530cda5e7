package com.talsafen.sfly.proxy;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * Hooks of a TCP proxy session: where a new connection goes, and what the bulk data becomes on its
 * way out and in.
 */
public interface ProxySessionHandler {

    /**
     * Whether onOutgoingBulk / onIncomingBulk are to be called for the data of the session.
     */
    boolean shouldCallBulkHooks();

    ByteBuffer onIncomingBulk(ByteBuffer data);

    ByteBuffer onOutgoingBulk(ByteBuffer data);

    /**
     * Returns the address to connect to instead of destAddress (or destAddress itself). Bytes
     * already read from the app's channel may be put into data.
     */
    InetSocketAddress onNewConnection(String appName, InetSocketAddress destAddress,
            SocketChannel channel, ByteBuffer data);
}
