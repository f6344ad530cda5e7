package com.talsafen.sfly.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;

/**
 * 网络状态: the kind of the current network, its name, the Wi-Fi DNS servers, and the speed of the
 * device's total traffic between two calls.
 */
public class NetworkUtils2 {
	private Context context;
	/** rx + tx bytes of the device at the last reset */
	private long lastTotalData;

	public NetworkUtils2(Context context) {
		this.context = context;
	}

	public boolean isConnected() {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * WIFI, MOBILE, or UNKNOWN when not connected.
	 */
	public NetworkType getNetworkInfo() {
		NetworkType type = getNetWorkType(context);
		return type == NetworkType.WIFI || type == NetworkType.UNKNOWN ? type : NetworkType.MOBILE;
	}

	/**
	 * Takes the device's traffic now as the base of the next getNetSpeed, and returns the time of
	 * it in ms.
	 */
	public long resetLastTotalData() {
		lastTotalData = totalBytes();
		return System.currentTimeMillis();
	}

	/**
	 * Speed of the traffic since the last call (or reset) over timeSpan seconds, e.g. "12K/S".
	 */
	public String getNetSpeed(int timeSpan) {
		long total = totalBytes();
		long speed = (total - lastTotalData) / timeSpan;
		lastTotalData = total;
		return AppUtils.getk2String(speed < 0 ? 0 : speed);
	}

	/**
	 * The mobile kind is told apart by generation (MOBILE_2G, _3G, _4G).
	 */
	public static NetworkType getNetWorkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected())
			return NetworkType.UNKNOWN;
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
			return NetworkType.WIFI;
		if (info.getType() != ConnectivityManager.TYPE_MOBILE)
			return NetworkType.UNKNOWN;
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return NetworkType.MOBILE_2G;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return NetworkType.MOBILE_4G;
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			return NetworkType.MOBILE;
		default:
			return NetworkType.MOBILE_3G;
		}
	}

	/**
	 * SSID of the Wi-Fi, without the quotes Android puts around it.
	 */
	public static String getWifiName(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		String ssid = info == null ? null : info.getSSID();
		if (ssid == null)
			return "";
		return ssid.replace("\"", "");
	}

	/**
	 * Name shown for a mobile network: "2G", "3G", "4G", else "mobile net".
	 */
	public static String getNetWorkShowName() {
		Context context = SFlyApplication.getInstance().getAppContext();
		switch (getNetWorkType(context)) {
		case MOBILE_2G:
			return "2G";
		case MOBILE_3G:
			return "3G";
		case MOBILE_4G:
			return "4G";
		default:
			return context.getString(R.string.mobile_net);
		}
	}

	public static String getWifiDns1() {
		return AppUtils.intToIp(dhcpInfo().dns1);
	}

	public static String getWifiDns2() {
		return AppUtils.intToIp(dhcpInfo().dns2);
	}

	/**
	 * The Wi-Fi's DNS servers for pdnsd-ctl: "dns1,dns2" (dns2 left out when the network has none).
	 */
	public static String getWifiDnsConfForCmd() {
		DhcpInfo dhcp = dhcpInfo();
		if (dhcp.dns2 == 0)
			return AppUtils.intToIp(dhcp.dns1);
		return AppUtils.intToIp(dhcp.dns1) + "," + AppUtils.intToIp(dhcp.dns2);
	}

	public static Drawable getWiFiDrawable() {
		Context context = SFlyApplication.getInstance().getAppContext();
		return context.getResources().getDrawable(R.drawable.wifi_v0);
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	/**
	 * The Wi-Fi's DHCP lease; all zero (no servers) when there is none.
	 */
	private static DhcpInfo dhcpInfo() {
		WifiManager wifiManager = (WifiManager) SFlyApplication.getInstance().getAppContext()
				.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcp = wifiManager.getDhcpInfo();
		return dhcp != null ? dhcp : new DhcpInfo();
	}

	private static long totalBytes() {
		return TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
	}
}
