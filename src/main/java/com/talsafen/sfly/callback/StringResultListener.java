/*
 * Checks the "ret" field of a JSON reply with request code 10006, logging the reply first;
 * failures are translated through ErrorMessages.
 */
package com.talsafen.sfly.callback;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.talsafen.sfly.network.BaseResponseListener;
import com.talsafen.sfly.utils.ErrorMessages;
import com.talsafen.sfly.utils.FileLogger;

import org.json.JSONObject;

public class StringResultListener extends BaseResponseListener<JSONObject> {
    ResponseCallback<String> listener;

    public StringResultListener(ResponseCallback<String> listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onFail(error, "", 10006);
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            FileLogger.logV("response = " + response.toString());
            String result = response.optString("ret");
            if (TextUtils.isEmpty(result)) {
                // On success the callback receives the ret value itself, and this branch runs only
                // when ret is empty, so the caller gets "" rather than any field of the reply.
                listener.onSuccess(result, 10006);
            } else {
                listener.onFail(null, ErrorMessages.getErrorMsg(Integer.valueOf(result)),
                        10006);
            }
        } else {
            listener.onFail(null, "", 10006);
        }
    }
}
