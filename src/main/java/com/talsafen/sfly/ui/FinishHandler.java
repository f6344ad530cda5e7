package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0: the installed apps are loaded. The count is shown and the waiting dialog closes;
 * the window focus that comes back then starts the animation (onWindowFocusChanged).
 */
class FinishHandler extends Handler {
    final SpeedBtnAnimationActivity activity;

    FinishHandler(SpeedBtnAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            activity.animText10.setText(String.valueOf(activity.installedApps.size()));
            activity.windowReady = true;
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
    }
}
