/*
 * Handles the login reply after phone registration. A 200 status stores the body's token in the
 * static ErrorMessages.token and finishes the activity. Any other status shows the text that
 * ErrorMessages.getErrorMsg gives for the body's ret value.
 */
package com.talsafen.sfly.ui;

import android.widget.Toast;

import com.talsafen.sfly.utils.ErrorMessages;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RegistPhoneLoginCallback implements HttpCallback {
    final RegistPhoneActivity activity;

    RegistPhoneLoginCallback(RegistPhoneActivity activity)
    {
        this.activity = activity;
    }

    public void callBack(int code, String response)
    {
        try
        {
            FileLogger.logD("loginmessage");
            // Parsing comes first, so a reply that is not JSON shows the format-error toast
            // regardless of status.
            JSONObject json = new JSONObject(response);
            if (code == 200)
            {
                ErrorMessages.token = json.getString("token");
                Toast.makeText(activity.getApplicationContext(), "ok, login.", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
            else
            {
                Toast.makeText(activity.getApplicationContext(), ErrorMessages.getErrorMsg(json.getInt("ret")), Toast.LENGTH_SHORT).show();
            }
        }
        catch (JSONException e)
        {
            // A missing "token" or "ret" field also lands here, because getString and getInt throw
            // JSONException.
            Toast.makeText(activity.getApplicationContext(), "data format error, is not json", Toast.LENGTH_SHORT).show();
        }
    }
}
