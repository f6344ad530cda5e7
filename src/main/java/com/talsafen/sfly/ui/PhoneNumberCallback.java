package com.talsafen.sfly.ui;

import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.utils.HttpCallback;

/**
 * Reports the verification code request of the phone verification screen: 200 means the code was
 * sent, anything else (199 when the request threw) that it was not.
 */
class PhoneNumberCallback implements HttpCallback {
    final VerifyPhoneNumberActivity activity;

    PhoneNumberCallback(VerifyPhoneNumberActivity activity) {
        this.activity = activity;
    }

    public void callBack(int code, String body) {
        if (code == 200) {
            Toast.makeText(activity.getApplicationContext(), R.string.VerificationCodeSentToPhone, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.get_verify_code_fail_tips, Toast.LENGTH_SHORT).show();
        }
    }
}
