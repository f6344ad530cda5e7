/*
 * Connection categories: mobile, with optional 2G, 3G or 4G detail, Wi-Fi, VPN or unknown.
 */
package com.talsafen.sfly.utils;

public enum NetworkType {
    MOBILE, MOBILE_2G, MOBILE_3G, MOBILE_4G, WIFI, VPN, UNKNOWN
}
