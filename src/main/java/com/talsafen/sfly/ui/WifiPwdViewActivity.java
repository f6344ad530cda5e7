package com.talsafen.sfly.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.CommandResult;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.NetworkUtils2;
import com.talsafen.sfly.utils.ShellCommands;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 查看WiFi密码: shows the name, address and saved password of the Wi-Fi in use. The password is
 * read from the system's wpa_supplicant.conf, which needs root; without it the root tip shows.
 */
public class WifiPwdViewActivity extends BaseActivity implements Runnable, Handler.Callback {

	private TextView nameText;
	private TextView ipText;
	private TextView passwordText;
	private String wifiName;
	private Handler handler = new Handler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wifi_pwd_view;
	}

	@Override
	public String showTitleName() {
		return getString(R.string.title_activity_wifi_pwd_view);
	}

	@Override
	protected void initViews() {
		nameText = (TextView) findViewById(R.id.wifi_name_tv);
		ipText = (TextView) findViewById(R.id.wifi_ip_tv);
		passwordText = (TextView) findViewById(R.id.wifi_password_tv);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		if (!AppUtils.isWifi()) {
			nameText.setText(R.string.not_open_wifi);
			return;
		}
		wifiName = NetworkUtils2.getWifiName(this);
		nameText.setText(wifiName);
		ipText.setText(AppUtils.getIpAdd(this));
		passwordText.setText(R.string.wifi_password_obtain);
		// su may wait for the user's consent, so the file is read off the UI thread.
		new Thread(this).start();
	}

	@Override
	protected boolean shouldRegisterReceiver() {
		return false;
	}

	@Override
	protected void registerFilters(IntentFilter filter) {
	}

	/**
	 * Message 0 carries the password found (obj), or null when the file could not be read.
	 */
	@Override
	public void run() {
		CommandResult result = ShellCommands.execCommand("cat /data/misc/wifi/wpa_supplicant.conf", true);
		String password = null;
		if (result.exitCode == 0 && result.successOutput != null) {
			// The shell's lines come joined: network={ssid="name"psk="secret"key_mgmt=WPA-PSK}
			Matcher m = Pattern.compile("ssid=\"" + Pattern.quote(wifiName) + "\"[^}]*?psk=\"([^\"]*)\"")
					.matcher(result.successOutput);
			password = m.find() ? m.group(1) : "";
		}
		handler.obtainMessage(0, password).sendToTarget();
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (isFinishing()) {
			return true;
		}
		if (msg.obj == null) {
			passwordText.setText("");
			DialogHelper.createRootTipDialog(this, R.string.no_root_tips).show();
		} else {
			passwordText.setText((String) msg.obj);
		}
		return true;
	}
}
