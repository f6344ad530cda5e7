/*
 * Listener that discards both replies and errors, for requests whose outcome is not needed; no
 * callback is invoked.
 */
package com.talsafen.sfly.callback;

import com.android.volley.VolleyError;
import com.talsafen.sfly.network.BaseResponseListener;

import org.json.JSONObject;

/**
 * 空回调
 */
public class NoOpListener extends BaseResponseListener<JSONObject> {

    @Override
    public void onResponse(JSONObject response) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
