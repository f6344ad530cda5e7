package com.talsafen.sfly.proxy;

import java.io.IOException;

// thrown when a socket keeps accepting no bytes on write
class StuckWriteException extends IOException {
    final TcpProxySessionRunnable owner;

    /**
     * Keeps the session that gave up on its write.
     */
    public StuckWriteException(TcpProxySessionRunnable creator, String string) {
        super(string);
        this.owner = creator;
    }
}
