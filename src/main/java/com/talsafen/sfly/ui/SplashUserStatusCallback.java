package com.talsafen.sfly.ui;

import com.android.volley.VolleyError;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.data.bean.UserStatusBean;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.utils.FileLogger;

/**
 * Status of the stored login, asked in onCreate when a token exists: VIP life, VIP and unlock
 * state are stored. It does not move the splash on; SplashActivity's own callback does that.
 */
class SplashUserStatusCallback implements ResponseCallback<UserStatusBean> {
	final SplashActivity activity;

	SplashUserStatusCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserStatusBean result, int requestCode) {
		if (result != null) {
			UserManager.getInstance().setIsVip(result.isVip);
			UserManager.getInstance().setVipLife(result.vipLife);
			UserManager.getInstance().setUnlocked(result.isUnlocked);
		}
	}

	@Override
	public void onFail(VolleyError error, String errorMsg, int requestCode) {
		// UserStatusCallback has already cleared the login on "102".
		FileLogger.logV("getUserStatus with token failed, ret=" + errorMsg);
	}
}
