package com.talsafen.sfly.ui;

import com.android.volley.VolleyError;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.utils.FileLogger;

import org.json.JSONObject;

/**
 * Reply of getConfig: the whole server config (see ServerConfigParser), stored with its version
 * so the next launch fetches it only when the version changes.
 */
class SplashSpeedGamesCallback extends SplashCallback {

	SplashSpeedGamesCallback(SplashActivity activity) {
		super(activity);
	}

	@Override
	public void onSuccess(JSONObject result, int requestCode) {
		VpnSettings.setServerConfig(result.toString());
		AppSettings.getInstance().setConfigVersion(result.optInt("version"));
		activity.configReady = true;
	}

	@Override
	public void onFail(VolleyError error, String errorMsg, int requestCode) {
		FileLogger.logV("getConfig failed " + errorMsg);
	}
}
