package com.talsafen.sfly.ui;

import com.android.volley.VolleyError;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.utils.FileLogger;

import org.json.JSONObject;

/**
 * Reply of getSpeedGames, kept as it came (SpeedGameParser reads it from AppSettings). A failure
 * keeps the list of the last launch.
 */
class SplashSpeedGamesConfigCallback extends SplashCallback {

	SplashSpeedGamesConfigCallback(SplashActivity activity) {
		super(activity);
	}

	@Override
	public void onSuccess(JSONObject result, int requestCode) {
		AppSettings.getInstance().setSpeedGames(result.toString());
	}

	@Override
	public void onFail(VolleyError error, String errorMsg, int requestCode) {
		FileLogger.logV("getSpeedGames failed " + errorMsg);
	}
}
