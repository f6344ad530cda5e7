/*
 * Turns login results into UI changes on the main thread. Message 0 means success: it re-enables
 * the login button, sets RESULT_OK and closes the shared dialog. It then opens the main screen if
 * login was started from the guide, shows a toast and finishes. Message 1 means failure, with the
 * error text carried in msg.obj.
 */
package com.talsafen.sfly.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talsafen.sfly.R;

class LoginResultHandler extends Handler {

    final LoginActivity activity;

    LoginResultHandler(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: // login_success
                activity.loginButton.setEnabled(true);
                // RESULT_OK is set before finish so the activity that started login receives it.
                activity.setResult(Activity.RESULT_OK);
                com.talsafen.sfly.utils.DialogHelper.getInstance().dismissDialog();
                if (activity.fromGuide) {
                    Intent intent = new Intent(activity, MainActivityNEW.class);
                    activity.startActivity(intent);
                }
                // A positive reg_benefit is turned into a day amount and formatted into
                // reg_benefit1; a null bean or a value of zero or less falls back to the plain
                // success toast.
                if (activity.loginBean != null && activity.loginBean.reg_benefit > 0) {
                    String s = String.format(activity.getString(R.string.reg_benefit1), com.talsafen.sfly.utils.AppUtils.getDayMountByMills(activity.loginBean.reg_benefit, activity));
                    Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                }
                activity.finish();
                break;
            case 1:
                // msg.obj must be a String or null here, since any other type makes this cast
                // throw.
                String errorMsg = (String) msg.obj;
                com.talsafen.sfly.utils.DialogHelper.getInstance().dismissDialog();
                Toast.makeText(activity, activity.getResources().getString(R.string.login_fail) + errorMsg, Toast.LENGTH_SHORT).show();
                // The button is re-enabled so another attempt can be made.
                activity.loginButton.setEnabled(true);
                break;
        }
    }
}
