/*
 * Main screen that hosts the speed-up fragment, a left drawer with the user profile and menu, and
 * the binding to the local VPN service. onCreate builds the views, parses the speed-game config,
 * registers three broadcast receivers and starts the float service. onResume binds the service
 * through the shared static conn, pushes the user's unlocked, VIP and PC-speed flags into it once
 * iService is set, and asks the server for user status and personal info. Results from login and
 * profile screens come back through onActivityResult, which refreshes the drawer and reconfigures
 * the service. onPause unbinds, and onDestroy unregisters the receivers and clears the static
 * service fields.
 */
package com.talsafen.sfly.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.SFlyService;
import com.talsafen.sfly.analysis.UserActivityStatistics;
import com.talsafen.sfly.callback.LoginStatusListener;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.callback.UserStatusCallback;
import com.talsafen.sfly.data.adapter.MenuAdapter;
import com.talsafen.sfly.data.bean.UserProfileBean;
import com.talsafen.sfly.data.bean.UserStatusBean;
import com.talsafen.sfly.data.parser.SpeedGameParser;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.network.RequestManager;
import com.talsafen.sfly.ui.viewsupport.CustomNetworkImageView;
import com.talsafen.sfly.update.UpdateListener;
import com.talsafen.sfly.update.UpdateManager;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.vpn.LocalVpnService;
import com.talsafen.sfly.widget.RedDotTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;

/**
 * 主界面
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener, ResponseCallback<UserStatusBean> {

	static final String TAG = MainActivity.class.getSimpleName();
	
	/**
	 * Static, so it survives activity re-creation: the update check in onCreate runs only while
	 * this is still null, which is once per process unless something else resets it.
	 */
	static UpdateManager updateChecker = null;
	static ProgressDialog progressDialog = null;
	static boolean hasCheckedUpdate = false;

	public static boolean isActive = false;

	/**
	 * Filled in through conn. It is cleared in onDestroy, so callers must null-check it
	 * before use.
	 */
	public static SFlyService iService = null; // 本地隧道服务接口

	/**
	 * Created in onCreate, then bound in every onResume and unbound in every onPause. Being
	 * static, it is shared with any other instance and is nulled in onDestroy.
	 */
	public static ServiceConnection conn = null;

	static int retryCount = 0;
	static int retryLimit = 0;
	static int backoffCount = 0;

	public static boolean vpnFlag = false;

	/**
	 * Built lazily on the first onResume and reused for every later bind to LocalVpnService.
	 */
	private Intent vpnIntent; // 本地隧道intent

	private VpnStateReceiver vpnStateReceiver; // VPN连接状态广播接收器

	private ErrorDialogReceiver vpnErrorReceiver; // VPN连接错误广播接收器

	private UserHeadReceiver userHeadReceiver;

	SharedPreferences checkboxPrefs;

	SpeedGameParser speedGameParser;

	public DrawerLayout drawerLayout;

	private ActionBarDrawerToggle drawerToggle;

	private RelativeLayout leftLayout;

	private RelativeLayout userInfoLayout;

	private TextView orderTextView; // 我的订单

	private TextView vipPriorityTextView; // VIP特权

	private RedDotTextView rewardTextView; // 签到领奖入口

	private ListView menuList;// 侧滑菜单

	String[] menuTitles;

	private TextView nicknameText;

	TextView vipLifeText;

	CustomNetworkImageView avatarView;

	/**
	 * Indexed in step with menuTitles in initLeftLayout, so it needs at least as many entries as
	 * the string array. The entry at index 4 is the MIUI icon, which is the slot skipped on
	 * non-MIUI phones.
	 */
	private final int[] menuIconIds = new int[] { R.drawable.menu_ic_orders, R.drawable.menu_ic_sign_in,
			R.drawable.menu_ic_vip, R.drawable.menu_ic_rewards, R.drawable.menu_ic_miui,
			R.drawable.menu_ic_settings, R.drawable.menu_ic_feedback, R.drawable.menu_ic_about,

	};

	NewMainFragment mainFragment;

	/**
	 * Created with the instance and started once in onCreate; a Thread cannot be started twice, so
	 * onCreate must run only once per instance.
	 */
	private Thread initThread = new Thread(new AppStatisticsRunnable(this));

	UpdateListener updateCallback = new UpdateDownloadListener(this);

	/**
	 * Set by the first back press so that a second press finishes the activity; message 6 goes to
	 * the handler 2000 ms after it is set.
	 */
	boolean backPressedOnce = false;

	JsonResponseCallback personalInfoListener = new UserInfoCallback(this);

	/**
	 * The second argument is true here, and its login flag is reset before each status request:
	 * true after login or when a token exists, false after the profile screen returns RESULT_OK.
	 */
	private UserStatusCallback userStatusCallback = new UserStatusCallback(this, true);

	/**
	 * Wraps personalInfoListener, so personal-info responses reach UserInfoCallback through this
	 * listener.
	 */
	LoginStatusListener personalInfoCallback = new LoginStatusListener(personalInfoListener);

	Handler handler = new MainMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserActivityStatistics.openUi();
		MainActivity.isActive = true;
		// The MIUI tip appears until the user ticks its checkbox, which is stored under "xiaomi"
		// in the "checkbox" prefs; a missing key defaults to true, so first launch shows it.
		if (AppUtils.isMIUI()) {
			checkboxPrefs = getSharedPreferences(
					"checkbox",
					Context.MODE_PRIVATE);
			boolean showMIUITip = checkboxPrefs.getBoolean(
					"xiaomi", true);
			if (showMIUITip) {
				showMiuiDialog();
			}
		}

		menuTitles = this.getResources().getStringArray(
				R.array.user_Profile_Arr);
		setContentView(R.layout.main_frame_activity);

		checkVpnStatus();

		sendUpdateNotification();

		initView();

		setupDrawerToggle();

		// 初始化加速URL配置
		speedGameParser = new SpeedGameParser(AppSettings.getInstance().getSpeedGames());

		speedGameParser.parse();

		initThread.start();

		if (updateChecker == null) {
			updateChecker = new UpdateManager(this, updateCallback);
			updateChecker.checkUpdate(true);
		}

		vpnStateReceiver = new VpnStateReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.talsafen.sfly.vpn.LocalVpnService.VPN_STATE_CHANGE");
		intentFilter.addAction("com.talsafen.sfly.GET_STATUS_SUCCESE_ACTION");
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// These receivers must be unregistered in onDestroy; the three registrations here pair
		// with the three unregisterReceiver calls there.
		registerReceiver(vpnStateReceiver, intentFilter);

		vpnErrorReceiver = new ErrorDialogReceiver(this);
		IntentFilter intentErrorFilter = new IntentFilter();
		intentErrorFilter.addAction("com.talsafen.sfly.vpn.LocalVpnService.ERROR");
		registerReceiver(vpnErrorReceiver, intentErrorFilter);

		userHeadReceiver = new UserHeadReceiver(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("ACTION_USER_HEAD_CHANGED");
		registerReceiver(userHeadReceiver, localIntentFilter);

		// Only the connection object is made here; the actual bindService call waits for onResume.
		conn = new MainServiceConnection(this);
		
		startFloatService();
	}

	/**
	 * Can only clear the stored connected flag, never set it: it becomes false if the
	 * LocalVpnService process is not running or if AppUtils reports no real VPN connection.
	 */
	private void checkVpnStatus() {

		if (!LocalVpnService.isServiceRunning(this, "com.talsafen.sfly.vpn.LocalVpnService")) {
			VpnSettings.setVpnConnected(false);
		}
		if (!AppUtils.isVpnRealConnected()) {
			VpnSettings.setVpnConnected(false);
		}
	}

	private void showMiuiDialog() {
		ScrollView miuiLayout = (ScrollView) LayoutInflater.from(this).inflate(R.layout.dialog_xiaomi_shenyin, null);
		Dialog dialog = new AlertDialog.Builder(this).create();
		// The custom content is set after show() so the ScrollView replaces the content that
		// AlertDialog installs when it is first shown.
		dialog.show();
		dialog.getWindow().setContentView(miuiLayout);
		adjustDialogSize(dialog);
		CheckBox checkBox = (CheckBox) miuiLayout
				.findViewById(R.id.com_talsafen_sfly_miui_checkbox);
		checkBox.setOnCheckedChangeListener(new XiaomiCheckListener(this, checkBox));
		TextView sure = (TextView) miuiLayout
				.findViewById(R.id.com_talsafen_sfly_miui_noti_bottom_lay_button);
		sure.setOnClickListener(new CloseDialogClickListener(this, dialog));
	}

	/**
	 * Sizes the dialog to 80% of display width and 60% of height, centred; a 1080x1920 screen
	 * gives 864x1152 pixels after the int casts truncate.
	 */
	private void adjustDialogSize(Dialog dialog) {
		Display d = getWindowManager().getDefaultDisplay();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = (int) (d.getWidth() * 0.8);
		lp.height = (int) (d.getHeight() * 0.6);
		dialogWindow.setAttributes(lp);
	}

	private void sendUpdateNotification() {
		LocalVpnService.sendUpdateNotificationIntent(this);
	}

	/**
	 * mainFragment must be assigned before initLeftLayout runs, because that method may call
	 * mainFragment.setUserIcon when no user icon is stored.
	 */
	public void initView() {

		mainFragment = new NewMainFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.com_talsafen_sfly_ui_activity_main_fragment_main, mainFragment);
		// commitAllowingStateLoss lets the commit go through even if the state has already been
		// saved, at the cost of losing this change on restore.
		ft.commitAllowingStateLoss();

		initLeftLayout();

		// Logged-out users keep the layout's default nickname here; the logged-out text is set
		// later by refreshUserProfile in onResume.
		if (UserManager.getInstance().isLoginStatus()) {
			nicknameText.setText(UserManager.getInstance().getNickName());

			if (UserManager.getInstance().isVip()) {
				String vipDays = AppUtils.getDayMountByMills(UserManager
						.getInstance().getVipLife(), this);
				String leftVipTime = String.format(getString(R.string.VIPopened),
						vipDays);
				vipLifeText.setText(leftVipTime);
			}
		}

		// 在活动时间，并且是福播渠道，并且未显示过
		if (AppSettings.getInstance().isBenefitDuring()
				&& AppUtils.isBenefitChannel()
				&& !AppSettings.getInstance().hasShowActivityDialog()) {
			DialogHelper.showRegistBenefitDialog(this);
			AppSettings.getInstance().setShowActivityDialog(true);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer; only with the drawer closed does the two-press exit
		// logic apply.
		if (drawerLayout.isDrawerOpen(leftLayout)) {
			drawerLayout.closeDrawer(leftLayout);
		} else {
			if (!backPressedOnce) {
				Toast.makeText(this, R.string.back_tips, Toast.LENGTH_SHORT).show();
				backPressedOnce = true;
				handler.sendEmptyMessageDelayed(
						6, 2000);
			} else
				finish();

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		SFlyApplication.setSendAnalysisTime(new Date());
		// Always non-null after this, so the null test on the next line depends only on conn,
		// which is null after onDestroy.
		if (vpnIntent == null) {
			vpnIntent = new Intent(this, LocalVpnService.class);
		}
		if (vpnIntent != null && conn != null) {
			FileLogger.logV("call bindService");
			// Binding is asynchronous, so on the first resume iService is usually still null and
			// setConfig is skipped; it only runs here when an earlier connection already filled
			// the static field.
			bindService(vpnIntent, conn, Context.BIND_AUTO_CREATE);
			if (iService != null) {
				try {
					FileLogger.logV("MainActivity onResume, isUnlock="+UserManager.getInstance().isUnlocked()+", isVip="+UserManager.getInstance().isVip());
					iService.setConfig(UserManager.getInstance().isUnlocked(), UserManager.getInstance().isVip(), AppSettings.getInstance().isUIPcSpeed());
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}

		MobclickAgent.onResume(this);

		handler.sendEmptyMessageDelayed(3, 500);

		// 获取客户端状态
		if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
			userStatusCallback.setLoginStatus(true);
			ApiService.getUserStatus(UserManager.getInstance().getUUID(), UserManager.getInstance().getToken(), userStatusCallback);

			// 获取用户个人信息
			ApiService.getPersonalInfo(personalInfoCallback);
		}
		refreshUserProfile();

		// 设置VPN连接标志
		if (LocalVpnService.isVpnConnected(this)) {
			AppSettings.getInstance().setNeedSetTimeBase(true);
		} else {
			AppSettings.getInstance().setNeedSetTimeBase(false);
		}
		mainFragment.updateCheckinBtn();
		// 悬浮网速更新
		mainFragment.netStatusUpdate();
	}

	/**
	 * 处理用户信息数据刷新
	 */
	private void refreshUserProfile() {
		if (UserManager.getInstance().isLoginStatus()) {
			if (nicknameText == null) {
				FileLogger.logV("mUserProfileLoginTx is null");
			}
			nicknameText.setText(UserManager.getInstance().getNickName());

			if (UserManager.getInstance().isVip()) {
				String vipDays = AppUtils.getDayMountByMills(UserManager
						.getInstance().getVipLife(), this);
				String leftVipTime = String.format(getString(R.string.VIPopened),
						vipDays);
				vipLifeText.setText(leftVipTime);
			} else {
				String freeUserStr = this.getString(R.string.VIPnotopened);
				vipLifeText.setText(freeUserStr);
			}
			
			if (!TextUtils.isEmpty(UserManager.getInstance().getUserIcon())) {
				avatarView.postDelayed(new MainDelayedRefreshRunnable(this), 2000);
				
			} else {

				if (UserManager.getInstance().isVip()) {
					avatarView.setDefaultImageResId(R.drawable.default_avatar_vip);
					mainFragment.setUserIcon(R.drawable.default_avatar_vip);

				} else {
					avatarView.setDefaultImageResId(R.drawable.default_avatar_login);
					mainFragment.setUserIcon(R.drawable.default_avatar_login);
				}
			}

		} else {
			nicknameText.setText(R.string.login_or_regist);
			vipLifeText.setText("");
			// Clearing the URL drops any earlier avatar so the unlogged default image is shown.
			avatarView.setImageUrl(null, null);
			avatarView.setDefaultImageResId(R.drawable.default_avatar_unlogin);
			mainFragment.updateVipStatus(UserManager.getInstance().isVip());
		}

		rewardTextView.setRedDotVisibility(AppSettings.getInstance()
				.getRewardRedDotVisible());
	}

	/**
	 * Inflates the drawer content, builds the menu list, binds the profile header views and wires
	 * clicks to this activity's onClick.
	 */
	public void initLeftLayout() {
		drawerLayout = (DrawerLayout) findViewById(R.id.com_talsafen_sfly_ui_activity_main_drawerlayout);
		drawerLayout.setScrimColor(Color.TRANSPARENT);
		leftLayout = (RelativeLayout) findViewById(R.id.com_talsafen_sfly_ui_activity_main_leftlayout);
		View view = getLayoutInflater().inflate(R.layout.user_layout,
				null); // 加载布局

		ArrayList<UserProfileBean> list = new ArrayList<UserProfileBean>();
		// On non-MIUI phones index 4 is skipped, so with eight titles the list holds seven items,
		// each keeping the icon at its original index.
		for (int i = 0; i < menuTitles.length; i++) {
			if (!AppUtils.isMIUI() && 4 == i) {
				continue;
			}
			UserProfileBean menu = new UserProfileBean();
			menu.setIconId(menuIconIds[i]);
			menu.setName(menuTitles[i]);
			list.add(menu);
		}

		nicknameText = (TextView) view
				.findViewById(R.id.com_talsafen_sfly_user_profile_login_nickname);

		vipLifeText = (TextView) view
				.findViewById(R.id.com_talsafen_sfly_user_profile_login_rank);

		avatarView = (CustomNetworkImageView) view.findViewById(R.id.com_talsafen_sfly_user_profile_login_headimg);
		avatarView.setDefaultImageResId(R.drawable.default_avatar_unlogin);

		if (!TextUtils.isEmpty(UserManager.getInstance().getUserIcon())) {
			// The avatar load is deferred 2000 ms through MainRefreshRunnable instead of being
			// done inline.
			avatarView.postDelayed(new MainRefreshRunnable(this), 2000);
			
		} else {
			mainFragment.setUserIcon(R.drawable.default_avatar_unlogin);
		}

		userInfoLayout = (RelativeLayout) view.findViewById(R.id.com_talsafen_sfly_user_profile_rl);
		userInfoLayout.setOnClickListener(this);

		orderTextView = (TextView) view.findViewById(R.id.com_talsafen_sfly_menu_my_order);
		orderTextView.setOnClickListener(this);

		vipPriorityTextView = (TextView) view
				.findViewById(R.id.com_talsafen_sfly_menu_my_vip);
		vipPriorityTextView.setOnClickListener(this);

		rewardTextView = (RedDotTextView) view
				.findViewById(R.id.com_talsafen_sfly_menu_my_reward);

		rewardTextView.setWithRatio(0.1f);
		rewardTextView.setHeightRatio(0.1f);

		// 设置签到领奖红点是否显示
		rewardTextView.setRedDotVisibility(AppSettings.getInstance()
				.getRewardRedDotVisible());

		rewardTextView.setOnClickListener(this);
		// 自定义适配器
		MenuAdapter adapter = new MenuAdapter(this, list);
		menuList = (ListView) view
				.findViewById(R.id.com_talsafen_sfly_menu_list);
		menuList.setAdapter(adapter);
		menuList.setOnItemClickListener(new MenuItemClickListener(this, adapter));
		leftLayout.addView(view);

	}

	/**
	 * Does nothing when logged out; otherwise Volley's ImageLoader fetches the stored icon URL and
	 * passes the result to ImageLoadListener.
	 */
	final void loadUserIcon() {
		if (UserManager.getInstance().isLoginStatus()) {
			ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();
			imageLoader.get(UserManager.getInstance().getUserIcon(), new ImageLoadListener(this));
		}
	}

	private void setupDrawerToggle() {
		drawerToggle = new MainDrawerToggle(this, this, drawerLayout,
				R.drawable.ic_drawer, R.string.open, R.string.close);
		drawerLayout.setDrawerListener(drawerToggle);
	}

	/**
	 * Toggles the drawer: closes it if open, otherwise opens it.
	 */
	public void openLeftLayout() {

		if (drawerLayout.isDrawerOpen(leftLayout)) {
			drawerLayout.closeDrawer(leftLayout);
		} else
			drawerLayout.openDrawer(leftLayout);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 100 is not started from this class; for it the service is reconfigured and the
		// result is passed to mainFragment whatever the resultCode.
		if (requestCode == 100) {

			if (iService != null) {
				try {
					FileLogger.logV("Call iService.setConfig()");
					iService.setConfig(UserManager.getInstance().isUnlocked(), UserManager.getInstance().isVip(), AppSettings.getInstance().isUIPcSpeed());
				} catch (RemoteException e) {
					e.printStackTrace();
					FileLogger.logV("iService RemoteException");
				}
			} else {
				FileLogger.logV("iService is null");
			}
			mainFragment.onActivityResult(requestCode, resultCode, data);

		} else if (requestCode == 102) {

			if (-1 == resultCode) {
				nicknameText.setText(R.string.notLogin);
				vipLifeText.setText(R.string.VIPnotopened);
				avatarView.setImageUrl(null, null);
				avatarView.setDefaultImageResId(R.drawable.default_avatar_unlogin);
				mainFragment.updateVipStatus(UserManager.getInstance().isVip());
				userStatusCallback.setLoginStatus(false);

				mainFragment.onActivityResult(requestCode, resultCode, data);

				if (iService != null) {
					try {
						FileLogger.logV("Call iService.setConfig()");
						iService.setConfig(UserManager.getInstance().isUnlocked(), UserManager.getInstance().isVip(), AppSettings.getInstance().isUIPcSpeed());
					} catch (RemoteException e) {
						e.printStackTrace();
						FileLogger.logV("iService RemoteException");
					}
				} else {
					FileLogger.logV("iService is null");
				}

			}

		}
		// 注册登录
		else if (requestCode == 103) {
			if (-1 == resultCode) {

				if (iService != null) {
					try {
						FileLogger.logV("Call iService.setConfig()");
						iService.setConfig(UserManager.getInstance().isUnlocked(), UserManager.getInstance().isVip(), AppSettings.getInstance().isUIPcSpeed());
					} catch (RemoteException e) {
						e.printStackTrace();
						FileLogger.logV("iService RemoteException");
					}
				} else {
					FileLogger.logV("iService is null");
				}
				mainFragment.onActivityResult(requestCode, resultCode, data);

				nicknameText.setText(UserManager.getInstance().getNickName());
				if (UserManager.getInstance().isVip()) {
					String vipDays = AppUtils.getDayMountByMills(UserManager
							.getInstance().getVipLife(), this);
					String leftVipTime = String
							.format(getString(R.string.VIPopened),
									vipDays);
					vipLifeText.setText(leftVipTime);
				} else {
					String freeUserStr = this.getString(R.string.VIPnotopened);
					vipLifeText.setText(freeUserStr);
				}
				// A restart is asked for only when the account is unlocked.
				if (UserManager.getInstance().isUnlocked()) {

					mainFragment.restartWhenSpeedOn();
				}
				mainFragment.setTryTvVisible(true);
				userStatusCallback.setLoginStatus(true);

				ApiService.getUserStatus(UserManager.getInstance().getUUID(),
						UserManager.getInstance().getToken(), userStatusCallback);

				// 获取用户个人信息
				ApiService.getPersonalInfo(personalInfoCallback);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.com_talsafen_sfly_menu_my_order:
			if (!UserManager.getInstance().isLoginStatus()) {
				Toast.makeText(this, R.string.LoginFirst, Toast.LENGTH_SHORT).show();
			} else {
				startActivity(new Intent(this, MyOrderActivity.class));
			}
			break;

		// The reward entry leads to SignInRewardActivity, which needs a login, when the app wall
		// is shown, and to RewardIndexActivity otherwise; both paths record that the reward was
		// clicked.
		case R.id.com_talsafen_sfly_menu_my_reward:
			MobclickAgent.onEvent(this, "openPageSign", "openPageSign", 0);
			if (AppUtils.isShowAppWall()) {
				if (!UserManager.getInstance().isLoginStatus()) {
					Toast.makeText(this, R.string.LoginFirst, Toast.LENGTH_SHORT).show();
				} else {
					AppSettings.getInstance().setHasClickedReward(true);
					startActivity(new Intent(this, SignInRewardActivity.class));
				}
			} else {
				AppSettings.getInstance().setHasClickedReward(true);
				startActivity(new Intent(this, RewardIndexActivity.class));
			}

			break;

		case R.id.com_talsafen_sfly_menu_my_vip:
			startActivity(new Intent(this, VipPriorityActivityNEW.class));
			break;

		// Opens the profile screen (request 102) when logged in or the login screen (request 103)
		// otherwise, and in both cases also starts OpenSFlyActivity.
		case R.id.com_talsafen_sfly_user_profile_rl:
			if (UserManager.getInstance().isLoginStatus()) {
				startActivityForResult(new Intent(this, PersonInfoActivity.class), 102);

			} else {
				startActivityForResult(new Intent(this, LoginActivity.class), 103);
			}
			startActivity(new Intent(this, OpenSFlyActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(UserStatusBean request, int id) {
		if (request != null) {
			if (UserManager.getInstance().isLoginStatus()) {
				UserManager.getInstance().setVipLife(request.vipLife);
				UserManager.getInstance().setIsVip(request.isVip);
				UserManager.getInstance().setUnlocked(request.isUnlocked);
			} else {
				UserManager.getInstance().setUUIDLife(request.uuidLife);
			}
			handler.sendEmptyMessage(1);
		}

	}

	@Override
	public void onFail(VolleyError error, String info, int id) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the bind in onResume; conn is null only after onDestroy.
		if (conn != null) {
			unbindService(conn);
		}

		MobclickAgent.onPause(this);
		
		mainFragment.stopNetStatusUpdate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(vpnStateReceiver);
		unregisterReceiver(vpnErrorReceiver);
		unregisterReceiver(userHeadReceiver);
		// Any exception from unbindService is swallowed; when one is thrown, conn and iService are
		// left unchanged.
		try {
			if (conn != null) {
				unbindService(conn);
				conn = null;
				iService = null;
			}
		} catch (Exception e) {

		}
	}

	public void onRevokeGrantClicked(View v) {

	}
	
	private void startFloatService() {
		Intent i = new Intent(this, FloatViewControlService.class);
		startService(i);
	}

}
