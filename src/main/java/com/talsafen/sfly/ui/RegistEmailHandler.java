/*
 * Handles email registration results on the main thread: what 0 opens the success screen and
 * closes this one, and what 1 shows the String in obj as an error toast.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.utils.DialogHelper;

class RegistEmailHandler extends Handler
{

    final RegistEmailActivity activity;

    RegistEmailHandler(RegistEmailActivity registEmailActivity)
    {
        activity = registEmailActivity;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // The progress dialog is closed for every message before dispatching, including messages
        // with unknown codes.
        DialogHelper.getInstance().dismissDialog();
        switch (message.what)
        {
        default:
            break;
        case 0: //注册成功
            Intent intent = new Intent(activity, RegistSuccessActivity.class);
            // The success screen receives the registered address under the key "key_regist_email".
            intent.putExtra("key_regist_email", activity.email);
            activity.startActivity(intent);
            Toast.makeText(activity, R.string.registerSuccess, Toast.LENGTH_LONG).show();
            activity.finish();
            break;
        case 1:
            String msg = (String)message.obj;
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            break;
        }
    }
}
