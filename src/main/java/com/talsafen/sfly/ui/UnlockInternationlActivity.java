/*
 * Lets a VIP user request a verification code for a phone number plus a dialing prefix, and then
 * submit the phone number, prefix and code to unlock. initData fills the spinner from
 * AppUtils.addRegion. The spinner's selected position indexes countryCodes to pick the prefix.
 * Both buttons go through onClick: a non-VIP user gets the buy-VIP dialog, and empty input or no
 * network shows a toast. Otherwise a progress dialog opens before the ApiService call. onSuccess
 * and onFail close that dialog and, for request code 10002, post to UnlockHandler, with success
 * also storing the unlocked flag.
 */
package com.talsafen.sfly.ui;

import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 解锁国际版界面
 * 
 */
public class UnlockInternationlActivity extends BaseActivity implements
		View.OnClickListener, ResponseCallback<JSONObject> {

	/**
	 * The selected position of this spinner is used directly as an index into countryCodes.
	 */
	private Spinner countrySpinner;
	private EditText phoneEditText;
	private EditText codeEditText;
	Button sendCodeButton;
	private Button unlockButton;

	/**
	 * Receives message 0 after a successful request 10002 and message 1 after a failed one.
	 */
	Handler handler = new UnlockHandler(this);

	/**
	 * Callback built on this activity and passed to ApiService.getVerifyCode.
	 */
	ResultJsonListener verifyCodeCallback = new ResultJsonListener(this);

	/**
	 * Only the LoginStatusListener wrapping this object is handed to ApiService.vipUserUnlock.
	 */
	ResponseCallback<JSONObject> unlockCallbackListener = new UnlockCallbackListenerImpl(
			this);
	LoginStatusListener unlockCallback = new LoginStatusListener(
			unlockCallbackListener);
	/**
	 * The prefix for spinner position i is countryCodes[i], so the order of this array has to line
	 * up with the entries that AppUtils.addRegion adds. The chosen string is sent as-is next to
	 * the phone number.
	 */
	private static final String[] countryCodes = new String[] { "+1", "+1",
			"+81", "+82", // 韩国
			"+852", "+853", "+886", "+216", "+998", "+269", "+351", "+227",
			"+375", "+1809", "+56", "+1264", "+1345", "+502", "+55", "+258",
			"+597", "+223", "+967", "+27", "+62", "+63", "+973", "+1784",
			"+592", "+996", "+253", "+48", "+7", "+1649", "+1268", "+691",
			"+680", "+57", "+243", "+850", "+966", "+40", "+387", "+242",
			"+389", "+670", "+54", "+228", "+974", "+595", "+1671", "+244",
			"+599", "+84", "+98", "+374", "+590", "+965", "+506", "+676",
			"+94", "+963", "+376", "+41", "+1664", "+254", "+268", "+975",
			"+372", "+238", "+47", "+224", "+261", "+218", "+298", "+234",
			"+90", "+977", "+53", "+92", "+250", "+995", "+226", "+353",
			"+91", "+856", "+58", "+377", "+352", "+1876", "+357", "+213",
			"+93", "+964", "+992", "+1758", "+507", "+1284", "+423", "+232",
			"+32", "+970", "+44", "+504", "+266", "+221", "+687", "+222",
			"+251", "+855", "+971", "+245", "+382", "+960", "+231", "+220",
			"+34", "+508", "+60", "+66", "+240", "+689", "+1242", "+686",
			"+65", "+61", "+230", "+46", "+49", "+594", "+256", "+257", "+233",
			"+267", "+421", "+1340", "+30", "+679", "+972", "+596", "+598",
			"+373", "+236", "+229", "+359", "+20", "+994", "+1869", "+95",
			"+685", "+252", "+350", "+52", "+503", "+263", "+265", "+420",
			"+591", "+386", "+64", "+248", "+43", "+976", "+370", "+682",
			"+299", "+211", "+675", "+45", "+593", "+212", "+678", "+677",
			"+673", "+249", "+355", "+1246", "+239", "+358", "+1473",
			"+962", "+356", "+33", "+264", "+381", "+235", "+225", "+262",
			"+241", "+1767", "+1868", "+380", "+255", "+993", "+961", "+968",
			"+39", "+385", "+1787", "+509", "+260", "+51", "+36", "+354",
			"+237", "+7", "+505", "+31", "+880", "+501", "+1441", "+297",
			"+371", "+378" };

	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_unlock_international;
	}

	@Override
	protected void initViews() {
		countrySpinner = (Spinner) findViewById(R.id.spinner_code);
		unlockButton = (Button) findViewById(R.id.btn_unlock);
		unlockButton.setOnClickListener(this);
		sendCodeButton = (Button) findViewById(R.id.btn_send_code);
		sendCodeButton.setOnClickListener(this);
		phoneEditText = (EditText) findViewById(R.id.et_phone_num);
		codeEditText = (EditText) findViewById(R.id.et_verify_code);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Fills the country spinner so that a prefix is selected before either button can be used.
		getBroadcastManager();
	}

	/**
	 * No broadcast receiver is used on this screen, so registerFilters stays empty.
	 */
	@Override
	protected boolean shouldRegisterReceiver() {
		return false;
	}

	@Override
	protected void registerFilters(IntentFilter filter) {
		
	}

	@Override
	public String showTitleName() {
		return getResources().getString(R.string.intercontinental_unlock);
	}

	/**
	 * Builds the region list with the app Resources, wraps it in a standard spinner adapter and
	 * selects position 0, so the default prefix is countryCodes[0].
	 */
	private void getBroadcastManager() {
		Resources res = getResources();
		ArrayList<String> regionsList = new ArrayList<String>();
		AppUtils.addRegion(regionsList, res);

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, regionsList);
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		countrySpinner.setAdapter(arrayAdapter);
		countrySpinner.setSelection(0);
	}

	@Override
	public void onClick(View view) {

		// Both fields are read and trimmed up front for either button, so a phone number made only
		// of spaces counts as empty.
		String phoneNumber = phoneEditText.getText().toString().trim();
		String verifycode = codeEditText.getText().toString().trim();

		switch (view.getId()) {
		case R.id.btn_send_code:
			// The VIP check runs first, so a non-VIP user sees the buy dialog and none of the
			// input checks run.
			if (!UserManager.getInstance().isVip()) {
				DialogHelper.showBuyVipDialog(this, R.string.dialog_msg_unlock);
				return;
			}
			// A position of -1 (nothing selected) or one past the array keeps countryCodes[0];
			// position 3, for example, gives countryCodes[3].
			int index = countrySpinner.getSelectedItemPosition();
			String code = countryCodes[0];
			if (index >= 0 && index < countryCodes.length) {
				code = countryCodes[index];
			}
			if (TextUtils.isEmpty(phoneNumber)) {
				Toast.makeText(this, R.string.tip_msg1, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// The network is checked last, so input errors are still reported while offline.
			if (!NetworkUtils.isNetworkConnected()) {
				Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// The progress dialog opened here is closed in onSuccess or onFail.
			DialogHelper.getInstance().showDialog(this);
			ApiService.getVerifyCode(phoneNumber, code, verifyCodeCallback);
			break;
		case R.id.btn_unlock:
			// Same VIP, prefix and phone checks as the send-code branch, plus a check that the
			// verification code is not empty.
			if (!UserManager.getInstance().isVip()) {
				DialogHelper.showBuyVipDialog(this, R.string.dialog_msg_unlock);
				return;
			}
			int index2 = countrySpinner.getSelectedItemPosition();
			String code2 = countryCodes[0];
			if (index2 >= 0 && index2 < countryCodes.length) {
				code2 = countryCodes[index2];
			}
			if (TextUtils.isEmpty(phoneNumber)) {
				Toast.makeText(this, R.string.tip_msg1, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (TextUtils.isEmpty(verifycode)) {
				Toast.makeText(this, R.string.tip_msg13, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (!NetworkUtils.isNetworkConnected()) {
				Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			DialogHelper.getInstance().showDialog(this);
			// The result arrives through unlockCallback, which wraps unlockCallbackListener.
			ApiService.vipUserUnlock(phoneNumber, code2, verifycode,
					unlockCallback);
			break;
		}

	}

	@Override
	public void onSuccess(JSONObject result, int requestCode) {
		// Dismissed for every request code, so the dialog opened by either button is closed.
		DialogHelper.getInstance().dismissDialog();

		// Only request code 10002 goes further: handler message 0 is posted and the response's
		// "unlocked" value is stored, with optBoolean giving false when the key is missing.
		if (requestCode == 10002) {
			handler.sendEmptyMessage(0);
			UserManager.getInstance().setUnlocked(result.optBoolean("unlocked"));
		}
	}

	@Override
	public void onFail(VolleyError volleyError, String errorMsg, int requestCode) {
		DialogHelper.getInstance().dismissDialog();

		// For other request codes, a failure only closes the dialog.
		if (requestCode == 10002) {
			handler.sendEmptyMessage(1);
		}
	}

}
