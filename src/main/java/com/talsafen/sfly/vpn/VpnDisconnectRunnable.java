/*
 * Runnable whose only work is the service's blocking disconnect, so whatever thread runs it waits
 * until that call returns.
 */
package com.talsafen.sfly.vpn;

class VpnDisconnectRunnable implements Runnable{
    final LocalVpnService service;
    VpnDisconnectRunnable(LocalVpnService service){
        this.service = service;
    }
    @Override
    public void run() {
        service.disconnectBlocking();
    }
}
