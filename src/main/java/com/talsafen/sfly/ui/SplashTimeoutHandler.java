package com.talsafen.sfly.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.utils.FileLogger;

/**
 * Timer messages of SplashActivity.
 * 1: the wait is over (TIMEOUT_TIME passed, or the user status came back on a later launch). The
 * next screen opens unless a splash ad was requested; the ad's own callbacks, or 100004, move on.
 * 2: the user status could not be fetched.
 * 100004: the ad wait is over and no ad is showing.
 */
class SplashTimeoutHandler extends Handler {
	final SplashActivity activity;

	SplashTimeoutHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (activity.splashAd == null) {
				openNextScreen();
			}
			break;
		case 2:
			Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
			break;
		case 100004:
			openNextScreen();
			break;
		default:
			break;
		}
	}

	/**
	 * The first launch shows the guide, which leads on to the main screen; every later launch
	 * opens the main screen. Runs at most once, since the activity is finishing afterwards.
	 */
	private void openNextScreen() {
		if (activity.isFinishing()) {
			return;
		}
		if (activity.isFirstUse) {
			activity.getSharedPreferences("JaneDoe", Context.MODE_PRIVATE).edit()
					.putBoolean(SplashActivity.KEY_IS_FIRST_USE, false).commit();
			FileLogger.logV("start GuideActivity");
			activity.startActivity(new Intent(activity, GuideActivity.class));
		} else {
			FileLogger.logV("start MainActivity");
			activity.startActivity(new Intent(activity, MainActivityNEW.class));
		}
		activity.finish();
	}
}
