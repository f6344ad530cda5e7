/*
 * Logs a status reply, then checks it. An empty "ret" passes the whole JSON to onSuccess; any
 * other value goes to onFail with the ErrorMessages text. All callbacks use request code 10007.
 */
package com.talsafen.sfly.callback;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.network.BaseResponseListener;
import com.talsafen.sfly.utils.ErrorMessages;
import com.talsafen.sfly.utils.FileLogger;

import org.json.JSONObject;

public class LoginStatusListener extends BaseResponseListener<JSONObject> {
    ResponseCallback<JSONObject> listener;

    public LoginStatusListener(ResponseCallback<JSONObject> listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onFail(error, "", 10007);
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            FileLogger.logV(response.toString());
            String result = response.optString("ret");
            if (TextUtils.isEmpty(result)) {
                listener.onSuccess(response, 10007);
            } else {
                // Code 102 is the one value that also wipes the stored login state in UserManager.
                // This happens before the failure callback, so callers already see the user logged
                // out when onFail runs.
                if ("102".equals(result)) {
                    FileLogger.logV("ret is 102, clear login status" + response.toString());
                    UserManager.getInstance().clearLoginStatus();
                }
                listener.onFail(null, ErrorMessages.getErrorMsg(Integer.valueOf(result)),
                        10007);
            }
        } else {
            listener.onFail(null, "", 10007);
        }
    }
}
