/*
 * Phone verification screen that only supplies its title and layout; it registers no receiver, its
 * click handler and init hooks are empty, and it keeps a PhoneNumberCallback built on itself.
 */
package com.talsafen.sfly.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.talsafen.sfly.R;
import com.talsafen.sfly.utils.HttpCallback;

public class VerifyPhoneNumberActivity extends BaseActivity implements
		View.OnClickListener {
	
	private HttpCallback phoneNumberHelper = new PhoneNumberCallback(this);

	@Override
	public void onClick(View v) {	
	}

	@Override
	public String showTitleName() {
		return getResources().getString(R.string.phone_verify);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_verify_phone_number;
	}
	
	@Override
	protected void initViews() {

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
}
