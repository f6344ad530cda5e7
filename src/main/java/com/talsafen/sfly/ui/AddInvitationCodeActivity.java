/*
 * Lets the user submit an invitation code and passes every server answer to InvitationCodeHandler.
 * initData asks ApiService for the code money value through a DaysListener, and the submit button
 * sends the typed code with the user's UUID through a StringResultListener. Both listeners are
 * built with this activity, whose ResponseCallback methods turn results into handler messages: 3
 * with the data for id 10007, 1 for any other success, and 2 carrying the failure text.
 */
package com.talsafen.sfly.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.DaysListener;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.callback.StringResultListener;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.UserManager;

public class AddInvitationCodeActivity extends BaseActivity implements View.OnClickListener, ResponseCallback<String> {
    private Button submitButton;
    private EditText codeInput;
    TextView resultText;
    String invitationCode;
    private Handler handler = new InvitationCodeHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation_code;
    }

    @Override
    public String showTitleName() {
        return getString(R.string.invitation_code);
    }

    @Override
    protected void initViews() {
      submitButton = (Button) findViewById(R.id.btn_add_invitation_code_submit);
      submitButton.setOnClickListener(this);
      codeInput = (EditText) findViewById(R.id.et_add_invitation_code);
      resultText = (TextView) findViewById(R.id.tv_add_invitation_code_result);
  }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // moneyCallback is declared further down but is a field initializer, so it is already set
        // at construction, before onCreate calls initData.
        ApiService.getCodeMoney(moneyCallback);
    }
    StringResultListener codeCallback = new StringResultListener(this);

    @Override
    protected boolean shouldRegisterReceiver() {
        // No shared receiver is needed; every result arrives through the API callbacks.
        return false;
    }

    @Override
    protected void registerFilters(IntentFilter filter) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_invitation_code_submit:
                getBroadcastManager();
                break;
        }
    }


    private void getBroadcastManager() {
        String codeString = codeInput.getText().toString();
        // Only an empty field is rejected, with a toast and no request; text made only of spaces
        // is still sent.
        if (TextUtils.isEmpty(codeString)){
            Toast.makeText(this, R.string.input_code_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        ApiService.sendInvitationCode(codeString, UserManager.getInstance().getUUID(), codeCallback);
    }

    DaysListener moneyCallback = new DaysListener(this);
    @Override
    public void onSuccess(String data, int id) {
        // Id 10007 is the only success whose data is forwarded, as msg.obj of message 3; any other
        // id sends message 1 with no payload.
        if (id == 10007) {
            Message msg = handler.obtainMessage();
            msg.what = 3;
            msg.obj = data;
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(1);
        }

    }

    @Override
    public void onFail(VolleyError error, String msg, int id) {
        // Only the message text reaches the handler; the VolleyError and the request id are
        // dropped.
        Message msgOne = handler.obtainMessage();
        msgOne.what = 2;
        msgOne.obj = msg;
        handler.sendMessage(msgOne);
    }
}
