/*
 * Keeps two VPN values in memory in static fields: a connected flag for the key is_vpn_connected
 * and a state string for the key local_vpn_state. An instance stores only its key, and its getters
 * and setters reach the static field that the key selects. All instances made by the same factory
 * method therefore share one value, and no value outlasts the process. The Context and
 * preferenceName arguments are accepted but not kept.
 */
package com.talsafen.sfly.utils;

import android.content.Context;

public class VpnState {
	private static boolean booleanValue;   //当前连接状态
    /**
     * Shared by every local_vpn_state instance; null until it is set.
     */
    private static String stringValue;

    private final String key;

    public VpnState(Context context, String key) {
        this(context, key, key);
    }

    public VpnState(Context context, String preferenceName, String key) {
        this.key = key;
    }

    public static VpnState isVpnConnected(Context context) {
        return new VpnState(context, "is_vpn_connected");
    }

    public static VpnState localVpnState(Context context) {
        return new VpnState(context, "local_vpn_state");
    }

    /**
     * Returns the shared flag only for the is_vpn_connected instance; any other key reads false.
     */
    public boolean getBoolean() {
        if (key == "is_vpn_connected") {
            return booleanValue;
        }
        return false;
    }

    /**
     * Returns the shared string only for the local_vpn_state instance; any other key reads null.
     */
    public String getString() {
        if (key == "local_vpn_state") {
            return stringValue;
        }
        return null;
    }

    /**
     * Writes from an instance with any other key are ignored.
     */
    public void setBoolean(boolean value) {
        if (key == "is_vpn_connected") {
            booleanValue = value;
        }
    }

    /**
     * Writes from an instance with any other key are ignored.
     */
    public void setString(String value) {
        if (key == "local_vpn_state") {
            stringValue = value;
        }
    }


}
