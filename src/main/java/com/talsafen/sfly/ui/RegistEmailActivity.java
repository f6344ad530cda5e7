/*
 * Registers an account by email and password with an optional invitation code. The email can be
 * prefilled from the "email" intent extra, and EmailTextWatcher follows edits to the field. A
 * submit click checks the input in order, then calls ApiService.registEmail with registerCallback,
 * which wraps this activity; the reply ends in onSuccess or onFail, which posts message 0 for
 * success or 1 for failure to RegistEmailHandler. The phone link closes this screen and opens
 * RegistActivity.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.LoginStatusListener;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.HttpCallback;
import com.talsafen.sfly.widget.MyImageButton;

import org.json.JSONObject;

/**
 * 使用邮箱注册页面
 */

public class RegistEmailActivity extends BaseActivity implements View.OnClickListener, ResponseCallback<JSONObject> {

	/**
	 * Package-visible so EmailTextWatcher, which is given this activity, can use it together with
	 * clearEmailButton.
	 */
	EditText emailField;
	ImageButton clearEmailButton;
	private EditText passwordField;
	private EditText inviteCodeField;
	private Button submitButton;
	private TextView switchToPhoneLink;
	private MyImageButton passwordToggle;
	private boolean passwordVisible = false;
	/**
	 * Set on each submit click before validation, so it holds the last submitted address.
	 */
	String email;
	private Handler handler = new RegistEmailHandler(this);

	private HttpCallback callback = new RegistEmailLoginCallback(this);

	LoginStatusListener registerCallback = new LoginStatusListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_regist_email;
	}
	
	@Override
	public String showTitleName() {
		return getResources().getString(R.string.regist_email);
	}

	// 初始化控件
	@Override
	protected void initViews() {
		clearEmailButton = (ImageButton) findViewById(R.id.im_regist_deleteemail);
		clearEmailButton.setOnClickListener(this);
		passwordToggle = (MyImageButton) findViewById(R.id.show_password_email);
		passwordToggle.setOnClickListener(this);
		emailField = (EditText) findViewById(R.id.et_rgistemail_emial);
		inviteCodeField = (EditText) findViewById(R.id.et_invitation_code);
		emailField.addTextChangedListener(new EmailTextWatcher(this));
		passwordField = (EditText) findViewById(R.id.et_emailregist_password1);
		submitButton = (Button) findViewById(R.id.bt_emailregist);
		submitButton.setOnClickListener(this);
		switchToPhoneLink = (TextView) findViewById(R.id.tv_gophone);
		switchToPhoneLink.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Only a non-null, non-empty extra replaces the field, so a missing extra leaves it blank.
		String intent_email = getIntent().getStringExtra("email");
		if (intent_email != null && !"".equals(intent_email)) {
			emailField.setText(intent_email);
		}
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
		switch (view.getId()) {
		case R.id.im_regist_deleteemail:
			emailField.setText("");
			// Hides the clear button right after emptying the field.
			clearEmailButton.setVisibility(View.GONE);
			break;
		case R.id.bt_emailregist:
			email = emailField.getText().toString();
			String pwd = passwordField.getText().toString();
			// Checks run in order (empty email, then format through AppUtils.checkEmail, then
			// empty password), and each failure shows a long toast and returns before any request.
			if (TextUtils.isEmpty(email)) {
				Toast.makeText(this, R.string.lable_mail_null, Toast.LENGTH_LONG).show();
				return;
			}
			if (!AppUtils.checkEmail(email)) {
				Toast.makeText(this, R.string.lable_mail_error, Toast.LENGTH_LONG).show();
				return;
			}
			if (TextUtils.isEmpty(pwd)) {
				Toast.makeText(this, R.string.pwd_null, Toast.LENGTH_LONG).show();
				return;
			}

			String invitationCode = inviteCodeField.getText().toString();
			if (invitationCode == null || invitationCode.equals("null")) {
				invitationCode = "";
			}

			String uuid = UserManager.getInstance().getUUID();
			// The progress dialog is shown before the request; neither callback here dismisses it.
			DialogHelper.getInstance().showDialog(this);
			ApiService.registEmail(email, pwd, uuid, invitationCode, registerCallback);
			break;
		case R.id.show_password_email:
			passwordVisible = !passwordVisible;
			passwordToggle.setState(passwordVisible, passwordField);
			break;
		case R.id.tv_gophone:
			finish();
			startActivity(new Intent(this, RegistActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(JSONObject result, int code) {
		if (null != result) {
			// A null result posts message 1 with no text, while onFail puts the server message in
			// obj, so the handler must accept a null obj.
			handler.sendEmptyMessage(0);
		} else {
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onFail(VolleyError error, String msg, int status) {
		Message m = handler.obtainMessage(1);
		m.obj = msg;
		handler.sendMessage(m);
	}

}
