/*
 * Handles the login reply after email registration. On HTTP 200 it stores the token from the JSON
 * body in the static ErrorMessages.token and closes the activity. Otherwise it shows the message
 * ErrorMessages maps from the body's ret code.
 */
package com.talsafen.sfly.ui;

import android.widget.Toast;

import com.talsafen.sfly.utils.ErrorMessages;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RegistEmailLoginCallback implements HttpCallback {
    final RegistEmailActivity activity;

    RegistEmailLoginCallback(RegistEmailActivity activity) {
        this.activity = activity;
    }

    public void callBack(int code, String response) {
        try {
            FileLogger.logD("loginmessage");
            // The body is parsed before the status is checked, so any reply that is not JSON ends
            // in the format-error toast, whatever its code.
            JSONObject json = new JSONObject(response);
            if (code == 200) {
                ErrorMessages.token = json.getString("token");
                Toast.makeText(activity.getApplicationContext(), "ok, login.", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity.getApplicationContext(), ErrorMessages.getErrorMsg(json.getInt("ret")), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Also reached when "token" or "ret" is absent, since getString and getInt throw
            // JSONException.
            Toast.makeText(activity.getApplicationContext(), "data format error, is not json", Toast.LENGTH_SHORT).show();
        }
    }
}
