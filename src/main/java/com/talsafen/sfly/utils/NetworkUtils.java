/*
 * Static network checks that wrap NetworkUtils2: isNetworkConnected uses the application context,
 * and isWifi uses the context passed in.
 */
package com.talsafen.sfly.utils;

import android.content.Context;

import com.talsafen.sfly.SFlyApplication;

/**
 * Static checks of the current network.
 */
public class NetworkUtils {

	public static boolean isNetworkConnected() {
		return new NetworkUtils2(SFlyApplication.getInstance().getAppContext()).isConnected();
	}

	public static boolean isWifi(Context context) {
		return NetworkType.WIFI == new NetworkUtils2(context).getNetworkInfo();
	}
}
