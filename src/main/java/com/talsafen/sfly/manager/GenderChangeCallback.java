/*
 * Handles the server's reply to a gender change. On success it records the new gender in
 * UserManager and broadcasts the success code; on error it only broadcasts the failure code,
 * leaving the stored gender untouched.
 */
package com.talsafen.sfly.manager;

import com.android.volley.VolleyError;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.network.ResponseCallback;

import org.json.JSONObject;

/**
 * 用户性别修改回调
 * 
 */
final class GenderChangeCallback extends ResponseCallback<JSONObject> {
	
	final int gender;

	GenderChangeCallback(int gender) {
		this.gender = gender;
	}

	@Override
	public void onResponse(JSONObject response) {
		UserManager.getInstance().setUserGender(String.valueOf(gender));
		SFlyApplication.getInstance().getBroadcast().sendBroadcast("ACTION_USER_SEX_CHANGED",
				1048580);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		SFlyApplication.getInstance().getBroadcast().sendBroadcast("ACTION_USER_SEX_CHANGED", 1048581);
	}
}
