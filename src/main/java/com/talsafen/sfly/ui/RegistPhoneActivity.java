/*
 * Phone registration screen whose three buttons submit registration, request an SMS code through
 * ErrorMessages, or go back to RegistActivity. Each click first reads the phone and both password
 * fields.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.utils.ErrorMessages;
import com.talsafen.sfly.utils.HttpCallback;

/**
 * 使用手机号码注册页面
 */
public class RegistPhoneActivity extends BaseActivity implements View.OnClickListener {

	private Button registButton; // "注册"按钮
	private Button backButton; // "返回"按钮
	private Button getCodeButton; // "获取验证码"
	private HttpCallback callback = new RegistPhoneLoginCallback(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_regist_phone;
	}

	// 初始化控件
	@Override
	protected void initViews() {
		View rl_reg_back = findViewById(R.id.regist_title);
		((TextView) rl_reg_back.findViewById(R.id.barTitle)).setText(R.string.regist);
		registButton = (Button) findViewById(R.id.bt_registdialog);
		registButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.im_regist_back);
		backButton.setOnClickListener(this);
		getCodeButton = (Button) findViewById(R.id.bt_emailregist_code);
		getCodeButton.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected boolean shouldRegisterReceiver() {
		return false;
	}

	@Override
	protected void registerFilters(IntentFilter filter) {
		
	}

	@Override
	public void onClick(View view) {
		// The phone and both passwords are read on every click, including the back button, which
		// uses none of them.
		String phone = ((EditText) findViewById(R.id.tv_userphone)).getText().toString();
		String code = "";
		String pwd1 = ((EditText) findViewById(R.id.tv_password1)).getText().toString();
		String pwd2 = ((EditText) findViewById(R.id.tv_password2)).getText().toString();
		switch (view.getId()) {
		case R.id.bt_registdialog:
			// The arguments are passed as phone, verification code, second password, first
			// password, the literal "uuid", and the callback field.
			ErrorMessages.registPhone(phone, ((EditText) findViewById(R.id.et_verify_code)).getText().toString(), pwd2, pwd1, "uuid", callback);
			break;
		case R.id.im_regist_back:
			// Closes this screen and opens RegistActivity, the combined phone sign-up and reset
			// page.
			finish();
			startActivity(new Intent(RegistPhoneActivity.this, RegistActivity.class));
			break;
		case R.id.bt_emailregist_code:
			// Passes the empty code string built above and no callback.
			ErrorMessages.getSimCode(phone, code, null);
			break;
		}
	}

}
