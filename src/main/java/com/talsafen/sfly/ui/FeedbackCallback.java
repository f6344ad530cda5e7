/*
 * Turns the feedback request's reply into a toast. An HTTP 200 reply shows thanks; any other
 * status shows the text ErrorMessages maps from the body's "ret" code.
 */
package com.talsafen.sfly.ui;

import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.utils.ErrorMessages;
import com.talsafen.sfly.utils.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackCallback implements HttpCallback {
    FeedbackCallback(FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    final FeedbackActivity activity;

    @Override
    public void callBack(int returnCode, String result) {
        JSONObject json;
        try {
            // The body is parsed before the status is checked, so even a 200 reply with a non-JSON
            // body ends in the format-error toast instead of the thanks.
            json = new JSONObject(result);
            if (returnCode == 200) {
                Toast.makeText(activity.getApplicationContext(),
                        R.string.feed_thanks, Toast.LENGTH_SHORT).show();
            } else {
                // A non-200 body without "ret" also throws JSONException and shows the
                // format-error toast.
                int code = json.getInt("ret");
                Toast.makeText(activity.getApplicationContext(), ErrorMessages.getErrorMsg(code), Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (JSONException e) {
            Toast.makeText(activity.getApplicationContext(), "data format error, is not json", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
