package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.vpn.LocalVpnService;

/**
 * what 0: the code was sent, 1: sending failed, 2: unlocked, 3: unlock failed with the server text
 * (possibly empty) in obj.
 */
class UnlockHandler extends Handler {

    final UnlockInternationlActivity activity;

    UnlockHandler(UnlockInternationlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                Toast.makeText(activity, R.string.VerificationCodeSentToPhone, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(activity, R.string.get_verify_code_fail_tips, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity, R.string.unlock_ok_tips, Toast.LENGTH_SHORT).show();
                // A running VPN is restarted so the unlocked routes take effect, as after a login.
                LocalVpnService.restartVpn(activity);
                activity.finish();
                break;
            case 3:
                String errorMsg = (String) msg.obj;
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = activity.getString(R.string.unlock_fail_tips);
                }
                Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
