package com.talsafen.sfly.ui;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.data.bean.ADGameBean;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.JsonUtils;

/**
 * The game offered after a speed-up (showfinish.json: name, apk, pageName). A game with a name
 * and a download link is shown in the app-info area, which then starts its download on a tap;
 * anything else hides the area.
 */
class SpeedupGameCallback implements ResponseCallback<String> {
    final SpeedupAnimaActivity activity;

    SpeedupGameCallback(SpeedupAnimaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        ADGameBean bean = null;
        try {
            bean = JsonUtils.parseObject(result, ADGameBean.class);
        } catch (Exception e) {
            FileLogger.logV("game speedup parse failed " + e.getMessage());
        }
        if (bean != null && !TextUtils.isEmpty(bean.getName()) && !TextUtils.isEmpty(bean.getApk())) {
            activity.gameBean = bean;
            activity.appNameText.setText(bean.getName());
            activity.downloadView.setVisibility(View.VISIBLE);
        } else {
            activity.downloadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail(VolleyError error, String errorMsg, int requestCode) {
        activity.downloadView.setVisibility(View.GONE);
    }
}
