/*
 * Handles the reply to the daily sign-in request. On HTTP 200 with a JSON body it toasts success
 * in the centre of the screen, switches the calendar decoration to SignInDecorDrawer, reapplies
 * activity.signedDates, redraws and disables the sign-in button. Any other status shows
 * failExchange. The progress dialog is closed on both paths and on a parse failure.
 */
package com.talsafen.sfly.ui;

import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.ui.viewsupport.datepicker.core.manager.DatePickerManager;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SignInResultCallback implements HttpCallback
{
    final SignInRewardActivity activity;


    SignInResultCallback(SignInRewardActivity activity)
    {
        this.activity = activity;
    }

    public void callBack(int code, String s)
    {
        try
        {
            if(code == 200)
            {
                // The parsed result is discarded; parsing only checks that the body is JSON, and a
                // body that is not JSON skips all success steps through the catch.
                new JSONObject(s);
                Toast toast = Toast.makeText(activity, activity.getResources().getString(R.string.sign_trans_success), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                activity.calendarView.setDPDecor(new SignInDecorDrawer(this));
                DatePickerManager.getInstance().setDecorBG(activity.signedDates);
                // invalidate makes the calendar redraw, so the new decoration shows at once.
                activity.calendarView.invalidate();
                activity.signInButton.setEnabled(false);
                DialogHelper.getInstance().dismissDialog();
            } else
            {
                DialogHelper.getInstance().dismissDialog();
                Toast.makeText(activity.getApplicationContext(), R.string.failExchange, Toast.LENGTH_SHORT).show();
            }
        } catch(JSONException e)
        {
            DialogHelper.getInstance().dismissDialog();
            Log.v("notJson", "data format error, is not json");
        }
    }
}
