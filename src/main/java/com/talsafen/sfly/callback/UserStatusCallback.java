/*
 * Turns a user-status JSON reply into a UserStatusBean for a callback-package listener, and every
 * outcome carries the code 10008. A reply without a non-empty "ret" field counts as success. A
 * non-empty "ret" is passed to onFail as the message, and the value "102" also clears the stored
 * login through UserManager. The vipMode flag, set in the constructor or by setLoginStatus,
 * chooses which reply fields are read.
 */
package com.talsafen.sfly.callback;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.talsafen.sfly.data.bean.UserStatusBean;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.network.ResponseCallback;
import com.talsafen.sfly.utils.FileLogger;

import org.json.JSONObject;

public class UserStatusCallback extends ResponseCallback<JSONObject> {
	private com.talsafen.sfly.callback.ResponseCallback<UserStatusBean> listener;
	/**
	 * onResponse reads this flag when the reply arrives, not when the request was made, so calling
	 * setLoginStatus before then changes how that reply is parsed.
	 */
	private boolean vipMode;

	public UserStatusCallback(com.talsafen.sfly.callback.ResponseCallback<UserStatusBean> listener,
			boolean loginStatus) {
		this.listener = listener;
		this.vipMode = loginStatus;
	}

	public void setLoginStatus(boolean status){
		this.vipMode=status;
	}
	@Override
	public void onResponse(JSONObject object) {
		if (object != null) {
			String result = object.optString("ret");
			// optString returns an empty string for a missing "ret", so a reply with no "ret" at
			// all is treated as success.
			if (TextUtils.isEmpty(result)) {
				UserStatusBean status = new UserStatusBean();
				// In vipMode, isVip becomes true only when vip_life is above zero; for example 0
				// or a missing field leaves it false. Otherwise only "life" is read, into
				// uuidLife.
				if (vipMode) {
					status.vipLife = object.optLong("vip_life");
					if (status.vipLife > 0) {
						status.isVip = true;
					}
					status.isUnlocked = object.optBoolean("unlocked");
				} else {
					status.uuidLife=object.optLong("life");
				}
				listener.onSuccess(status, 10008);
			} else {
				// The listener hears of the failure first, and only then does the 102 check run
				// and clear the login.
				listener.onFail(null,result, 10008);

				// "102" means the login is no longer valid
				boolean force = "102".equals(result);
				if (force) {
					FileLogger.logV("ret is 102, clear login status"+object.toString());
					UserManager.getInstance().clearLoginStatus();
				}
			}
		} else {
			listener.onFail(null,"", 10008);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The listener is notified before the error is logged under the tag testuser; error must
		// be non-null, because its toString is called.
		listener.onFail(error,"", 10008);
		Log.v("testuser", error.toString());
	}
}
