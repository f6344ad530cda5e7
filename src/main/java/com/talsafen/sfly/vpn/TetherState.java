/*
 * State of tethering or a Wi-Fi hotspot; the connection policy checks it against UP.
 */
package com.talsafen.sfly.vpn;

enum TetherState {
    UP, DOWN, UNKNOWN
}
