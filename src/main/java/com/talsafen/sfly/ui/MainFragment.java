/*
 * Builds and drives the main screen: a speed button plus a grid of feature rows (PC speed, ad
 * block, route, net control, VIP, share) whose status labels follow both saved settings and the
 * VPN connection. onCreateView reads the VIP state, then initView looks up and sizes every row
 * from the screen height and ends with refreshStatusViews, where the first four rows are restyled
 * from VpnSettings and AppSettings. The SpeedButton calls back through SpeedButtonListener, and
 * vpnStatusUpdate, onResume and onActivityResult re-run the refresh. Opening PC speed and the
 * automatic VPN start both require a login or a positive UUID life, and delayed work is posted to
 * a MainFragmentHandler.
 */
package com.talsafen.sfly.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.NoOpListener;
import com.talsafen.sfly.callback.SpeedButtonListener;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.ScreenMetrics;
import com.talsafen.sfly.utils.ShareHelper;
import com.talsafen.sfly.vpn.LocalVpnService;
import com.talsafen.sfly.widget.GuideDialog;
import com.talsafen.sfly.widget.RedDotTextView;
import com.talsafen.sfly.widget.SpeedButton;

/**
 * Main Fragment
 */
public class MainFragment extends Fragment implements OnClickListener,
		SpeedButtonListener {
	
	private boolean pcSpeedPending = false;

	private boolean adOpen = false;
	private boolean autoRoute = false;
	private boolean netControlOn = false;
	private boolean isVip = false;
	private boolean vipPending = false;

	private boolean openPcSpeedPending = false;
	
	/**
	 * Static so dismissPro and setDialogNull can reach it without an instance; each onCreateView
	 * replaces it and onDestroyView sets it to null, so it only refers to the dialog of the latest
	 * view.
	 */
	private static Dialog progressDialog;
	// menu settings
	public RedDotTextView redDotView;
	public ImageButton shareButton;
	SpeedButton speedButton;
	private RelativeLayout headerLayout;
	int screenHeight;
	private boolean pcSpeedOn;
	private ImageView pcSpeedIcon;
	private ImageView adBlockIcon;
	private ImageView netRoadIcon;
	private ImageView netControlIcon;
	private ImageView vipIcon;
	private ImageView shareIcon;
	private TextView pcSpeedText;
	private TextView adBlockText;
	private TextView netRoadText;
	private TextView netControlText;
	private TextView vipText;
	private String[] titles;
	private Dialog loginDialog;

	/**
	 * Both arrays share one index order, which also matches the titles array: 0 PC speed, 1 ad
	 * block, 2 route, 3 net control, 4 VIP. Entries of onIcons are shown for rows that are off or
	 * inactive, entries of offIcons for rows that are on while the VPN is connected.
	 */
	private final int[] onIcons = { R.drawable.menu_pcspeed_off,
			R.drawable.menu_adblock_off, R.drawable.menu_netroad_off,
			R.drawable.menu_netcontrol_off, R.drawable.menu_vip_off };
	private final int[] offIcons = { R.drawable.menu_pcspeed_on,
			R.drawable.menu_adblock_on, R.drawable.menu_netroad_on,
			R.drawable.menu_netcontrol_on, R.drawable.menu_vip_on };
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Writes back the ad-block flag last read by refreshStatusViews or onSpeedButtonClicked,
		// then detaches this fragment from the speed button so it receives no callbacks for a
		// destroyed view.
		VpnSettings.setAdOpen(adOpen);
		if (speedButton != null) {
			speedButton.unRegistLisener(this);
		}
		setDialogNull();
	}

	boolean speedStarting = false;
	int retryCount = 0;
	/**
	 * Receives message 1 from initView, 100 ms after setup, and message 3 from showProcess, 21
	 * seconds after the dialog appears; the handler is built with a reference to this fragment.
	 */
	Handler handler = new MainFragmentHandler(this);
	float fontScale = 1.0f;
	public static boolean autoStart = true;
	View rootView;
	/**
	 * Set in onCreateView and used by every status update to look up colours, so those methods
	 * assume a view has already been created.
	 */
	public static Activity currentActivity;
	private GuideDialog guideDialog;
	NoOpListener statusHolder = new NoOpListener();

	/**
	 * Order matters: screenHeight must be read before initView derives row sizes from it, and
	 * initVipState must set isVip and the login dialog before initView styles the VIP row.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.main_fragment, null);
		titles = getResources().getStringArray(R.array.menu_title);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new GlobalLayoutListener(this));
		currentActivity = getActivity();
		screenHeight = ScreenMetrics.getInstance().getScreenHeight();
		initVipState();
		initView(true);
		guideDialog = new GuideDialog(getActivity(), rootView);
		// A new waiting dialog for each view, kept in the static field so showProcess and
		// dismissPro share it.
		progressDialog = DialogHelper.getInstance().genDialog(getActivity(),
				getActivity().getString(R.string.main_prog_waitconnect));
		return rootView;
	}

	private void initVipState() {
		isVip = UserManager.getInstance().isVip();
		loginDialog = DialogHelper.createLoginDialog(getActivity());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 100 the result is forwarded to the speed button first; if a PC speed screen
		// was waiting on it, that screen is opened once and the pending flag is reset.
		if (requestCode == 100) {// Vpn相关
			if (speedButton != null)
				speedButton.onActivityResult(requestCode, resultCode, data);
			if (openPcSpeedPending) {
				startActivity(new Intent(getActivity(), PCSpeedActivity.class));
				openPcSpeedPending = false;
			}
		} else if (requestCode == 103) {
			// For request 103 the button is powered only when LocalVpnService reports no
			// connection.
			if (!LocalVpnService.isVpnConnected(getActivity())) {
				FileLogger.logV("call mSpeedButton.powerVpn()");
				speedButton.powerVpn();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the disconnected state is pushed to the button here; when connected, the button's
		// current look is left unchanged.
		if (!speedButton.isVpnConnected()) {
			speedButton.updateUIByVpnStatus(speedButton.isVpnConnected());
		} 
		// Taken from VpnSettings alone here; refreshStatusViews then recomputes it together with
		// the UI flag.
		pcSpeedOn = VpnSettings.isPcSpeed();
		FileLogger.logV("mIsPcSpeed=" + VpnSettings.isPcSpeed());
		refreshStatusViews();
	}

	/**
	 * Same styling as the VIP branch in initView: a VIP sees the validity text in dark grey on a
	 * circle with offIcons[4], others see the buy text in white on a red button with onIcons[4].
	 * Needs initView to have set vipText and vipIcon.
	 */
	public void updateVipStatus(boolean isVip) {
		this.isVip = isVip;

		if (this.isVip) {
			vipText.setText(R.string.menu_validity);
			vipText.setTextColor(currentActivity.getResources().getColor(
					R.color.darkgray));
			vipText.setBackgroundResource(R.drawable.circle_bg);
			vipIcon.setImageResource(offIcons[4]);
		} else {
			vipText.setText(R.string.menu_buy);
			vipText.setTextColor(currentActivity.getResources().getColor(
					R.color.white));
			vipText.setBackgroundResource(R.drawable.red_btn_bg);
			vipIcon.setImageResource(onIcons[4]);
		}
	}

	public void setTryTvVisible(boolean visible) {
		speedButton.setTryTvVisible(visible);
	}

	/**
	 * Restyles the PC speed, ad block, route and net control rows and caches pcSpeedOn,
	 * netControlOn, autoRoute and adOpen, which onSpeedButtonClicked and onDestroyView use later.
	 * Each row has three looks: on with the VPN connected (dark grey text on a circle, offIcons),
	 * on with the VPN down, and off (off text in white on a red button, onIcons).
	 */
	final void refreshStatusViews() {
		FileLogger.logV("RemoteVpnSettings.isPcSpeed()="
				+ VpnSettings.isPcSpeed()
				+ ", SettingsManager.getInstance().isUIPcSpeed()="
				+ AppSettings.getInstance().isUIPcSpeed());
		FileLogger.logV("RemoteVpnSettings.isPcSpeed()="
				+ VpnSettings.isPcSpeed() + ", RemoteVpnSettings.isVpnConnected()="
				+ VpnSettings.isVpnConnected());
		
		// PC speed counts as on only when both VpnSettings and the UI flag say so; otherwise the
		// UI flag is cleared, so for example isPcSpeed true with the UI flag false stays off on
		// every later refresh until the flag is set again.
		if ((VpnSettings.isPcSpeed() && AppSettings.getInstance().isUIPcSpeed())) {
			pcSpeedOn = true;
		} else {
			pcSpeedOn = false;
			AppSettings.getInstance().setUIPcSpeed(false);
		}
		// Unlike the other rows, PC speed shows the plain off look when enabled but disconnected,
		// not the on text with the dialog-style background.
		if (pcSpeedOn) {
			if (speedButton.isVpnConnected()) {
				pcSpeedText.setText(R.string.menu_on);
				pcSpeedText.setTextColor(currentActivity.getResources()
						.getColor(R.color.darkgray));
				pcSpeedText.setBackgroundResource(R.drawable.circle_bg);
				pcSpeedIcon.setImageResource(offIcons[0]);
			} else {
				pcSpeedText.setText(R.string.menu_off);
				pcSpeedText.setTextColor(currentActivity.getResources()
						.getColor(R.color.white));
				pcSpeedText.setBackgroundResource(R.drawable.red_btn_bg);
				pcSpeedIcon.setImageResource(onIcons[0]);
			}
		} else {
			pcSpeedText.setText(R.string.menu_off);
			pcSpeedText.setTextColor(currentActivity.getResources().getColor(
					R.color.white));
			pcSpeedText.setBackgroundResource(R.drawable.red_btn_bg);
			pcSpeedIcon.setImageResource(onIcons[0]);
		}

		netControlOn = AppSettings.getInstance().isNetControl();
		if (netControlOn) {
			if (speedButton.isVpnConnected()) {
				netControlText.setText(R.string.menu_on);
				netControlText.setTextColor(currentActivity.getResources()
						.getColor(R.color.darkgray));
				netControlText.setBackgroundResource(R.drawable.circle_bg);
				netControlIcon.setImageResource(offIcons[3]);
			} else {
				netControlText.setText(R.string.menu_on);
				netControlText.setTextColor(currentActivity.getResources()
						.getColor(R.color.white));
				netControlText
						.setBackgroundResource(R.drawable.red_btn_bg_dialog);
				netControlIcon.setImageResource(onIcons[3]);
			}
		} else {
			netControlText.setText(R.string.menu_off);
			netControlText.setTextColor(currentActivity.getResources()
					.getColor(R.color.white));
			netControlText.setBackgroundResource(R.drawable.red_btn_bg);
			netControlIcon.setImageResource(onIcons[3]);
		}

		// The route row is shown as on when VpnSettings reports auto route as false; this inverted
		// value is cached for onSpeedButtonClicked.
		autoRoute = !VpnSettings.isAutoRoute();
		if (autoRoute) {
			if (speedButton.isVpnConnected()) {
				netRoadText.setText(R.string.menu_on);
				netRoadText.setTextColor(currentActivity.getResources()
						.getColor(R.color.darkgray));
				netRoadText.setBackgroundResource(R.drawable.circle_bg);
				netRoadIcon.setImageResource(offIcons[2]);
			} else {
				netRoadText.setText(R.string.menu_on);
				netRoadText.setTextColor(currentActivity.getResources()
						.getColor(R.color.white));
				netRoadText.setBackgroundResource(R.drawable.red_btn_bg_dialog);
				netRoadIcon.setImageResource(onIcons[2]);
			}
		} else {
			netRoadText.setText(R.string.menu_off);
			netRoadText.setTextColor(currentActivity.getResources().getColor(
					R.color.white));
			netRoadText.setBackgroundResource(R.drawable.red_btn_bg);
			netRoadIcon.setImageResource(onIcons[2]);
		}

		// Also refreshes the value that onDestroyView writes back to VpnSettings.
		adOpen = VpnSettings.isAdOpen();
		if (adOpen) {
			if (speedButton.isVpnConnected()) {
				adBlockText.setText(R.string.menu_on);
				adBlockText.setTextColor(currentActivity.getResources()
						.getColor(R.color.darkgray));
				adBlockText.setBackgroundResource(R.drawable.circle_bg);
				adBlockIcon.setImageResource(offIcons[1]);
			} else {
				adBlockText.setText(R.string.menu_on);
				adBlockText.setTextColor(currentActivity.getResources()
						.getColor(R.color.white));
				adBlockText.setBackgroundResource(R.drawable.red_btn_bg_dialog);
				adBlockIcon.setImageResource(onIcons[1]);
			}
		} else {
			adBlockText.setText(R.string.menu_off);
			adBlockText.setTextColor(currentActivity.getResources().getColor(
					R.color.white));
			adBlockText.setBackgroundResource(R.drawable.red_btn_bg);
			adBlockIcon.setImageResource(onIcons[1]);
		}
	}

	/**
	 * Looks up every row and sets its listener, sizes and starting icon; passing true also
	 * schedules an automatic VPN start. Row sizes come from half of the height below the header,
	 * split into two rows of items.
	 */
	public void initView(boolean initial) {
		redDotView = (RedDotTextView) rootView
				.findViewById(R.id.main_redbtn_menu);
		redDotView.setRedDotVisibility(AppSettings.getInstance()
				.getMainUIRedDotVisible());
		redDotView.setOnClickListener(this);

		shareButton = (ImageButton) rootView.findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);

		speedButton = (SpeedButton) rootView.findViewById(R.id.main_speedBtn);
		speedButton.setActivity(getActivity());
		speedButton.registLisener(this);

		headerLayout = (RelativeLayout) rootView
				.findViewById(R.id.main_layout_header);
		// The header's layout height is used as pixels, so the header needs a fixed height in the
		// layout; match_parent or wrap_content would yield -1 or -2 here.
		int headerHeight = headerLayout.getLayoutParams().height;
		// Example: screenHeight 1920 and a 400 px header give 1520 * 0.5 = 760, then 760 / 2 = 380
		// per item; padding is 38, icons are (int)(380 * 0.33) = 125 px square and row names are
		// 41.8 px.
		int itemHeight = (int) ((screenHeight - headerHeight) * 0.5) / 2;
		int padding = (int) (itemHeight * 0.1);

		View pcSpeedLayout = rootView
				.findViewById(R.id.main_pcspeed_menu);
		pcSpeedLayout.setOnClickListener(this);
		// Split lines are hidden according to each row's place in the grid: net control keeps its
		// bottom line, and the VIP and share rows keep both their bottom and right lines.
		pcSpeedLayout.findViewById(R.id.top_split_line).setVisibility(View.GONE);
		pcSpeedLayout.findViewById(R.id.bot_split_line).setVisibility(View.GONE);
		pcSpeedLayout.findViewById(R.id.right_split_line).setVisibility(View.GONE);

		pcSpeedIcon = (ImageView) pcSpeedLayout
				.findViewById(R.id.menu_iv_icon);
		// Starting icons for the first four rows are replaced when refreshStatusViews runs at the
		// end of this method.
		pcSpeedIcon.setImageResource(onIcons[0]);
		LayoutParams params1 = (LayoutParams) pcSpeedIcon.getLayoutParams();
		params1.topMargin = padding;
		params1.height = params1.width = (int) (itemHeight * 0.33);

		TextView textView1 = (TextView) pcSpeedLayout
				.findViewById(R.id.menu_tv_name);
		textView1.setText(titles[0]);
		textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(float) (itemHeight * 0.11));

		pcSpeedText = (TextView) pcSpeedLayout
				.findViewById(R.id.menu_tv_curstatus);
		// every status text takes the scaled size of the first one
		float statusTextSize = fontScale * pcSpeedText.getTextSize();
		pcSpeedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, statusTextSize);

		View adBlockLayout = rootView
				.findViewById(R.id.main_adblock_menu);
		adBlockLayout.setOnClickListener(this);
		adBlockLayout.findViewById(R.id.top_split_line).setVisibility(View.GONE);
		adBlockLayout.findViewById(R.id.bot_split_line).setVisibility(View.GONE);
		adBlockLayout.findViewById(R.id.right_split_line).setVisibility(View.GONE);

		adBlockIcon = (ImageView) adBlockLayout
				.findViewById(R.id.menu_iv_icon);
		adBlockIcon.setImageResource(onIcons[1]);
		LayoutParams params2 = (LayoutParams) adBlockIcon.getLayoutParams();
		params2.topMargin = padding;
		params2.height = params2.width = (int) (itemHeight * 0.33);

		TextView textView2 = (TextView) adBlockLayout
				.findViewById(R.id.menu_tv_name);
		textView2.setText(titles[1]);
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(float) (itemHeight * 0.11));

		adBlockText = (TextView) adBlockLayout
				.findViewById(R.id.menu_tv_curstatus);
		adBlockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, statusTextSize);

		View netRoadLayout = rootView
				.findViewById(R.id.main_netroad_menu);
		netRoadLayout.setOnClickListener(this);
		netRoadLayout.findViewById(R.id.top_split_line).setVisibility(View.GONE);
		netRoadLayout.findViewById(R.id.bot_split_line).setVisibility(View.GONE);
		netRoadLayout.findViewById(R.id.right_split_line).setVisibility(View.GONE);

		netRoadIcon = (ImageView) netRoadLayout.findViewById(R.id.menu_iv_icon);
		netRoadIcon.setImageResource(onIcons[2]);
		LayoutParams params3 = (LayoutParams) netRoadIcon.getLayoutParams();
		params3.topMargin = padding;
		params3.height = params3.width = (int) (itemHeight * 0.33);

		TextView textView3 = (TextView) netRoadLayout
				.findViewById(R.id.menu_tv_name);
		textView3.setText(titles[2]);
		textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(float) (itemHeight * 0.11));

		netRoadText = (TextView) netRoadLayout
				.findViewById(R.id.menu_tv_curstatus);
		netRoadText.setTextSize(TypedValue.COMPLEX_UNIT_PX, statusTextSize);

		View netControlLayout = rootView
				.findViewById(R.id.main_netcontrol_menu);
		netControlLayout.setOnClickListener(this);
		netControlLayout.findViewById(R.id.top_split_line).setVisibility(
				View.GONE);
		netControlLayout.findViewById(R.id.right_split_line).setVisibility(
				View.GONE);

		netControlIcon = (ImageView) netControlLayout
				.findViewById(R.id.menu_iv_icon);
		netControlIcon.setImageResource(onIcons[3]);
		LayoutParams params4 = (LayoutParams) netControlIcon.getLayoutParams();
		params4.topMargin = padding;
		params4.height = params4.width = (int) (itemHeight * 0.33);

		TextView textView4 = (TextView) netControlLayout
				.findViewById(R.id.menu_tv_name);
		textView4.setText(titles[3]);
		textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(float) (itemHeight * 0.11));

		netControlText = (TextView) netControlLayout
				.findViewById(R.id.menu_tv_curstatus);
		netControlText.setTextSize(TypedValue.COMPLEX_UNIT_PX, statusTextSize);

		View vipLayout = rootView
				.findViewById(R.id.main_vip_menu);
		vipLayout.setOnClickListener(this);
		vipLayout.findViewById(R.id.top_split_line).setVisibility(View.GONE);

		vipIcon = (ImageView) vipLayout.findViewById(R.id.menu_iv_icon);
		LayoutParams params5 = (LayoutParams) vipIcon.getLayoutParams();
		params5.topMargin = padding;
		params5.height = params5.width = (int) (itemHeight * 0.33);

		TextView textView5 = (TextView) vipLayout
				.findViewById(R.id.menu_tv_name);
		textView5.setText(titles[4]);
		textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(float) (itemHeight * 0.11));

		vipText = (TextView) vipLayout.findViewById(R.id.menu_tv_curstatus);
		vipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, statusTextSize);
		// Styled from the isVip value that initVipState set just before; updateVipStatus applies
		// the same branch when the state changes later.
		if (isVip) {
			vipText.setText(R.string.menu_validity);
			vipText.setTextColor(currentActivity.getResources().getColor(
					R.color.darkgray));
			vipText.setBackgroundResource(R.drawable.circle_bg);
			vipIcon.setImageResource(offIcons[4]);
		} else {
			vipText.setText(R.string.menu_buy);
			vipText.setTextColor(currentActivity.getResources().getColor(
					R.color.white));
			vipText.setBackgroundResource(R.drawable.red_btn_bg);
			vipIcon.setImageResource(onIcons[4]);
		}

		View shareLayout = rootView
				.findViewById(R.id.main_share_menu);
		shareLayout.setOnClickListener(this);
		shareLayout.findViewById(R.id.top_split_line).setVisibility(View.GONE);

		shareIcon = (ImageView) shareLayout.findViewById(R.id.menu_iv_icon);
		shareIcon.setImageResource(R.drawable.menu_share_on);
		LayoutParams params6 = (LayoutParams) shareIcon.getLayoutParams();
		params6.topMargin = padding;
		params6.height = params6.width = (int) (itemHeight * 0.33);

		TextView textView6 = (TextView) shareLayout
				.findViewById(R.id.menu_tv_name);
		textView6.setText(R.string.menu_share);
		textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(float) (itemHeight * 0.11));
		// INVISIBLE rather than GONE keeps the status slot's space in the share row's layout.
		shareLayout.findViewById(R.id.menu_tv_curstatus).setVisibility(
				View.INVISIBLE);

		// The automatic start also needs a positive UUID life or a logged-in user and a
		// disconnected button; it is posted as message 1 with a 100 ms delay, not run here.
		if (initial) {
			// start the VPN shortly after setup when the user may use it
				if (UserManager.getInstance().getUUIDLife() > 0
						|| UserManager.getInstance().isLoginStatus()) {
					if (!speedButton.isVpnConnected()) {
						FileLogger.logV("call mSpeedButton.powerVpn()");
						handler.sendEmptyMessageDelayed(1, 100);
					}
				}
		}

		// Runs last so the status rows replace the starting icons set above.
		refreshStatusViews();

		Log.v("sample_dev", "MainFragment initView");
	}

	/**
	 * Dispatches on the clicked view's id. The PC speed row uses the same login-or-UUID check as
	 * onSpeedButtonClicked, the other feature rows open their screens directly, and the share row
	 * acts only on the Google channel.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_redbtn_menu: {
			AppSettings.getInstance().setHasClickedMainUIMenu(true);
			redDotView.setRedDotVisibility(View.VISIBLE);
			((MainActivity) getActivity()).openLeftLayout();
			break;
		}
		case R.id.main_pcspeed_menu: {
			// The analytics event is logged before the login check, so a tap is counted even when
			// the login dialog is shown instead.
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "startSS",
					"startSS", 0);
			if (UserManager.getInstance().isLoginStatus()
					||UserManager.getInstance().getUUIDLife() > 0) {
				startActivity(new Intent(getActivity(), PCSpeedActivity.class));
			} else {
				loginDialog.show();
			}
			break;
		}
		case R.id.main_adblock_menu: {
			startActivity(new Intent(getActivity(), AdBlockActivity.class));
			break;
		}
		case R.id.main_netroad_menu: {
			startActivity(new Intent(getActivity(), NetRoadSetActivity.class));
			break;
		}
		case R.id.main_netcontrol_menu: {
			startActivity(new Intent(getActivity(), NetControlActivity.class));
			break;
		}
		case R.id.main_vip_menu: {
			startActivity(new Intent(getActivity(), VipPriorityActivity.class));
			break;
		}
		case R.id.btn_share: {
			ShareHelper.showSFlyShare();
			break;
		}
		case R.id.main_share_menu: {
			if (AppUtils.isGoogleChannel()) {
				// Created again if the field is null; onCreateView normally creates it.
				if (guideDialog == null) {
					guideDialog = new GuideDialog(getActivity(), rootView);
				}
				guideDialog.showDialog();
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void showProcess() {
		// Shows the shared dialog only when it exists and is hidden, so repeated calls post at
		// most one message 3 per showing, delivered 21 seconds later.
		if (progressDialog!= null && !progressDialog.isShowing()) {
			progressDialog.show();
			handler.sendEmptyMessageDelayed(3, 21000);
		}
	}

	@Override
	public void onSpeedBtnAnimationEnd() {
	}

	/**
	 * Static so code without a fragment reference can close the waiting dialog; does nothing once
	 * setDialogNull has run.
	 */
	public static void dismissPro() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	public static void setDialogNull() {
		progressDialog = null;
	}

	/**
	 * Called by the SpeedButton. Without a login and with a UUID life of 0 or below, only the
	 * login dialog appears. Otherwise the rows are restyled using adOpen re-read from VpnSettings,
	 * and autoRoute and netControlOn as cached by the last refreshStatusViews.
	 */
	@Override
	public void onSpeedButtonClicked(boolean isChecked) {
		if (!UserManager.getInstance().isLoginStatus()
				&& UserManager.getInstance().getUUIDLife() <= 0) {
			loginDialog.show();
		} else {
			adOpen = VpnSettings.isAdOpen();

			// Turning on only moves enabled rows to the connected look; disabled rows keep what
			// refreshStatusViews drew.
			if (isChecked) {
				if (pcSpeedOn) {
					pcSpeedText.setText(R.string.menu_on);
					pcSpeedText.setTextColor(currentActivity.getResources()
							.getColor(R.color.darkgray));
					pcSpeedText.setBackgroundResource(R.drawable.circle_bg);
					pcSpeedIcon.setImageResource(offIcons[0]);
				}
				if (adOpen) {
					adBlockText.setText(R.string.menu_on);
					adBlockText.setTextColor(currentActivity.getResources()
							.getColor(R.color.darkgray));
					adBlockText.setBackgroundResource(R.drawable.circle_bg);
					adBlockIcon.setImageResource(offIcons[1]);
				}
				if (autoRoute) {
					netRoadText.setText(R.string.menu_on);
					netRoadText.setTextColor(currentActivity.getResources()
							.getColor(R.color.darkgray));
					netRoadText.setBackgroundResource(R.drawable.circle_bg);
					netRoadIcon.setImageResource(offIcons[2]);
				}
				if (netControlOn) {
					netControlText.setText(R.string.menu_on);
					netControlText.setTextColor(currentActivity.getResources()
							.getColor(R.color.darkgray));
					netControlText.setBackgroundResource(R.drawable.circle_bg);
					netControlIcon.setImageResource(offIcons[3]);
				}
			} else {
				// Turning off always shows PC speed as off and clears its UI flag, so the next
				// refreshStatusViews also treats it as off; enabled rows get the on-but-inactive
				// look.
				pcSpeedText.setText(R.string.menu_off);
				pcSpeedText.setTextColor(currentActivity.getResources()
						.getColor(R.color.white));
				pcSpeedText.setBackgroundResource(R.drawable.red_btn_bg);
				pcSpeedIcon.setImageResource(onIcons[0]);
				AppSettings.getInstance().setUIPcSpeed(false);

				if (adOpen) {
					adBlockText.setText(R.string.menu_on);
					adBlockText.setTextColor(currentActivity.getResources()
							.getColor(R.color.white));
					adBlockText
							.setBackgroundResource(R.drawable.red_btn_bg_dialog);
					adBlockIcon.setImageResource(onIcons[1]);
				} else {
					adBlockText.setText(R.string.menu_off);
					adBlockText.setTextColor(currentActivity.getResources()
							.getColor(R.color.white));
					adBlockText.setBackgroundResource(R.drawable.red_btn_bg);
					adBlockIcon.setImageResource(onIcons[1]);
				}
				if (autoRoute) {
					netRoadText.setText(R.string.menu_on);
					netRoadText.setTextColor(currentActivity.getResources()
							.getColor(R.color.white));
					netRoadText
							.setBackgroundResource(R.drawable.red_btn_bg_dialog);
					netRoadIcon.setImageResource(onIcons[2]);
				}
				if (netControlOn) {
					netControlText.setText(R.string.menu_on);
					netControlText.setTextColor(currentActivity.getResources()
							.getColor(R.color.white));
					netControlText
							.setBackgroundResource(R.drawable.red_btn_bg_dialog);
					netControlIcon.setImageResource(onIcons[3]);
				}
			}

		}
	}

	/**
	 * Re-renders from the connection state already stored in VpnSettings without changing it.
	 */
	public void vpnStatusUpdate() {
		vpnStatusUpdate(VpnSettings.isVpnConnected());
	}

	public void vpnStatusUpdate(boolean isConnected) {
		// VpnSettings is written only when the flag differs; the button and the rows are updated
		// in either case.
		if (isConnected != VpnSettings.isVpnConnected()) {
			VpnSettings.setVpnConnected(isConnected);
		}
		// 设置SpeedButtonView的状态
		speedButton.updateUIByVpnStatus(isConnected);
		refreshStatusViews();
	}

	public long getTimeBase() {
		return speedButton.getTimeBase();
	}

	public void restartWhenSpeedOn() {
		// Uses the static currentActivity, so a view must have been created first.
		LocalVpnService.restartVpn(currentActivity);
	}

}
