package com.talsafen.sfly.ui;

import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.utils.FileLogger;
import com.qq.e.ads.splash.SplashAD;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply of getADList (only asked for non-VIP users), {"ads": [provider...]}. "gdt" in the list
 * shows the GDT splash ad in the ad container, with the activity as its listener; otherwise none.
 */
class SplashADListCallback implements ResponseCallback<JSONObject> {
	final SplashActivity activity;

	SplashADListCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result, int requestCode) {
		JSONArray ads = result.optJSONArray("ads");
		boolean gdt = false;
		for (int i = 0; ads != null && i < ads.length(); i++) {
			gdt |= "gdt".equals(ads.optString(i));
		}
		FileLogger.logV("splash ads = " + ads);
		// The screen may already have moved on when the list arrives.
		if (gdt && !activity.isFinishing()) {
			activity.adContainer = (ViewGroup) activity.findViewById(R.id.container_ad_splash);
			activity.splashAd = new SplashAD(activity, activity.adContainer, "YOUR_GDT_APP_ID",
					"YOUR_GDT_SPLASH_POSITION_ID", activity);
		}
	}

	@Override
	public void onFail(VolleyError error, String errorMsg, int requestCode) {
		FileLogger.logV("getADList failed " + errorMsg);
	}
}
