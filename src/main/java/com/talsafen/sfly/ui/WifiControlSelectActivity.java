/*
 * Lets the user pick between ordinary Wi-Fi control and the VIP lane. A tap stores the choice
 * through setKeyIfvipWifi, and showChoice redraws both check marks from the stored value and the
 * current VIP state after each change and on start. A user who is not VIP tapping the VIP lane
 * gets a buy-VIP dialog instead, and the stored choice stays as it was.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;

/**
 * Wi-Fi专道选择: ordinary Wi-Fi control for everyone, or the VIP lane, which only a VIP user can
 * take; the choice is kept in AppSettings (key_ifvip_wifi).
 */
public class WifiControlSelectActivity extends BaseActivity implements View.OnClickListener {

	private ImageView ordinaryCheck;
	private ImageView vipCheck;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wifi_control_select;
	}

	@Override
	public String showTitleName() {
		return getString(R.string.select_wifi_control);
	}

	@Override
	protected void initViews() {
		findViewById(R.id.ordinary_wifi_layout).setOnClickListener(this);
		findViewById(R.id.vip_wifi_layout).setOnClickListener(this);
		ordinaryCheck = (ImageView) findViewById(R.id.ordinary_wifi_check);
		vipCheck = (ImageView) findViewById(R.id.vip_wifi_check);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		showChoice();
	}

	@Override
	protected boolean shouldRegisterReceiver() {
		return false;
	}

	@Override
	protected void registerFilters(IntentFilter filter) {
	}

	/**
	 * The VIP lane shows as chosen only while the user is VIP, as the Wi-Fi home screen reads it.
	 */
	private void showChoice() {
		// For example, a stored VIP choice with a lapsed VIP state gives vipLane false, so the
		// ordinary mark shows although the setting is still true.
		boolean vipLane = UserManager.getInstance().isVip() && AppSettings.getInstance().getKeyIfVipVWifiLevel();
		// INVISIBLE rather than GONE keeps each mark's space, so the rows do not shift when the
		// choice changes.
		ordinaryCheck.setVisibility(vipLane ? View.INVISIBLE : View.VISIBLE);
		vipCheck.setVisibility(vipLane ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ordinary_wifi_layout:
			// The ordinary lane needs no check and is always saved.
			AppSettings.getInstance().setKeyIfvipWifi(false);
			showChoice();
			break;
		case R.id.vip_wifi_layout:
			// Without VIP nothing is saved and the marks stay as they were.
			if (!UserManager.getInstance().isVip()) {
				showBuyVipDialog();
				break;
			}
			AppSettings.getInstance().setKeyIfvipWifi(true);
			showChoice();
			break;
		}
	}

	private void showBuyVipDialog() {
		Dialog dialog = new Dialog(this, R.style.buyVip);
		// An empty BitmapDrawable replaces the window's default background, so only the inflated
		// layout is drawn.
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_go_vip, null);
		dialog.setContentView(view);
		((TextView) view.findViewById(R.id.buy_vip_dialog_text)).setText(R.string.vip_wifi_control_info);
		// Both button listeners are given this dialog instance.
		view.findViewById(R.id.buy_vip_dialog_cancel_tv).setOnClickListener(new CancelDialogClickListener2(this, dialog));
		view.findViewById(R.id.buy_vip_dialog_ok_tv).setOnClickListener(new BuyVipClickListener(this, dialog));
		dialog.show();
	}
}
