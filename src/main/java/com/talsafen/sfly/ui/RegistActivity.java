/*
 * Handles sign-up by phone and, when the "key_find_password_by_phone" extra is true, password
 * reset by phone. Every click reads the phone, both password fields, the invitation code and the
 * country code taken from the spinner position, then sends a request through ApiService.
 * Verification-code requests start a countdown through RegistHandler. Server replies come back to
 * onSuccess or onFail, which dismiss the progress dialog and post numbered messages to that
 * handler.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.LoginStatusListener;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.callback.ResultJsonListener;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.NetworkUtils;
import com.talsafen.sfly.widget.MyImageButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 使用手机号码注册(找回密码)页面
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener, ResponseCallback<JSONObject> {
	private Spinner countrySpinner;
	private EditText inviteCodeField;
	/**
	 * Disabled when a code is requested; the countdown in RegistHandler works with this button.
	 */
	Button verifyCodeButton;
	private Button submitButton; // "注册"或"重置密码"按钮
	private TextView emailSwitchView; // "使用邮箱注册"链接
	private MyImageButton passwordToggle; // 切换密码明文/暗文
	private TextView phoneLabel;

	private boolean passwordVisible = false; // 密码是否明文可见
	private boolean firstCodeRequest = true; // 是否第一次点击"获取验证码"按钮
	/**
	 * Countdown before the code can be sent again; onFail sets it to -2 before posting message 3.
	 */
	int countdownSeconds = 60; // 重新发送按钮倒计时
	/**
	 * Message 4 is posted when a code is requested, 0 after a first code request succeeds, 2 after
	 * registration succeeds, and 3 with the error text on failure.
	 */
	Handler handler = new RegistHandler(this); // 倒计时使用
	private String phoneNumber = null; // 用户手机号
	/**
	 * Set from the intent in initData; it changes the title, button text and hint, and makes
	 * submit call resetPasswordByPhone instead of registPhone.
	 */
	boolean findPasswordMode = false;

	/**
	 * Indexed by spinner position, so its order must match the list built in initCountrySpinner,
	 * with default_country_code at index 0 followed by the entries from AppUtils.addRegion. Some
	 * codes, such as "+1" and "+7", appear more than once because several regions share them.
	 */
	private static final String[] COUNTRY_CODES = { "+86", "+1", "+1", "+81", "+82", "+852", "+853", "+886", "+216",
			"+998", "+269", "+351", "+227", "+375", "+1809", "+56", "+1264", "+1345", "+502", "+55", "+258", "+597",
			"+223", "+967", "+27", "+62", "+63", "+973", "+1784", "+592", "+996", "+253", "+48", "+7", "+1649", "+1268",
			"+691", "+680", "+57", "+243", "+850", "+966", "+40", "+387", "+242", "+389", "+670", "+54", "+228", "+974",
			"+595", "+1671", "+244", "+599", "+84", "+98", "+374", "+590", "+965", "+506", "+676", "+94", "+963",
			"+376", "+41", "+1664", "+254", "+268", "+975", "+372", "+238", "+47", "+224", "+261", "+218", "+298",
			"+234", "+90", "+977", "+53", "+92", "+250", "+995", "+226", "+353", "+91", "+856", "+58", "+377", "+352",
			"+1876", "+357", "+213", "+93", "+964", "+992", "+1758", "+507", "+1284", "+423", "+232", "+32", "+970",
			"+44", "+504", "+266", "+221", "+687", "+222", "+251", "+855", "+971", "+245", "+382", "+960", "+231",
			"+220", "+34", "+508", "+60", "+66", "+240", "+689", "+1242", "+686", "+65", "+61", "+230", "+46", "+49",
			"+594", "+256", "+257", "+233", "+267", "+421", "+1340", "+30", "+679", "+972", "+596", "+598", "+373",
			"+236", "+229", "+359", "+20", "+994", "+1869", "+95", "+685", "+252", "+350", "+52", "+503", "+263",
			"+265", "+420", "+591", "+386", "+64", "+248", "+43", "+976", "+370", "+682", "+299", "+211", "+675",
			"+45", "+593", "+212", "+678", "+677", "+673", "+249", "+355", "+1246", "+239", "+358", "+1473", "+962",
			"+356", "+33", "+264", "+381", "+235", "+225", "+262", "+241", "+1767", "+1868", "+380", "+255", "+993",
			"+961", "+968", "+39", "+385", "+1787", "+509", "+260", "+51", "+36", "+354", "+237", "+7", "+505", "+31",
			"+880", "+501", "+1441", "+297", "+371", "+378" };
	/**
	 * Both callbacks wrap this activity, so registration, reset and verification-code replies all
	 * end in onSuccess or onFail.
	 */
	LoginStatusListener registerCallback = new LoginStatusListener(this);
	ResultJsonListener verifyCallback = new ResultJsonListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_regist;
	}

	// 初始化控件
	@Override
	protected void initViews() {
		passwordToggle = (MyImageButton) findViewById(R.id.show_password);
		passwordToggle.setOnClickListener(this); // 切换是否明文可见
		submitButton = (Button) findViewById(R.id.bt_regist); // "注册"按钮
		submitButton.setOnClickListener(this);
		emailSwitchView = (TextView) findViewById(R.id.tv_goemail); // "邮箱注册"
		emailSwitchView.setOnClickListener(this);
		verifyCodeButton = (Button) findViewById(R.id.bt_getcode); // "获取验证码"
		verifyCodeButton.setOnClickListener(this);
		// This view is also read as the second password in onClick; in find-password mode its hint
		// becomes the verification-code prompt, so whatever is typed there is sent in the pwd2
		// slot.
		phoneLabel = (TextView) findViewById(R.id.et_password2); // 重复密码字段label
		countrySpinner = (Spinner) findViewById(R.id.spinner_country); // 国家
		inviteCodeField = (EditText) findViewById(R.id.et_invitation_code); // 邀请码
	}

	@Override
	public String showTitleName() {
		return getResources().getString(R.string.regist);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		findPasswordMode = getIntent().getBooleanExtra("key_find_password_by_phone", false);
		if (findPasswordMode) {
			setTitleName(R.string.find_password);
			submitButton.setText(R.string.btn_submit);
			phoneLabel.setHint(R.string.verify_code);
			emailSwitchView.setVisibility(View.GONE);
		}
		
		initCountrySpinner();
	}

	private void initCountrySpinner() {
		Resources res = getResources();
		ArrayList<String> countryName = new ArrayList<String>();
		// The default entry takes position 0, which setSelection(0) selects and which maps to
		// COUNTRY_CODES[0].
		countryName.add(res.getString(R.string.default_country_code));
		AppUtils.addRegion(countryName, res);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, // 上下文
				android.R.layout.simple_spinner_item, // 默认下拉项样式
				countryName); // 下拉项数据

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		countrySpinner.setAdapter(adapter);
		countrySpinner.setSelection(0);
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
		// All fields are read before the switch, even for clicks such as the password toggle that
		// use none of them.
		EditText etV = null;
		etV = (EditText) findViewById(R.id.et_phonenumber);
		if (etV != null) {
			phoneNumber = etV.getText().toString();
		}
		String pwd = ((EditText) findViewById(R.id.et_password1)).getText().toString();
		EditText et = ((EditText) findViewById(R.id.et_password2));
		String pwd2 = et.getText().toString();
		String uuid = UserManager.getInstance().getUUID();
		String countryCode = "";
		int co = countrySpinner.getSelectedItemPosition();
		// A position outside the table leaves the code empty; for example, no selection gives -1,
		// which sends "".
		if (co >= 0 && co < COUNTRY_CODES.length) {
			countryCode = COUNTRY_CODES[co];
		}
		String invitationCode = inviteCodeField.getText().toString();
		// getText().toString() does not return null, so in practice this only turns a typed "null"
		// into an empty code.
		if (invitationCode == null || invitationCode.equals("null")) {
			invitationCode = "";
		}
		switch (view.getId()) {
		case R.id.bt_regist:
			// Only network state is checked before submitting; the field values are left to the
			// server to validate.
			if (!NetworkUtils.isNetworkConnected()) {
				Toast.makeText(this, R.string.lable_no_net, Toast.LENGTH_SHORT).show();
				return;
			}
			DialogHelper.getInstance().showDialog(this);
			if (findPasswordMode) {
				ApiService.resetPasswordByPhone(phoneNumber, countryCode, pwd, pwd2, invitationCode, registerCallback);
			} else {
				ApiService.registPhone(phoneNumber, countryCode, pwd, pwd2, uuid, invitationCode, registerCallback);
			}
			break;
		case R.id.show_password: // 设定密码是否显示
			passwordVisible = !passwordVisible;
			passwordToggle.setState(passwordVisible, et);
			break;
		case R.id.bt_getcode: // 获取短信验证码
			if (TextUtils.isEmpty(phoneNumber)) {
				Toast.makeText(this, R.string.hint_phone_null, Toast.LENGTH_SHORT).show();
				return;
			}
			if (!NetworkUtils.isNetworkConnected()) {
				Toast.makeText(this, R.string.lable_no_net, Toast.LENGTH_SHORT).show();
				return;
			}
			DialogHelper.getInstance().showDialog(this);
			// The button is disabled and the countdown started before the request is sent, so
			// repeated taps cannot send a second request while it is pending.
			verifyCodeButton.setClickable(false);
			handler.sendEmptyMessage(4);
			ApiService.getVerifyCode(phoneNumber, countryCode, verifyCallback);
			break;
		case R.id.tv_goemail: // 跳转到邮箱注册
			finish();
			startActivity(new Intent(this, RegistEmailActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(JSONObject result, int code) {
		DialogHelper.getInstance().dismissDialog();
		if (result != null) {
			// Code 10002 on the first request posts message 0; code 10007 posts message 2 and
			// stores the returned token, with the phone number as user name. Other codes only
			// dismiss the dialog.
			if (code == 10002 && firstCodeRequest) {
				handler.sendEmptyMessage(0);
			}

			if (code == 10007) {
				handler.sendEmptyMessage(2);
				String tokenText;
				tokenText = result.optString("token");
				UserManager.getInstance().setToken(tokenText);
				UserManager.getInstance().setUserName(phoneNumber);
			}
		}
	}

	@Override
	public void onFail(VolleyError error, String msg, int status) {
		DialogHelper.getInstance().dismissDialog();
		// Set before the message is posted, so the handler sees the new value when it runs message
		// 3.
		countdownSeconds = -2;
		Message m = handler.obtainMessage(3);
		m.obj = msg;
		handler.sendMessage(m);
	}

}
