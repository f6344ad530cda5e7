/*
 * Task that connects the VPN with a blocking call when it is not connected, or else just marks the
 * service connected; any exception is printed.
 */
package com.talsafen.sfly.vpn;

class VpnConnectRunnable implements Runnable {
    final LocalVpnService service;

    VpnConnectRunnable(LocalVpnService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            if (!LocalVpnService.isVpnConnected(service)) {
                service.connectBlocking();
            } else {
                service.setVpnConnected(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
