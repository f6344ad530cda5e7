/*
 * Reports only failures for this request, with request code 10007: a transport error passes its
 * VolleyError, and a null body passes a null error and an empty message. A non-null reply triggers
 * no callback.
 */
package com.talsafen.sfly.callback;

import com.android.volley.VolleyError;
import com.talsafen.sfly.network.BaseResponseListener;

import org.json.JSONObject;

public class ConfigListener extends BaseResponseListener<JSONObject> {
    ResponseCallback<JSONObject> listener;

    public ConfigListener(ResponseCallback<JSONObject> listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onFail(error, "", 10007);
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response == null) {
            listener.onFail(null, "", 10007);
        }
    }
}
