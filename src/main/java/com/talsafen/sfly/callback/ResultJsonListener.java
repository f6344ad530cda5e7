/*
 * Uses request code 10002. An empty or missing "ret" hands the whole JSON to onSuccess; a set
 * value is translated by ErrorMessages and sent to onFail.
 */
package com.talsafen.sfly.callback;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.talsafen.sfly.network.BaseResponseListener;
import com.talsafen.sfly.utils.ErrorMessages;

import org.json.JSONObject;

public class ResultJsonListener extends BaseResponseListener<JSONObject> {
    ResponseCallback<JSONObject> listener;

    public ResultJsonListener(ResponseCallback<JSONObject> listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onFail(error, "", 10002);
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            String result = response.optString("ret");
            if (TextUtils.isEmpty(result)) {
                listener.onSuccess(response, 10002);
            } else {
                // ret is parsed as an integer first, for example "101" becomes 101, before the
                // lookup.
                listener.onFail(null, ErrorMessages.getErrorMsg(Integer.valueOf(result)),
                        10002);
            }
        } else {
            listener.onFail(null, "", 10002);
        }
    }
}
