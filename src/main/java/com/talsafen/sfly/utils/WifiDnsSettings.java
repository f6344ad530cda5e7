package com.talsafen.sfly.utils;

import android.text.TextUtils;

import com.talsafen.sfly.manager.AppSettings;

/**
 * The DNS servers of the Wi-Fi the VPN was started on (saved before the VPN took over DNS).
 */
public class WifiDnsSettings {

	/**
	 * pdnsd server line for them, e.g. "ip = 192.168.1.1,8.8.8.8;\n", or "" when none was saved.
	 */
	public static String getWifiDnsConf() {
		String dns1 = AppSettings.getInstance().getWifiDns1WhenStartVpn();
		String dns2 = AppSettings.getInstance().getWifiDns2WhenStartVpn();
		if (TextUtils.isEmpty(dns1) || "0.0.0.0".equals(dns1))
			return "";
		if (TextUtils.isEmpty(dns2) || "0.0.0.0".equals(dns2))
			return "ip = " + dns1 + ";\n";
		return "ip = " + dns1 + "," + dns2 + ";\n";
	}
}
