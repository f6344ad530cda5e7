/*
 * Logs a plain-string reply, then relays it to the callback unchanged, using the request code
 * given at construction. Transport errors and a null reply fail with an empty message.
 */
package com.talsafen.sfly.callback;

import com.android.volley.VolleyError;
import com.talsafen.sfly.network.BaseResponseListener;
import com.talsafen.sfly.utils.FileLogger;

public class StringListener extends BaseResponseListener<String> {
    ResponseCallback<String> listener;
    /**
     * Public, and echoed back in every callback, so a caller can tell its requests apart.
     */
    public int responseCode;

    public StringListener(ResponseCallback<String> listener, int responseCode) {
        this.listener = listener;
        this.responseCode = responseCode;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onFail(error, "", responseCode);
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            FileLogger.logV("response = " + response.toString());
            listener.onSuccess(response, responseCode);
        } else {
            listener.onFail(null, "", responseCode);
        }
    }
}
