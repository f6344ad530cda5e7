/*
 * Hosts one MeterProcessView in the BaseActivity template. getLayoutId supplies the layout,
 * initViews looks up the meter and initData then sets it, so the lookup has to come first.
 */
package com.talsafen.sfly.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.talsafen.sfly.R;
import com.talsafen.sfly.widget.MeterProcessView;

/**
 * Shows a meter fixed at 99 percent. It registers no broadcast receiver, so registerFilters stays
 * empty.
 */
public class OpenSFlyActivity extends BaseActivity implements View.OnClickListener {
	private MeterProcessView progressView;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_open_sfly;
	}

	@Override
	protected void initViews() {
		progressView = (MeterProcessView) findViewById(R.id.progressView);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// 99 is the only value this screen ever sets.
		progressView.setProgress(99);
	}

	@Override
	protected boolean shouldRegisterReceiver() {
		return false;
	}

	@Override
	protected void registerFilters(IntentFilter bcf) {
		
	}

	@Override
	public void onClick(View v) {
		
	}
}
