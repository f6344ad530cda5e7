/*
 * Password recovery by email. The submit button checks that the address is non-empty, sends it to
 * ApiService with passwordCallback, which wraps this activity, and then disables itself. onSuccess
 * and onFail turn the outcome into FindPasswdHandler messages. A non-null result becomes message
 * 0; a null result or a failure becomes message 1, and a failure carries its text as the payload.
 */
package com.talsafen.sfly.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.LoginStatusListener;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.manager.ApiService;

import org.json.JSONObject;

public class FindPasswdEmailActivity extends BaseActivity implements View.OnClickListener , ResponseCallback<JSONObject> {

    private EditText emailEdit;
    Button submitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_passwd_email;
    }

    private Handler handler = new FindPasswdHandler(this);

    @Override
    protected void initViews() {
        emailEdit = (EditText) findViewById(R.id.email_edittext);
        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public String showTitleName() {
        return getResources().getString(R.string.login_fast_find_passwd);
    }

    LoginStatusListener passwordCallback = new LoginStatusListener(this);

    @Override
    protected boolean shouldRegisterReceiver() {
        return false;
    }

    @Override
    protected void registerFilters(IntentFilter filter) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_button:
            {
                String email = emailEdit.getText().toString();
                // Only emptiness is checked here; there is no format check on the address.
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(this, R.string.login_find_passwd_empty_username, Toast.LENGTH_SHORT).show();
                } else {
                    ApiService.findPasswordByEmail(email, passwordCallback);
                    // The button is disabled after the request is sent so repeated taps do not
                    // send more requests; nothing in this class enables it again.
                    submitButton.setEnabled(false);
                }
            }
            break;
        }
    }

    @Override
    public void onSuccess(JSONObject result, int code) {
        Log.d(className, "onSuccess , result = " + result + ", code = " + code);
        if (result != null) {
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onFail(VolleyError error, String ret, int code) {
        Log.d(className, "onSuccess , onFail = " + error + ", code = " + code + " , ret = " + ret);
        // ret may be null or empty and goes into the message unchanged; a null success result also
        // produces message 1, with no payload.
        Message msg = handler.obtainMessage(1);
        msg.obj = ret;
        handler.sendMessage(msg);
    }

}
