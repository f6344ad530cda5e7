/*
 * Holds a WiFi SSID and password, each starting as an empty string rather than null.
 */
package com.talsafen.sfly.data.bean;

public class WifiInfoBean {

    public String Ssid = "";
    public String Password = "";
}
