package com.talsafen.sfly.ui;

import com.android.volley.VolleyError;
import com.talsafen.sfly.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * Empty callbacks for JSON replies to the main screen; subclasses override what they need.
 * UserInfoCallback calls super first in both methods.
 */
class JsonResponseCallback implements ResponseCallback<JSONObject> {
    JsonResponseCallback(MainActivity mainActivity) {
    }

    @Override
    public void onSuccess(JSONObject result, int requestCode) {
    }

    @Override
    public void onFail(VolleyError error, String errorMsg, int requestCode) {
    }
}
