/*
 * Handles a login reply. On success it builds a LoginBean with the token, the old-user-import flag
 * and the registration benefit. It also writes the token, VIP life, VIP flag, unlocked flag and
 * nickname into the UserManager singleton before calling onSuccess with request code 10006.
 * Errors, a null body or a non-empty "ret" go to onFail.
 */
package com.talsafen.sfly.callback;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.talsafen.sfly.data.bean.LoginBean;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.network.BaseResponseListener;
import com.talsafen.sfly.utils.ErrorMessages;
import com.talsafen.sfly.utils.FileLogger;

import org.json.JSONObject;

public class LoginListener extends BaseResponseListener<JSONObject> {
    ResponseCallback<LoginBean> listener;

    public LoginListener(ResponseCallback<LoginBean> listener) {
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
                String token = response.optString("token");
                boolean isOldUserImport = response.optBoolean("isOldUserImport");
                LoginBean loginBean = new LoginBean();
                loginBean.token = token;
                loginBean.isOldUserImport = isOldUserImport;
                // optLong gives 0 when the field is missing or not numeric.
                loginBean.reg_benefit = response.optLong("reg_benefit");
                // UserManager is updated before the callback fires, so the callback can already
                // read the new session state.
                UserManager.getInstance().setToken(token);
                long vipLife = response.optLong("vip_life");
                UserManager.getInstance().setVipLife(vipLife);
                // Any positive vip_life marks the user as VIP; 0, a missing value or a negative
                // one clears the flag.
                if (vipLife > 0) {
                    UserManager.getInstance().setIsVip(true);    
                } else {
                    UserManager.getInstance().setIsVip(false);
                }
                UserManager.getInstance().setUnlocked(response.optBoolean("unlocked"));
                String nickName = response.optString("nickname");
                // An empty or missing nickname leaves the stored one untouched.
                if (!TextUtils.isEmpty(nickName)) {
                    UserManager.getInstance().setNickName(nickName);
                }
                listener.onSuccess(loginBean, 10006);
            } else {
                listener.onFail(null, ErrorMessages.getErrorMsg(Integer.valueOf(result)),
                        10006);
            }
        } else {
            listener.onFail(null, "", 10006);
        }
    }
}
