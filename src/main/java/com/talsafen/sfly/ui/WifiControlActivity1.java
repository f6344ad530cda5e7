/*
 * Runs the Wi-Fi speed-up screen. initViews binds the views, then initData builds the download
 * list adapter over downloadKeys and downloadMap, draws the switch from the VPN state, fills in
 * the speed figures and registers two receivers and a download listener, which onDestroy removes
 * again. Download callbacks are turned into handler messages 4 and 5, and the handler also polls
 * with message 7 only between onResume and onPause. Tapping the off layout runs startVpn, whose
 * system confirmation returns through onActivityResult, and message 2 finishes the start.
 */
package com.talsafen.sfly.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.callback.DownloadProgressListener;
import com.talsafen.sfly.data.adapter.DownloadAdapter;
import com.talsafen.sfly.data.bean.DownloadBean;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.update.ApkDownloader;
import com.talsafen.sfly.update.DialogUtils;
import com.talsafen.sfly.update.DownloadListener;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.NetworkUtils2;
import com.talsafen.sfly.vpn.LocalVpnService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wifi加速主页 (the home tile's and the notification's Wi-Fi screen): starts the speed-up on Wi-Fi,
 * shows the speed figures measured for this Wi-Fi, and lists the downloads the VPN sees.
 */
public class WifiControlActivity1 extends BaseActivity implements View.OnClickListener, DownloadProgressListener {

	ProgressDialog progressDialog;
	ApkDownloader downloadManager;
	/**
	 * Listener for APK downloads, created with this activity.
	 */
	DownloadListener downloadListener = new ApkDownloadListener1(this);

	/**
	 * Created on the first startVpn and reused after that.
	 */
	Dialog vpnDialog;
	/**
	 * Read once in initData and not updated by the code shown here.
	 */
	boolean vpnConnected = false;

	/**
	 * 2 follows the VPN coming up, 4 and 5 carry a download's change, 7 reads the list again every
	 * 2 s while the screen shows.
	 */
	Handler handler = new DownloadHandler(this);

	/**
	 * The adapter is built over these same two collections, the keys list giving the row order and
	 * the map holding each row's data.
	 */
	Map<String, DownloadBean> downloadMap = new HashMap<String, DownloadBean>();
	List<String> downloadKeys = new ArrayList<String>();
	DownloadAdapter downloadAdapter;
	ListView downloadListView;
	View emptyView;

	private LinearLayout vpnOffLayout; //未启动加速显示的layout
	private LinearLayout vpnOnLayout; //已经启动加速显示的layout
	private TextView currentAverageView;
	private TextView currentMaxView;
	private TextView savedAverageView;
	private TextView savedMaxView;
	private TextView improvementView; //提高的百分比
	private ImageView switchImage; //加速switch

	/**
	 * Both receivers are registered in initData and unregistered in onDestroy, so the two must
	 * stay paired.
	 */
	private VpnStateReceiver1 vpnStateReceiver;
	private ErrorDialogReceiver1 errorReceiver;

	@Override
	public String showTitleName() {
		return getString(R.string.wifi_improve);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wifi_control;
	}

	@Override
	protected void initViews() {
		vpnOffLayout = (LinearLayout) findViewById(R.id.vpn_off_layout);
		vpnOnLayout = (LinearLayout) findViewById(R.id.vpn_on_layout);
		currentAverageView = (TextView) findViewById(R.id.current_average);
		currentMaxView = (TextView) findViewById(R.id.current_max);
		savedAverageView = (TextView) findViewById(R.id.saved_average);
		savedMaxView = (TextView) findViewById(R.id.saved_max);
		improvementView = (TextView) findViewById(R.id.improvment);
		switchImage = (ImageView) findViewById(R.id.switch_img);
		downloadListView = (ListView) findViewById(R.id.download_list);
		emptyView = findViewById(R.id.empty_view);
		vpnOffLayout.setOnClickListener(this);
		findViewById(R.id.select_button).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		downloadAdapter = new DownloadAdapter(this, downloadKeys, downloadMap);
		downloadListView.setAdapter(downloadAdapter);
		vpnConnected = LocalVpnService.isVpnConnected(this);
		// The switch shows on only with a connected VPN on Wi-Fi; a VPN on mobile data shows off
		// and also stores speed level 0.
		updateVpnState(vpnConnected && AppUtils.isWifi());
		// Despite its name, this only fills in the stored speed figures.
		getBroadcastManager();

		vpnStateReceiver = new VpnStateReceiver1(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talsafen.sfly.vpn.LocalVpnService.VPN_STATE_CHANGE");
		filter.addAction("com.talsafen.sfly.GET_STATUS_SUCCESE_ACTION");
		registerReceiver(vpnStateReceiver, filter);

		errorReceiver = new ErrorDialogReceiver1(this);
		filter = new IntentFilter();
		filter.addAction("com.talsafen.sfly.vpn.LocalVpnService.ERROR");
		registerReceiver(errorReceiver, filter);
		// Paired with unregistDownloadListener in onDestroy so the application stops calling a
		// destroyed screen.
		SFlyApplication.getInstance().registDownloadListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Removing first leaves a single pending message 7, so going back and forth between resume
		// and pause never doubles the polling.
		handler.removeMessages(7);
		handler.sendEmptyMessage(7);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Without this removal the list would keep being polled while the screen is hidden.
		handler.removeMessages(7);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SFlyApplication.getInstance().unregistDownloadListener(this);
		unregisterReceiver(vpnStateReceiver);
		unregisterReceiver(errorReceiver);
	}

	@Override
	protected boolean shouldRegisterReceiver() {
		// The base class's own receiver is not used here; this screen registers its receivers in
		// initData.
		return false;
	}

	@Override
	protected void registerFilters(IntentFilter filter) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vpn_off_layout:
			startVpn();
			break;
		case R.id.select_button:
			startActivity(new Intent(this, WifiControlSelectActivity.class));
			break;
		}
	}

	@Override
	public void onProcess(DownloadBean bean) {
		// Posting through the handler runs the list change on the handler's thread.
		handler.obtainMessage(4, bean).sendToTarget();
	}

	@Override
	public void onComplete(DownloadBean bean) {
		handler.obtainMessage(5, bean).sendToTarget();
	}

	/**
	 * Needs Wi-Fi and the system's VPN dialog package, as the older Wi-Fi screen does; message 2
	 * closes the dialog once the VPN is up.
	 */
	private void startVpn() {
		if (!AppUtils.isWifi()) {
			Toast.makeText(this, R.string.wifi_stat_vpn_hint, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// The lookup throws when the system VPN dialog package is absent, and any exception
			// here leads to the download prompt.
			getPackageManager().getApplicationInfo("com.android.vpndialogs", PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (Exception e) {
			//系统未安装vpndialogs时提示用户
			DialogUtils.Confirm(this, getText(R.string.no_vpn_dialog_title), "", getText(R.string.no_vpn_dialog_content), new DownloadApkClickListener1(this), getText(R.string.no_vpn_dialog_button), null);
			return;
		}
		// Created lazily and reused, so repeated taps show the same waiting dialog.
		if (vpnDialog == null) {
			vpnDialog = DialogHelper.getInstance().genDialog(this, getString(R.string.wifi_starting_control));
		}
		vpnDialog.show();
		// An already connected VPN skips the confirmation and goes straight to message 2.
		if (VpnSettings.isVpnConnected()) {
			handler.sendEmptyMessage(2);
			return;
		}
		AppUtils.setUmengForVpn(this);
		Intent intent = LocalVpnService.getPrepareVpnIntent(this);
		// A non-null intent means the system must confirm first, with the answer coming back under
		// request 100; null lets the start intent go out at once.
		if (intent != null) {
			FileLogger.logV("Starting VPN confirmation dialog");
			startActivityForResult(intent, 100);
		} else {
			LocalVpnService.sendVpnStartIntent(this);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 100 is the VPN confirmation started in startVpn.
		if (requestCode == 100) {
			if (resultCode == Activity.RESULT_OK) {
				LocalVpnService.sendVpnStartIntent(this);
			} else if (vpnDialog != null && vpnDialog.isShowing()) {
				vpnDialog.dismiss();
			}
		}
	}

	/**
	 * Speed level 0 means off and 5 means on, as on the older Wi-Fi screen.
	 */
	final void updateVpnState(boolean isOpen) {
		// The level is saved on every call, including the false call from initData.
		AppSettings.getInstance().setWifiSpeedLevel(isOpen ? 5 : 0);
		switchImage.setImageResource(isOpen ? R.drawable.control_on : R.drawable.control_off);
		vpnOnLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
		vpnOffLayout.setVisibility(isOpen ? View.GONE : View.VISIBLE);
	}

	/**
	 * Shows the figures stored for this Wi-Fi: with the speed-up (measured by the speed tests) and
	 * without it, and the last improvement.
	 */
	final void getBroadcastManager() {
		// The stored figures are looked up by the name of the current Wi-Fi.
		String wifiName = NetworkUtils2.getWifiName(this);
		AppSettings settings = AppSettings.getInstance();
		currentAverageView.setText(getString(R.string.average_speed, AppUtils.getk2String(settings.getWifiOpenVpenAverage(wifiName))));
		currentMaxView.setText(getString(R.string.peak_value, AppUtils.getk2String(settings.getWifiOpenVpenMax(wifiName))));
		savedAverageView.setText(getString(R.string.average_speed, AppUtils.getk2String(settings.getWifiNotOpenVpenAverage(wifiName))));
		savedMaxView.setText(getString(R.string.peak_value, AppUtils.getk2String(settings.getWifiNotOpenVpenMax(wifiName))));
		String improve = settings.getWifiLastAverage();
		// An empty stored value shows the default text; otherwise the value is shown with a
		// leading plus, so "35%" becomes "+35%".
		if (improve.equals("")) {
			improvementView.setText(R.string.default_wifi_improve);
		} else {
			improvementView.setText("+" + improve);
		}
	}
}
