package com.talsafen.sfly.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * ACTION_USER_HEAD_CHANGED carries the new avatar under "data" (sent after an upload); it is shown
 * in the side menu header and on the main fragment's menu button.
 */
class UserHeadReceiver extends BroadcastReceiver {

    final MainActivity activity;

    UserHeadReceiver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bitmap bitmap = intent.getParcelableExtra("data");
        if (bitmap != null) {
            activity.avatarView.setLocalImageBitmap(bitmap, true);
            activity.mainFragment.setUserIcon(bitmap);
        }
    }
}
