package com.talsafen.sfly.ui;

import com.android.volley.VolleyError;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.utils.FileLogger;

import org.json.JSONObject;

/**
 * Reply of getConfigVersion, {"version": n}. A version other than the stored one fetches the
 * whole config (SplashSpeedGamesCallback stores it); the same version keeps the stored config.
 */
class SplashConfigCallback extends SplashCallback {

	SplashConfigCallback(SplashActivity activity) {
		super(activity);
	}

	@Override
	public void onSuccess(JSONObject result, int requestCode) {
		int version = result.optInt("version");
		FileLogger.logV("config version " + version + ", stored " + AppSettings.getInstance().getConfigVersion());
		if (version != AppSettings.getInstance().getConfigVersion()) {
			ApiService.getConfig(activity.speedGamesCallback);
		} else {
			activity.configReady = true;
		}
	}

	@Override
	public void onFail(VolleyError error, String errorMsg, int requestCode) {
		FileLogger.logV("getConfigVersion failed " + errorMsg);
	}
}
