/*
 * Shows whether ad and bad-site blocking is active, lists blocked entries from VpnSettings, and
 * switches both kinds of blocking on or off together. The status counts as on only when both flags
 * are set and AppUtils reports the VPN really connected. A switch changes the flags, shows a
 * progress dialog, and restarts or starts LocalVpnService, asking for VPN consent under request
 * 100 when Android needs it. SecurityHandler gets message 4 on a consent refusal or 21 seconds
 * later. Two receivers, registered in initData and unregistered in onDestroy, listen for
 * state-change, status and error broadcasts.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.adapter.NetBlockAdapter;
import com.talsafen.sfly.data.bean.AppNetBean;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.vpn.LocalVpnService;

import java.util.List;

public class NetSecurityActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView statusIcon;
	private ImageView warningIcon;
	private TextView statusText;
	private TextView blockCountText;
	private LinearLayout statusContainer;

	private ListView blockListView;
	private NetBlockAdapter blockAdapter;

	private View toggleButton;
	private View emptyView;

	private Dialog loginDialog;
	private LinearLayout blockCountLayout;
	
	private VpnStateReceiver vpnStateReceiver;
	private ErrorDialogReceiver errorReceiver;
	
	Dialog progressDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_net_security;
	}

	@Override
	protected void initViews() {
		blockCountText = (TextView) findViewById(R.id.block_count);
		statusText = (TextView) findViewById(R.id.status_text);
		statusIcon = (ImageView) findViewById(R.id.status_icon);
		warningIcon = (ImageView) findViewById(R.id.warning_icon);
		statusContainer = (LinearLayout) findViewById(R.id.status_layout);

		blockListView = (ListView) findViewById(R.id.block_list);

		emptyView = findViewById(R.id.block_empty);
		toggleButton = findViewById(R.id.scan_button);
		blockCountLayout = (LinearLayout) findViewById(R.id.block_count_layout);

		toggleButton.setClickable(true);
		toggleButton.setOnClickListener(this);
	}

	@Override
	public String showTitleName() {
		return getResources().getString(R.string.net_security_title);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		getBroadcastManager();
		loginDialog = DialogHelper.createLoginDialog(this);

		vpnStateReceiver = new VpnStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talsafen.sfly.vpn.LocalVpnService.VPN_STATE_CHANGE");
        filter.addAction("com.talsafen.sfly.GET_STATUS_SUCCESE_ACTION");
        registerReceiver(vpnStateReceiver, filter);
        
        errorReceiver = new ErrorDialogReceiver(this);
        IntentFilter errFilter = new IntentFilter();
        errFilter.addAction("com.talsafen.sfly.vpn.LocalVpnService.ERROR");
        registerReceiver(errorReceiver, errFilter);
	}

	/**
	 * Rebuilds the status area from saved settings. With blocking active, the list or the empty
	 * hint is chosen by list size and the block counter is shown. Otherwise the list is hidden
	 * behind the empty hint and the counter row is removed.
	 */
	final void getBroadcastManager() {

		List<AppNetBean> blockList = VpnSettings.getNetBlockMap();

		boolean blockOn = VpnSettings.isBadNetOpen() && VpnSettings.isAdOpen();
		blockAdapter = new NetBlockAdapter(blockList);
		blockListView.setAdapter(blockAdapter);

		if (blockOn && AppUtils.isVpnRealConnected()) {
			if (blockList.size() > 0) {
				emptyView.setVisibility(View.GONE);
				blockListView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				blockListView.setVisibility(View.GONE);
			}

			warningIcon.setVisibility(View.INVISIBLE);
			statusIcon.setImageResource(R.drawable.ad_opened);
			statusText.setText(R.string.ad_keep_working_status_tip);
			blockCountText.setVisibility(View.VISIBLE);

			int netBlockNum = VpnSettings.getNetBlockNum();
			blockCountText.setText(String.valueOf(netBlockNum));
			statusText.setTextColor(getResources().getColor(
					R.color.keeping_working));
			blockCountLayout.setVisibility(View.VISIBLE);
		} else {
			blockCountText.setVisibility(View.GONE);
			statusText.setText(R.string.ad_not_start_working);
			warningIcon.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.ad_not_opened);
			statusContainer.bringToFront();
			emptyView.setVisibility(View.VISIBLE);
			blockListView.setVisibility(View.GONE);
			statusText.setTextColor(getResources().getColor(
					R.color.not_keeping_working));
			blockCountLayout.setVisibility(View.GONE);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 is the VPN consent asked in startVpnToggle.
		if (requestCode == 100) {
			// On consent the VPN start is sent directly; on refusal message 4 is sent at once
			// instead of waiting for the delayed one.
			if (resultCode == RESULT_OK) {
				LocalVpnService.sendVpnStartIntent(this);
			} else {
				handler.sendEmptyMessage(4);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(vpnStateReceiver);
		unregisterReceiver(errorReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.scan_button: // toggles ad and bad-site blocking
			// If all three checks pass, both flags are cleared. In every other case, including
			// when only one flag is on, both are set.
			if (VpnSettings.isBadNetOpen() && VpnSettings.isAdOpen() && AppUtils.isVpnRealConnected()) {
				progressDialog = DialogHelper.getInstance().
						genDialog(this, getString(R.string.ad_close_progress_dialog_content));
				VpnSettings.setBadNetOpen(false);
				VpnSettings.setAdOpen(false);
            } else {
				progressDialog = DialogHelper.getInstance().
						genDialog(this, getString(R.string.ad_open_progress_dialog_content));
				VpnSettings.setBadNetOpen(true);
				VpnSettings.setAdOpen(true);
			}
			
			startVpnToggle();
			break;

		}

	}
	
	/**
	 * The null check creates the generic restart dialog only when no caller prepared one, and
	 * onClick always prepares one. Removing pending message 4 before queueing keeps a single
	 * timeout: two quick toggles leave one message, due 21000 ms after the second.
	 */
	private void startVpnToggle() {
		if (progressDialog == null) {
    		progressDialog = DialogHelper.getInstance().
    				genDialog(this, getString(R.string.vpn_restart));
    	}
    	
    	progressDialog.show();
		handler.removeMessages(4);
		handler.sendEmptyMessageDelayed(4, 21 * 1000);
    	
    	waitingVpnResult = true;
		// When we start a VPN, Android will popup a dialog to ask for user permission
		if (LocalVpnService.isVpnConnected(this)) {
			LocalVpnService.restartVpn(this);
		} else {
			// A null prepare intent means consent is already granted, so the start goes out at
			// once; otherwise the answer arrives in onActivityResult.
			Intent intent = LocalVpnService.getPrepareVpnIntent(this);
	        if (intent != null) {
	            startActivityForResult(intent, 100);
	        } else {
				LocalVpnService.sendVpnStartIntent(this);
			}
		}
	}

	boolean waitingVpnResult = false;
	/**
	 * Field initializers run when the object is constructed, so handler is set before any
	 * lifecycle callback even though it is declared last.
	 */
	Handler handler = new SecurityHandler(this);
	private boolean vpnStarting = false;
	
}
