/*
 * Snapshot of whether the VPN may connect, taken once in the constructor from the service's
 * approval state and the app's registration flag, after logging network and tether state. The
 * resulting flags are final, so a new policy must be built to see changed conditions.
 * possiblyConnect only connects when disconnected, while possiblyConnectOrRestartConnection
 * connects whenever allowed and disconnects an active VPN otherwise; both then call
 * updateApprovalNotificationState.
 */
package com.talsafen.sfly.vpn;

import com.talsafen.sfly.notification.NotificationHelper;
import com.talsafen.sfly.utils.AppSettings;
import com.talsafen.sfly.utils.FileLogger;

class VpnConnectionPolicy {

    final LocalVpnService service;

    public VpnConnectionPolicy(LocalVpnService service) {
        this.service = service;
        service.logState();
        FileLogger.logV("isConnected=" + service.isConnected());
        final boolean isVpnApproved = LocalVpnService.isVpnApproved(service);
        FileLogger.logV("isVpnApproved=" + isVpnApproved);
        final boolean mobileNetworkUp = service.isMobileNetworkUp();
        FileLogger.logV("isMobileNetworkUp=" + mobileNetworkUp);
        FileLogger.logV("tetherOrWifiHotspotState=" +
                service.tetherOrWifiHotspotState);
        final boolean tetherOrWifiHotspotUp =
                (service.tetherOrWifiHotspotState) == TetherState.UP;
        AppSettings.getInstance().shouldActiveOnWifi();

        // the policy is always active; the tether and wifi settings are only read
        final boolean shouldBeActive = true;
        active = shouldBeActive;


        final boolean isRegisterd = AppSettings.getInstance()
                .isRegistered();
        FileLogger.logV("isRegistered=" + isRegisterd);

        // Connecting needs both VPN approval and registration; for example, approved but
        // unregistered gives false.
        canConnect = isVpnApproved && shouldBeActive && isRegisterd;

        // True only when approval is missing, since shouldBeActive is fixed at true.
        needsApproval = !isVpnApproved && shouldBeActive ? true : false;

    }


    private final boolean active;
    private final boolean canConnect;
    private final boolean needsApproval;

    /**
     * Posts the permanent notification again (when its setting is on): its button starts the VPN
     * while the VPN is not connected.
     */
    public void updateApprovalNotificationState() {
        NotificationHelper.notify(service, "", 2);
    }

    private void connectVpn(String trigger) {
        FileLogger.logV("connecting VPN, reason: %s" + trigger);
        service.connect();
    }


    public void possiblyConnect(String trigger) {
        if (!LocalVpnService.isVpnConnected(service) && canConnect) {
            connectVpn(trigger);
        }
        updateApprovalNotificationState();
    }


    public void possiblyConnectOrRestartConnection(String trigger) {
        // When allowed, connectVpn runs even if the VPN is already up; when not allowed, a
        // connected VPN is disconnected.
        if (canConnect) {
            connectVpn(trigger);
        } else {
            final boolean vpnConnected = LocalVpnService.isVpnConnected(service);
            FileLogger.logV("vpnConnected=" + vpnConnected);
            if (vpnConnected) {
                FileLogger.logV("possiblyConnectOrRestartConnection(): " +
                        "Should NOT connect VPN, disconnecting the VPN..");
                service.disconnect();
            }
        }
        updateApprovalNotificationState();
    }
}
