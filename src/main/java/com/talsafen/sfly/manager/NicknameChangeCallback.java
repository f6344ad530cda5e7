/*
 * Broadcasts the outcome of a nickname change: one code when the server replies and another on a
 * Volley error. The response body is not read, and nothing is stored locally.
 */
package com.talsafen.sfly.manager;

import com.android.volley.VolleyError;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.network.ResponseCallback;

import org.json.JSONObject;

/**
 *用户昵称修改回调
 *
 */
final class NicknameChangeCallback extends ResponseCallback<JSONObject> {
	@Override
	public void onResponse(JSONObject response) {
		SFlyApplication.getInstance().getBroadcast().sendBroadcast("ACTION_USER_NIKENAME_CHANGED",
				1048580);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		SFlyApplication.getInstance().getBroadcast().sendBroadcast("ACTION_USER_NIKENAME_CHANGED",
				1048581);
	}
}
