package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talsafen.sfly.manager.UserManager;

/**
 * what 0 follows a profile refresh: the nickname and the avatar are shown again from UserManager.
 */
class VipHandler extends Handler {

    final VipPriorityActivity activity;

    VipHandler(VipPriorityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.nickNameView.setText(UserManager.getInstance().getNickName());
                // An empty icon value keeps the default avatar chosen for the VIP state.
                if (!TextUtils.isEmpty(UserManager.getInstance().getUserIcon())) {
                    new AvatarRunnable(activity).run();
                }
                break;
        }
    }
}
