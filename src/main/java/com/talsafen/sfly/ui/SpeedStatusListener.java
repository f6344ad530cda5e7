package com.talsafen.sfly.ui;

import com.android.volley.VolleyError;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.data.bean.NetSpeedBean;
import com.talsafen.sfly.utils.FileLogger;

/**
 * Network status for the speed check screen: the overall figures and the VIP speed of each region
 * go into its figure texts. A failure leaves the texts as they are.
 */
class SpeedStatusListener implements ResponseCallback<NetSpeedBean> {
    final SpeedBtnAnimationActivity activity;

    SpeedStatusListener(SpeedBtnAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetSpeedBean result, int requestCode) {
        activity.animText11.setText(result.total.speed_org);
        activity.animText12.setText(result.total.speed_vip);
        activity.animText13.setText(result.detail.us.speed_vip);
        activity.animText14.setText(result.detail.eu.speed_vip);
        activity.animText15.setText(result.detail.au.speed_vip);
        activity.animText16.setText(result.detail.jp.speed_vip);
        activity.animText17.setText(result.detail.br.speed_vip);
        activity.animText18.setText(result.total.ratio_vip);
    }

    @Override
    public void onFail(VolleyError error, String errorMsg, int requestCode) {
        FileLogger.logV("getSpeedStatus failed " + errorMsg);
    }
}
