/*
 * Forwards any non-null JSON reply to onSuccess unchanged with request code 10008, without
 * checking "ret", so a server-side error code reaches the caller as a success. Only transport
 * errors and a null body are failures.
 */
package com.talsafen.sfly.callback;

import com.android.volley.VolleyError;
import com.talsafen.sfly.network.BaseResponseListener;

import org.json.JSONObject;

/**
 * 响应不为空时返回原始的json
 */
public class RawJsonListener extends BaseResponseListener<JSONObject> {
    ResponseCallback<JSONObject> listener;

    public RawJsonListener(ResponseCallback<JSONObject> listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onFail(error, "", 10008);
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            listener.onSuccess(response, 10008);
        } else {
            listener.onFail(null, "", 10008);
        }
    }
}
