/*
 * Shows the user's avatar, nickname, VIP status and unlock state. Taps lead to the profile or
 * login screen, to buying VIP, to the international unlock screen or to BarActivity. initViews
 * sets the initial texts from UserManager. onActivityResult updates them after a successful login
 * (request 105) or resets them to signed-out after request 104 returns RESULT_OK. After a login by
 * a VIP user it requests personal info; onSuccess stores the returned id, avatar, nickname and
 * gender in UserManager and posts message 0 to VipHandler.
 */
package com.talsafen.sfly.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.LoginStatusListener;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.ui.viewsupport.CustomNetworkImageView;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.vpn.LocalVpnService;

import org.json.JSONObject;

public class VipPriorityActivity extends BaseActivity implements
		View.OnClickListener, ResponseCallback<JSONObject> {

	CustomNetworkImageView avatarView;
	TextView nickNameView;
	private TextView statusView;
	private TextView unlockView;
	private TextView barView;

	private Button buyButton;
	private RelativeLayout vipLayout;

	/**
	 * Shown only on the Google channel and hidden otherwise.
	 */
	private View googleChannelView;

	private Activity activity;

	/**
	 * Receives message 0 once personal info has been stored.
	 */
	private Handler handler = new VipHandler(this);

	/**
	 * Wraps this activity and is passed to ApiService.getPersonalInfo.
	 */
	LoginStatusListener userInfoCallback = new LoginStatusListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_vip_priority;
	}

	@Override
	public String showTitleName() {
		return getResources().getString(R.string.vip_title_description);
	}

	@Override
	protected void initViews() {
		activity = this;
		googleChannelView = findViewById(R.id.ll_restore);
		if (!AppUtils.isGoogleChannel()) {
			googleChannelView.setVisibility(View.GONE);
		}

		vipLayout = (RelativeLayout) findViewById(R.id.rl_vip);
		vipLayout.setOnClickListener(this);
		avatarView = (CustomNetworkImageView) findViewById(R.id.iv_avatar);
		avatarView.setDefaultImageResId(R.drawable.default_avatar_unlogin);
		// With a stored icon URL, AvatarRunnable is posted to run after 2000 ms. Without one, a
		// logged-in user gets the VIP or logged-in default image, and everyone else keeps the
		// signed-out default.
		if (!TextUtils.isEmpty(UserManager.getInstance().getUserIcon())) {
			
			avatarView.postDelayed(new AvatarRunnable(this),
					2000L);
		} else if (UserManager.getInstance().isLoginStatus()) {
			if (UserManager.getInstance().isVip()) {
				avatarView
						.setDefaultImageResId(R.drawable.default_avatar_vip);
			} else {
				avatarView
						.setDefaultImageResId(R.drawable.default_avatar_login);
			}
		}
		buyButton = (Button) findViewById(R.id.btn_buy);
		buyButton.setOnClickListener(this);
		nickNameView = (TextView) findViewById(R.id.tv_nickname);
		statusView = (TextView) findViewById(R.id.tv_vipstatus);
		// Logged-out and non-VIP users keep the layout's default status and button text; a VIP
		// user sees the valid status and "renew".
		if (UserManager.getInstance().isLoginStatus()) {
			nickNameView.setText(UserManager.getInstance().getNickName());
			if (UserManager.getInstance().isVip()) {
				statusView.setText(R.string.frame_vip_valid);
				buyButton.setText(R.string.renew);
			}
		}
		unlockView = (TextView) findViewById(R.id.tv_unlock);
		unlockView.setOnClickListener(this);
		if (UserManager.getInstance().isUnlocked()) {
			unlockView.setText(R.string.dialog_unlocked);
		}

		barView = (TextView) findViewById(R.id.tv_bar);
		barView.setOnClickListener(this);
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
		Intent intent = null;

		switch (view.getId()) {
		// The request code tells onActivityResult which screen returned: 104 for the profile, 105
		// for login.
		case R.id.rl_vip:
			if (UserManager.getInstance().isLoginStatus()) {
				intent = new Intent(this, PersonInfoActivity.class);
				startActivityForResult(intent, 104);
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 105);
			}
			break;
		case R.id.btn_buy:
			intent = new Intent(this, BuyVipActivity.class);
			startActivity(intent);
			// Finishes after opening BuyVipActivity, so this screen is not kept behind it.
			finish();
			break;
		case R.id.tv_unlock:
			// The checks run in order: login, then VIP, then already unlocked; only a logged-in
			// VIP who has not unlocked yet reaches UnlockInternationlActivity.
			if (!UserManager.getInstance().isLoginStatus()) {
				Toast.makeText(activity, R.string.toast_unlock_after_login,
						Toast.LENGTH_SHORT).show();
				return;
			} else if (!UserManager.getInstance().isVip()) {
				DialogHelper.showBuyVipDialog(activity,
						R.string.dialog_msg_unlock);
				return;
			} else if (UserManager.getInstance().isUnlocked()) {
				Toast.makeText(activity, R.string.toast_already_unlocked, Toast.LENGTH_SHORT)
						.show();
				return;
			} else {
				startActivity(new Intent(activity, UnlockInternationlActivity.class));
			}
			break;
		case R.id.tv_bar:
			intent = new Intent(this, BarActivity.class);
			startActivity(intent);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful login the nickname is refreshed. For a VIP user it also updates the
		// status and button, requests personal info, and restarts the VPN if the account is
		// already unlocked.
		if (105 == requestCode) {
			if (RESULT_OK == resultCode) {

				nickNameView.setText(UserManager.getInstance().getNickName());

				if (UserManager.getInstance().isVip()) {
					statusView.setText(R.string.vip_active_description);
					buyButton.setText(R.string.renew);
					ApiService.getPersonalInfo(userInfoCallback);
					
					if (UserManager.getInstance().isUnlocked()) {
						LocalVpnService.restartVpn(activity);
					}
				}
			}
		} else if (104 == requestCode) {
			// Resets the screen to its signed-out look: the avatar URL is cleared and the default
			// image, texts and "buy now" are shown.
			if (RESULT_OK == resultCode) {
				nickNameView.setText(R.string.not_sign_in);
				statusView.setText(R.string.unlogin_vip_valid);
				avatarView.setImageUrl(null, null);
				avatarView.setDefaultImageResId(R.drawable.default_avatar_unlogin);
				buyButton.setText(R.string.buy_now);

			}
		}

	}

	@Override
	public void onSuccess(JSONObject result, int requestCode) {
		// A null result is ignored and no message is sent.
		if(null == result){
			return;
		}
		
		// optString returns "" for a missing key, so an absent field overwrites the stored value
		// with an empty string.
		String userId = result.optString("id");
		UserManager.getInstance().setUserID(userId);
		String avatar = result.optString("headimgurl");
		UserManager.getInstance().setUserIcon(avatar);
		String nickname = result.optString("nickname");
		UserManager.getInstance().setNickName(nickname);
		String gender = result.optString("sex");
		UserManager.getInstance().setUserGender(gender);
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onFail(VolleyError volleyError, String errorMsg, int requestCode) {

	}

}
