package com.talsafen.sfly.ui;

import com.talsafen.sfly.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * Base of the JSON callbacks SplashActivity hands to its start-up requests.
 */
abstract class SplashCallback implements ResponseCallback<JSONObject> {
	final SplashActivity activity;

	SplashCallback(SplashActivity activity) {
		this.activity = activity;
	}
}
