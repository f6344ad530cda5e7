package com.talsafen.sfly.vpn;

import java.io.IOException;

/**
 * Special Exception to handle when the watchdog tries to reconnect too many times.
 */
class WatchdogException extends IOException {

    private static final long serialVersionUID = 1L;

    final VpnWatchdogThread watchdog;

    /**
     * Only the watchdog is kept. The message argument is not stored.
     */
    public WatchdogException(VpnWatchdogThread watchdog, String message) {
        this.watchdog = watchdog;
    }
}
