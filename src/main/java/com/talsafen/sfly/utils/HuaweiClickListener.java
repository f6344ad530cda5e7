package com.talsafen.sfly.utils;

import android.app.Activity;
import android.view.View;

/**
 * Opens Huawei's protected-apps settings, where the user lets the app keep running.
 */
final class HuaweiClickListener implements View.OnClickListener {

    final Activity activity;

    HuaweiClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.jumppHuawei(activity);
    }
}
