/*
 * Shows a fixed settings screen: BaseActivity inflates activity_miui_settings under the MIUI
 * security title, with no views, data or broadcast receiver to set up.
 */
package com.talsafen.sfly.ui;

import android.content.IntentFilter;
import android.os.Bundle;

import com.talsafen.sfly.R;

public class MiUISettingActivity extends BaseActivity{

	@Override
	protected void registerFilters(IntentFilter filters) {
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_miui_settings;
	}

	@Override
	protected void initViews() {
	}

	@Override
	public String showTitleName() {
		return getResources().getString(R.string.miui_security_setting);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected boolean shouldRegisterReceiver() {
		return false;
	}
}
