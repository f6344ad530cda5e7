/*
 * Logs and checks a session reply with request code 10008. An empty "ret" hands the JSON to
 * onSuccess; any other value goes to onFail with the ErrorMessages text.
 */
package com.talsafen.sfly.callback;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.network.BaseResponseListener;
import com.talsafen.sfly.utils.ErrorMessages;
import com.talsafen.sfly.utils.FileLogger;

import org.json.JSONObject;

/**
 * session状态回调
 */
public class SessionStatusListener extends BaseResponseListener<JSONObject> {
    ResponseCallback<JSONObject> listener;

    public SessionStatusListener(ResponseCallback<JSONObject> listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onFail(error, "", 10008);
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            FileLogger.logV(response.toString());
            String result = response.optString("ret");
            if (TextUtils.isEmpty(result)) {
                listener.onSuccess(response, 10008);
            } else {
                // For code 102 the stored login state is cleared through UserManager first, so it
                // is already gone when the caller's onFail runs; other codes leave it intact.
                if ("102".equals(result)) {
                    FileLogger.logV("ret is 102, clear login status" + response.toString());
                    UserManager.getInstance().clearLoginStatus();
                }
                listener.onFail(null, ErrorMessages.getErrorMsg(Integer.valueOf(result)),
                        10008);
            }
        } else {
            listener.onFail(null, "", 10008);
        }
    }
}
