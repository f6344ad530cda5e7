/*
 * Starts the daily sign-in by recording an analytics event, showing the shared progress dialog and
 * sending the request with the user's token. It passes activity.signInCallback to receive the
 * reply.
 */
package com.talsafen.sfly.ui;

import android.view.View;

import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.ErrorMessages;
import com.umeng.analytics.MobclickAgent;

class TranSignClickListener implements View.OnClickListener {
    final SignInRewardActivity activity;

    TranSignClickListener(SignInRewardActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        //运营统计移动签到事件
        MobclickAgent.onEvent(activity, "tranSign", "tranSign", 0);
        // The dialog stays up until a reply handler dismisses it, and SignInResultCallback does so
        // on each of its paths.
        DialogHelper.getInstance().showDialog(activity);
        String token = UserManager.getInstance().getToken();
        ErrorMessages.transDailyTask(token, activity.signInCallback);
    }
}
