package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.talsafen.sfly.R;

/**
 * what 0 is a changed password, and what 1 a failure with the server text, possibly null, in obj.
 */
class ModifyPwdHandler extends Handler {

    final ModifyPwdActivity activity;

    ModifyPwdHandler(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                Toast.makeText(activity, R.string.successModify, Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 1:
                // The button is re-enabled so the user can correct the input and submit again.
                activity.submitButton.setEnabled(true);
                String errorMsg = (String) msg.obj;
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = activity.getString(R.string.failModify);
                }
                Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
