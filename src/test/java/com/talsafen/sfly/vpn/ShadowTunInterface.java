package com.talsafen.sfly.vpn;

import com.talsafen.sfly.utils.AppUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's network interfaces. On a device the tun that VpnService.Builder.establish() gives is
 * an interface tunN, up with the MTU the builder asked for until its descriptor is closed; the JVM
 * lists this machine's interfaces, which hold no such tun. So AppUtils.isVpnRealConnected (the
 * app's look for a tun with its own MTU, 1473) is answered from the tun ShadowVpnServiceBuilder gave.
 */
@Implements(AppUtils.class)
public class ShadowTunInterface {

    @Implementation
    public static boolean isVpnRealConnected() {
        return ShadowVpnServiceBuilder.tunFd != null && ShadowVpnServiceBuilder.tunFd.getFileDescriptor().valid()
                && ShadowVpnServiceBuilder.tunMtu == 1473;
    }
}
