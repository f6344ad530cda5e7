/*
 * Names the VPN worker threads; the watchdog passes an ordinal as a tag on its error counters.
 */
package com.talsafen.sfly.vpn;

enum VpnThreadType {
    EMPTY,
    TUN_PACKET_HANDLER_THREAD,


    UDP_HOOK_HANDLER_THREAD,
    TCP_PROXY_SERVER_THREAD,
    ERROR_COLLECTOR_THREAD,
    VPN_WATCHDOG_THREAD,

    HTTP_CACHE_PROXY_SERVER_THREAD
}
