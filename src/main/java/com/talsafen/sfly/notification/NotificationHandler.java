package com.talsafen.sfly.notification;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talsafen.sfly.manager.AppSettings;

/**
 * Keeps the permanent notification's figures (speed gain, blocked count, VPN button) fresh.
 * Message 1, sent when the notification is posted, schedules a refresh (message 2) a minute later;
 * each refresh schedules the next while the setting stays on. Bound to the main looper, since
 * NotificationHelper may first be used on any thread.
 */
class NotificationHandler extends Handler {

    NotificationHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1 || msg.what == 2) {
            // One pending refresh at a time.
            removeMessages(2);
            if (AppSettings.getInstance().isPermanentNotification()) {
                if (msg.what == 2) {
                    NotificationHelper.upVpn();
                }
                sendEmptyMessageDelayed(2, 60 * 1000);
            }
        }
    }
}
