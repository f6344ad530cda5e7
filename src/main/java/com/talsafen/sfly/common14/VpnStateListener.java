package com.talsafen.sfly.common14;

/**
 * Network changes the VPN service is told of: Wi-Fi, mobile data, tethering or hotspot.
 */
public interface VpnStateListener {
    void onConnectedToWifi();

    void onNotConnectedToWifi();

    void onConnectedToMobile();

    void onNotConnectedToMobile();

    void onConnectedToTetheringOrHotspot();

    void onNotConnectedToTetheringOrHotspot();
}
