/*
 * Handles the user-info response for MainActivity. After the base callback runs, a non-null JSON
 * body has its id, headimgurl, nickname and sex fields copied into UserManager, and message 4 is
 * posted so the avatar is reloaded. A null body or a failed request posts message 5 instead.
 */
package com.talsafen.sfly.ui;

import com.android.volley.VolleyError;
import com.talsafen.sfly.manager.UserManager;

import org.json.JSONObject;

class UserInfoCallback extends JsonResponseCallback {

    final MainActivity activity;

    UserInfoCallback(MainActivity mainActivity) {
        super(mainActivity);
        activity = mainActivity;
    }

    @Override
    public void onSuccess(JSONObject json, int status) {
        super.onSuccess(json, status);
        if (json != null) {
            // optString returns an empty string for a missing field, so absent fields reach
            // UserManager as empty text rather than null.
            String value = json.optString("id");
            UserManager.getInstance().setUserID(value);
            String icon = json.optString("headimgurl");
            UserManager.getInstance().setUserIcon(icon);
            String nickname = json.optString("nickname");
            UserManager.getInstance().setNickName(nickname);
            String sex = json.optString("sex");
            UserManager.getInstance().setUserGender(sex);
            activity.handler.sendEmptyMessage(4);
        } else {
            activity.handler.sendEmptyMessage(5);
        }
    }

    @Override
    public void onFail(VolleyError error, String description, int code) {
        super.onFail(error, description, code);
        activity.handler.sendEmptyMessage(5);
    }
}
