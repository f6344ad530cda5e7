package com.talsafen.sfly.ui;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.talsafen.sfly.callback.LoginStatusListener;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.utils.FileLogger;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Start-up work off the main thread: the device UUID, and where the user is. The saved location
 * serves until the server answers {"location": country code or region name}; the regions in
 * SplashActivity.regionNames count as "CN".
 */
class SplashInitThread extends Thread {
	final SplashActivity activity;

	SplashInitThread(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.launchTime = System.currentTimeMillis();
		FileLogger.logV("uuid = " + UserManager.getInstance().getUUID());
		AppSettings.getInstance().setUserLocation(VpnSettings.getSavedUserLocation());
		ApiService.getLocation(new LoginStatusListener(new SplashCallback(activity) {
			@Override
			public void onSuccess(JSONObject result, int requestCode) {
				String location = result.optString("location");
				if (TextUtils.isEmpty(location)) {
					return;
				}
				activity.countryCode = Arrays.asList(activity.regionNames).contains(location) ? "CN" : location;
				FileLogger.logV("location " + location + " -> " + activity.countryCode);
				AppSettings.getInstance().setUserLocation(activity.countryCode);
				VpnSettings.setSavedUserLocation(activity.countryCode);
			}

			@Override
			public void onFail(VolleyError error, String errorMsg, int requestCode) {
				FileLogger.logV("getLocation failed " + errorMsg);
			}
		}));
	}
}
