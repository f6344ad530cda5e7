package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talsafen.sfly.R;

/**
 * what 0 comes after the server accepted the feedback: thank the user and close the screen.
 */
class FeedbackHandler extends Handler {

    final FeedbackActivity activity;

    FeedbackHandler(FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            Toast.makeText(activity.getApplicationContext(), R.string.feed_thanks, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
