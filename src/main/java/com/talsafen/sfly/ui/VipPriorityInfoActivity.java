/*
 * VIP privilege details screen that supplies only its layout and the purchased_title string as its
 * title. Its init hooks and click handler are empty, and it registers no broadcast receiver.
 */
package com.talsafen.sfly.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.talsafen.sfly.R;

/**
 * vip特权详细
 * 
 */
public class VipPriorityInfoActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_vip_priority_info;
	}

	@Override
	public String showTitleName() {
		return getResources().getString(R.string.purchased_title);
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

	@Override
	public void onClick(View view) {
	}

}
