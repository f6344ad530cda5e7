/*
 * Task that stores the service's current state description as a string in VpnState, looked up
 * through the application context.
 */
package com.talsafen.sfly.vpn;

import com.talsafen.sfly.utils.VpnState;

class VpnStateUpdater implements Runnable{
    final LocalVpnService service;
    VpnStateUpdater(LocalVpnService service){
        this.service = service;
    }
    @Override
    public void run() {
        VpnState.localVpnState(service
                .getApplicationContext())
                .setString(service.getStateDescription());
    }
}
