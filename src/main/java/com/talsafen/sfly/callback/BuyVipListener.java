/*
 * Turns a purchase reply into a BuyVipBean for a ResponseCallback, tagging every outcome with
 * request code 10001. A transport error, a null body or a non-empty "ret" field each become
 * onFail; otherwise the order id and the full JSON text go to onSuccess.
 */
package com.talsafen.sfly.callback;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.talsafen.sfly.data.bean.BuyVipBean;
import com.talsafen.sfly.network.BaseResponseListener;
import com.talsafen.sfly.utils.ErrorMessages;

import org.json.JSONObject;

public class BuyVipListener extends BaseResponseListener<JSONObject> {
    ResponseCallback<BuyVipBean> listener;

    public BuyVipListener(ResponseCallback<BuyVipBean> listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onFail(error, "", 10001);
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            String result = response.optString("ret");
            // optString yields an empty string when "ret" is absent, so a reply without it counts
            // as success.
            if (TextUtils.isEmpty(result)) {
                String oderId = response.optString("id");
                BuyVipBean bean = new BuyVipBean();
                bean.oderId = oderId;
                bean.originStr = response.toString();
                listener.onSuccess(bean, 10001);
            } else {
                listener.onFail(null, ErrorMessages.getErrorMsg(Integer.valueOf(result)),
                        10001);
            }
        } else {
            listener.onFail(null, "", 10001);
        }
    }
}
