/*
 * Shows the startup screen while first setup requests run, and hands over to the main activity.
 * onCreate calls initSplashTimers before super.onCreate. That call starts the push SDK, reads the
 * first-use flag, and schedules message 1 after 2000 ms and LOAD_AD_DELAY after 3000 or 4000 ms.
 * It also starts SplashInitThread and, for non-VIP users, requests the ad list. initData then asks
 * for user status, config version and speed games. User-status replies arrive in onSuccess and
 * onFail, which update UserManager and, for returning users, send message 1 at once. Ad SDK
 * callbacks and the pendingFinish flag together decide when jumpToMain opens the main screen.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.talsafen.sfly.R;
import com.talsafen.sfly.analysis.BootService;
import com.talsafen.sfly.callback.LoginStatusListener;
import com.talsafen.sfly.callback.RawJsonListener;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.callback.UserStatusCallback;
import com.talsafen.sfly.data.bean.UserStatusBean;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.utils.FileLogger;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity implements ResponseCallback<UserStatusBean>, SplashADListener {
	static final String KEY_IS_FIRST_USE = "isFirstUse"; 
	/**
	 * Used as a handler message code, not as a delay; the delays are passed separately.
	 */
	private static final int LOAD_AD_DELAY = 100004;
	/**
	 * Delay in milliseconds before timeout message 1 is delivered.
	 */
	private static final int TIMEOUT_TIME = 2000;
	
	long launchTime;
	boolean isFirstUse = false;
	boolean userStatusDone = false;
	int retryCount = 0;
	
	RelativeLayout splashRoot;
	private LinearLayout adContainerLayout;
	ViewGroup adContainer;
	SplashAD splashAd;
	
	/**
	 * The boolean is read once, when the field is created, from the login status at that moment.
	 */
	private UserStatusCallback loginStatusCallback = new UserStatusCallback(this, UserManager.getInstance().isLoginStatus());
	private UserStatusCallback uuidStatusCallback = new UserStatusCallback(new SplashUserStatusCallback(this), true);
	
	Handler timeoutHandler = new SplashTimeoutHandler(this);

	/**
	 * ADGame List callback
	 */
	private RawJsonListener adListCallback = new RawJsonListener(new SplashADListCallback(this));
	
	
	SplashCallback splashCallback = new SplashConfigCallback(this);
	LoginStatusListener configCallback = new LoginStatusListener(splashCallback);
	String countryCode = "CN";
	String[] regionNames = new String[] {"中国", "香港", "台湾", "澳门"};
	SplashCallback splashCallbackB = new SplashSpeedGamesCallback(this);
	LoginStatusListener speedGamesCallback = new LoginStatusListener(splashCallbackB);
	boolean configReady = false;
	SplashCallback splashCallbackC = new SplashSpeedGamesConfigCallback(this);
	LoginStatusListener speedGamesConfig = new LoginStatusListener(splashCallbackC);

	   @Override
		protected void onCreate(Bundle savedInstanceState) {
	    	// Runs before super.onCreate, so the timeout and ad messages are already queued when
	    	// the base class's onCreate runs.
	    	initSplashTimers();
			super.onCreate(savedInstanceState);
			FileLogger.logV("Splash onCreate = " + UserManager.getInstance().getUUID());
			
			getBroadcastManager();
			
			startService(new Intent(this, BootService.class));
			
			AppSettings.getInstance().setNotifyOpen(0);//置空
			
			// An extra status request that goes out only when a token is stored; its reply goes to
			// uuidStatusCallback.
			if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
				ApiService.getUserStatus(UserManager.getInstance().getUUID(), 
						UserManager.getInstance().getToken(), uuidStatusCallback);
			}
		}
	   
	   /**
	    * 事件统计
	    */
	   private void getBroadcastManager() {
			// Reports the floating-window setting to the analytics SDK as an on or off event.
			if (AppSettings.getInstance().isShowFloat()) {
				MobclickAgent.onEvent(this, "settings_float_on", "settings_float_on", 0);
			} else {
				MobclickAgent.onEvent(this, "settings_float_off", "settings_float_off", 0);
			}
		}
	   
	   private void initSplashTimers() {
		   // 激活Jpush推送服务
		   JPushInterface.init(getApplicationContext());
		   
		   // Read before any request starts, because onSuccess and onFail use it to decide whether
		   // to shorten the timeout.
		   isFirstUse = isFirstUseFlag();
		   
		   // 超时判断设定
		   timeoutHandler.removeMessages(1);
		   // Clearing any pending message 1 first means a repeat call leaves only one timeout
		   // queued.
		   timeoutHandler.sendEmptyMessageDelayed(1, TIMEOUT_TIME);
		   
		   AppSettings.getInstance().setBenefit(false);
		   
		   fetchUserInfoAsync();
		   // VIP users skip the ad-list request and get a shorter LOAD_AD_DELAY, 3000 ms instead
		   // of 4000.
		   if(!AppSettings.getInstance().getVIPStatus()) {
	        	ApiService.getADList(adListCallback);
	            timeoutHandler.sendEmptyMessageDelayed(LOAD_AD_DELAY, 4000);
	        } else {
	            timeoutHandler.sendEmptyMessageDelayed(LOAD_AD_DELAY, 3000);
	        }
	   }
	   
	   
	private boolean isFirstUseFlag() {
		// Defaults to true when the key has never been written.
		boolean isFirst = getSharedPreferences("JaneDoe", MODE_PRIVATE).getBoolean(KEY_IS_FIRST_USE, true);
		return isFirst;
	}

	@Override
	public boolean isShowTitleView() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	protected void initViews() {
		adContainerLayout = (LinearLayout) findViewById(R.id.container_ad_splash);
		splashRoot = (RelativeLayout) findViewById(R.id.activity_splash_root);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		FileLogger.logV("send getUserStatus");
		// Logged-in users are checked by UUID and token; others by UUID alone. Both replies come
		// back to this activity through loginStatusCallback.
		if (UserManager.getInstance().isLoginStatus()) {
			ApiService.getUserStatus(UserManager.getInstance().getUUID(), 
					UserManager.getInstance().getToken(), loginStatusCallback);
		} else {
			ApiService.getUserStatusUUID(UserManager.getInstance().getUUID(), loginStatusCallback);
		}
		
		// 获取config
        ApiService.getConfigVersion(configCallback);
        ApiService.getSpeedGames(speedGamesConfig);
	}
	
	private void fetchUserInfoAsync() {
		new SplashInitThread(this).start();
	}

	@Override
	protected boolean shouldRegisterReceiver() {
		return false;
	}

	@Override
	protected void registerFilters(IntentFilter intentFilter) {

	}

	/**处理用户登录状态的回调
	 */
	@Override
	public void onSuccess(UserStatusBean result, int type) {
		// A null result leaves UserManager unchanged, but the type check below still runs.
		if (result != null) {
			if (UserManager.getInstance().isLoginStatus()) {
				UserManager.getInstance().setIsVip(result.isVip);
				UserManager.getInstance().setVipLife(result.vipLife);
				UserManager.getInstance().setUnlocked(result.isUnlocked);
			} else {
				UserManager.getInstance().setUUIDLife(result.uuidLife);
			}
		}
		
		// Type 10008 marks the user-status reply. For a returning user, the queued 2000 ms timeout
		// is swapped for an immediate message 1; first-time users keep the timer.
		if (10008 == type) {
			userStatusDone = true;
			// 是否为首次启动
			if (!isFirstUse) {
				timeoutHandler.removeMessages(1);
				timeoutHandler.sendEmptyMessage(1);
			}
			FileLogger.logV("getUserStatus done");
            // Sent as a sticky broadcast, so receivers registered later still get the last status
            // notice.
            sendStickyBroadcast(new Intent("com.talsafen.sfly.GET_STATUS_SUCCESE_ACTION"));
		}
	}

	@Override
	public void onFail(VolleyError error, String ret, int type) {
		// An empty ret sends message 2. A ret of "102" clears the stored login instead.
		if (TextUtils.isEmpty(ret)) {
			Message msg = timeoutHandler.obtainMessage(2);
			timeoutHandler.sendMessage(msg);
		} else if ("102".equals(ret)) {
			FileLogger.logV("ret is 102, clear login status");
			UserManager.getInstance().clearLoginStatus();
		}
		
		if (10008 == type) {
			userStatusDone = true;
			FileLogger.logV("getUserStatus done , ret=" + ret);
			if (!isFirstUse) {
			    timeoutHandler.removeMessages(1);
                timeoutHandler.sendEmptyMessage(1);
            }
			
			if("102".equals(ret)) {
				UserManager.getInstance().clearLoginStatus();
				FileLogger.logV("ret is 102, clear login status");
			}
		}
	}
	
	@Override
	public void onADDismissed() {
			jumpToMain();
	}

	@Override
	public void onNoAD(int arg0) {
		// With no ad to show, this opens the main activity at once and skips the pendingFinish
		// handshake.
		Intent intent = new Intent(SplashActivity.this, MainActivityNEW.class);
		FileLogger.logV("start MainActivity");
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onADPresent() {
	    // An ad on screen cancels the pending LOAD_AD_DELAY message.
	    timeoutHandler.removeMessages(LOAD_AD_DELAY);
	    MobclickAgent.onEvent(this, "open_ad", "GDT_OPEN_AD",0);
	}

	@Override
	public void onADClicked() {
	    MobclickAgent.onEvent(this, "click_ad", "GDT_AD",0);
	}
	
	public boolean pendingFinish = false;

	/**
	 * Opens the main screen only if pendingFinish is already set; otherwise it sets the flag and
	 * waits. After the first onResume the flag is always true, so a later dismissal navigates at
	 * once. An ad click that pauses the activity leads to navigation on return.
	 */
	final void jumpToMain() {
		if(pendingFinish) {
			startActivity(new Intent(this, MainActivityNEW.class));
			this.finish();
		} else {
			pendingFinish = true;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		pendingFinish = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume finds the flag false and only sets it. Each later resume, such as
		// returning from a clicked ad, calls jumpToMain and opens the main screen.
		if(pendingFinish) {
			this.jumpToMain();
		}
		pendingFinish = true;
	}
}
