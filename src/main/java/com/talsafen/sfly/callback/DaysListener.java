/*
 * Extracts the "days" field from a JSON reply and hands it to the callback as a string with
 * request code 10007, after logging the whole reply. A non-empty "ret" is mapped to a message by
 * ErrorMessages and reported through onFail, as are transport errors and a null body.
 */
package com.talsafen.sfly.callback;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.talsafen.sfly.network.BaseResponseListener;
import com.talsafen.sfly.utils.ErrorMessages;
import com.talsafen.sfly.utils.FileLogger;

import org.json.JSONObject;

public class DaysListener extends BaseResponseListener<JSONObject> {
    ResponseCallback<String> listener;

    public DaysListener(ResponseCallback<String> listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onFail(error, "", 10007);
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            FileLogger.logV("response = " + response.toString());
            String result = response.optString("ret");
            if (TextUtils.isEmpty(result)) {
                // Kept as a string; a missing field arrives as an empty string, not zero.
                String remainingDays = response.optString("days");
                listener.onSuccess(remainingDays, 10007);
            } else {
                listener.onFail(null, ErrorMessages.getErrorMsg(Integer.valueOf(result)),
                        10007);
            }
        } else {
            listener.onFail(null, "", 10007);
        }
    }
}
