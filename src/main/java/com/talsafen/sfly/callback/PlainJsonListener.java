/*
 * Passes a reply's full JSON to onSuccess when its "ret" field is empty or absent. Otherwise it
 * reports the ErrorMessages text for that code through onFail; transport errors and a null body
 * fail with an empty message. Every callback carries request code 10005.
 */
package com.talsafen.sfly.callback;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.talsafen.sfly.network.BaseResponseListener;
import com.talsafen.sfly.utils.ErrorMessages;

import org.json.JSONObject;

public class PlainJsonListener extends BaseResponseListener<JSONObject> {
    ResponseCallback<JSONObject> listener;

    public PlainJsonListener(ResponseCallback<JSONObject> listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onFail(error, "", 10005);
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            String result = response.optString("ret");
            if (TextUtils.isEmpty(result)) {
                listener.onSuccess(response, 10005);
            } else {
                // ret is parsed as a decimal integer before the message lookup.
                listener.onFail(null, ErrorMessages.getErrorMsg(Integer.valueOf(result)),
                        10005);
            }
        } else {
            listener.onFail(null, "", 10005);
        }
    }
}
