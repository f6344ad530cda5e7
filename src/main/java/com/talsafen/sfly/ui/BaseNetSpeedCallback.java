/*
 * Response callback for net-speed requests whose success and failure methods both do nothing;
 * NetSpeedCallback extends it and supplies the real handling.
 */
package com.talsafen.sfly.ui;

import com.android.volley.VolleyError;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.data.bean.NetSpeedBean;

class BaseNetSpeedCallback implements ResponseCallback<NetSpeedBean> {
    BaseNetSpeedCallback(BarActivity barActivity) {
        this.activity = barActivity;
    }

    final BarActivity activity;

    @Override
    public void onSuccess(NetSpeedBean response, int statusCode) {
    }

    // 在错误时调用
    @Override
    public void onFail(VolleyError error, String ret, int code) {

    }
}
