package com.talsafen.sfly.ui;

import android.os.Message;

import com.android.volley.VolleyError;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.utils.DialogHelper;

import org.json.JSONObject;

/**
 * Receives the unlock reply, kept apart from the activity's own callback, which handles the
 * verification code.
 */
class UnlockCallbackListenerImpl implements ResponseCallback<JSONObject> {

    final UnlockInternationlActivity activity;

    UnlockCallbackListenerImpl(UnlockInternationlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result, int requestCode) {
        DialogHelper.getInstance().dismissDialog();
        // Only a reply saying "unlocked" counts; anything else is reported as a failure.
        if (result.optBoolean("unlocked")) {
            UserManager.getInstance().setUnlocked(true);
            activity.handler.sendEmptyMessage(2);
        } else {
            activity.handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onFail(VolleyError error, String errorMsg, int requestCode) {
        DialogHelper.getInstance().dismissDialog();
        Message msg = activity.handler.obtainMessage(3);
        msg.obj = errorMsg;
        activity.handler.sendMessage(msg);
    }
}
