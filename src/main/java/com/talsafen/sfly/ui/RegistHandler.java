/*
 * Drives the phone registration and password-recovery screen from messages. What 0 confirms a code
 * was sent, 1 re-enables the code button, 2 reports success and finishes the activity, and 3
 * toasts the String in obj. What 4 runs a once-a-second countdown on the verification button.
 * findPasswordMode decides which success text case 2 shows.
 */
package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talsafen.sfly.R;

class RegistHandler extends Handler {
    final RegistActivity activity;

    RegistHandler(RegistActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                break;
            case 0:
                Toast.makeText(activity, R.string.VerificationCodeSentToPhone, Toast.LENGTH_LONG).show();
                break;
            case 1:
                activity.verifyCodeButton.setBackgroundColor(activity.getResources().getColor(R.color.buy_vip_txt_pay_nor));
                activity.verifyCodeButton.setEnabled(true);
                break;
            case 2:
                if (activity.findPasswordMode) {
                    Toast.makeText(activity, R.string.callBackPasswordSuccess, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, R.string.registerSuccess, Toast.LENGTH_LONG).show();
                }
                activity.finish();
                break;
            case 3:
                String strError = (String) message.obj;
                Toast.makeText(activity, strError, Toast.LENGTH_SHORT).show();
                break;
            // Countdown trace starting with countdownSeconds at 60: each tick shows "(60S)",
            // "(59S)" and so on down to "(0S)", decrementing and posting the next tick 1000 ms
            // later. The tick after "(0S)" sees -1, resets the count to 60 and restores the
            // button, so the wait spans 61 ticks.
            case 4:
                //更新计时器
                if (activity.countdownSeconds < 0) {
                    activity.countdownSeconds = 60;
                    // Drops any pending tick so the countdown cannot continue after the reset.
                    activity.handler.removeMessages(4);
                    activity.verifyCodeButton.setText(activity.getString(R.string.GetVerificationCode));
                    activity.verifyCodeButton.setBackgroundResource(R.drawable.btn_verify_code_ready);
                    activity.verifyCodeButton.setClickable(true);
                } else {
                    activity.verifyCodeButton.setText("(" + activity.countdownSeconds + "S)");
                    activity.countdownSeconds--;
                    activity.verifyCodeButton.setBackgroundResource(R.drawable.btn_verify_code_waiting);
                    // The countdown continues only through this delayed message, so removing what
                    // 4 from the handler stops it.
                    activity.handler.sendEmptyMessageDelayed(4, 1000L);
                }
                break;
        }
    }
}
