/*
 * Changes the account password. onClick checks the three fields locally and, when every check
 * passes, sends the request through ApiService and disables the submit button. The result comes
 * back in onSuccess or onFail, which only post messages to a ModifyPwdHandler, 0 for success and 1
 * for failure, and leave the screen updates to that handler.
 */
package com.talsafen.sfly.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.LoginStatusListener;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.manager.ApiService;

import org.json.JSONObject;

public class ModifyPwdActivity extends BaseActivity implements OnClickListener, ResponseCallback<JSONObject>{
	private EditText oldPwdInput;
	private EditText newPwdInput;
	private EditText confirmPwdInput;

	Button submitButton;
	/**
	 * Message 1 carries the server's error text in obj when posted by onFail, and no text when
	 * posted for a null result.
	 */
	private Handler handler = new ModifyPwdHandler(this);
	/**
	 * Built around this activity and passed to ApiService.updatePassword with each request.
	 */
	LoginStatusListener passwordCallback = new LoginStatusListener(this);

	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_modify_pwd;
	}

	@Override
	public String showTitleName() {
		return getResources().getString(R.string.modify_pwd_title);
	}

	@Override
	protected void initViews() {
		oldPwdInput = (EditText) findViewById(R.id.old_pwd_input);
		newPwdInput = (EditText) findViewById(R.id.new_pwd_input);
		confirmPwdInput = (EditText) findViewById(R.id.new_pwd_confirm);
		submitButton = (Button) findViewById(R.id.submit_modify_pwd);
		submitButton.setOnClickListener(this);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}

	@Override
	protected boolean shouldRegisterReceiver() {
		return false;
	}

	@Override
	protected void registerFilters(IntentFilter paramIntentFilter) {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.submit_modify_pwd:
			String oldPwd = oldPwdInput.getText().toString();
			String newPwd = newPwdInput.getText().toString();
			String confirmPwd = confirmPwdInput.getText().toString();
			
			// Checks run in order and stop at the first failure, each with its own toast: old
			// password empty, new or confirm empty, new and confirm differ, new equals old.
			// Emptiness is tested before trimming, so a field of only spaces passes here and is
			// compared below as an empty string.
			if (TextUtils.isEmpty(oldPwd)) {
				Toast.makeText(this, R.string.input_old_pwd_tips, Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
				Toast.makeText(this, R.string.pwd_null_tips, Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The trimmed values are both compared and sent, so leading and trailing spaces are
			// not part of either password.
			oldPwd = oldPwd.trim();
			newPwd = newPwd.trim();
			confirmPwd = confirmPwd.trim();
			
			if (!newPwd.trim().equals(confirmPwd.trim())) {
				Toast.makeText(this, R.string.pwd_not_equal_tips, Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (newPwd.equals(oldPwd)) {
				Toast.makeText(this, R.string.old_new_pwd_equal_tips, Toast.LENGTH_SHORT).show();
				return;
			}
			ApiService.updatePassword(oldPwd, newPwd, passwordCallback);
			// Disabled after sending so a second tap cannot send another request while this one is
			// pending.
			submitButton.setEnabled(false);
			break;
		default:break;
		}
		
	}
	

	@Override
	public void onSuccess(JSONObject result, int requestType) {
		// A null body is treated as a failure and posted as message 1 without text.
		if(result != null){
			handler.sendEmptyMessage(0);
		} else {
			handler.sendEmptyMessage(1);
		}
		
	}

	@Override
	public void onFail(VolleyError error, String message, int requestType) {
		// obtainMessage takes a pooled Message; the text it carries may be null or empty.
		Message msg = handler.obtainMessage(1);
		msg.obj = message;
		handler.sendMessage(msg);
		
	}
}
