/*
 * Passes any non-null JSON reply straight to onSuccess with request code 10007, leaving "ret"
 * unchecked for the caller to inspect; a transport error or a null body goes to onFail.
 */
package com.talsafen.sfly.callback;

import com.android.volley.VolleyError;
import com.talsafen.sfly.network.BaseResponseListener;

import org.json.JSONObject;

public class ResultPassListener extends BaseResponseListener<JSONObject> {
    ResponseCallback<JSONObject> listener;

    public ResultPassListener(ResponseCallback<JSONObject> listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onFail(error, "", 10007);
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            listener.onSuccess(response, 10007);
        } else {
            listener.onFail(null, "", 10007);
        }
    }
}
