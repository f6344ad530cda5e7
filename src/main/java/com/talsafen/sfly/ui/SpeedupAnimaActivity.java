/*
 * Runs a staged speed-up animation, then shows traffic results, an optional game download with
 * live progress, and share actions. initViews binds the views and starts the frame and pulse
 * animations. It also picks random maxFactor and minFactor values, registers with
 * AppDownloadManager, and asks the server for a game through gameSpeedupListener. It then gives
 * the rest of the sequence to SpeedupHandler through a message posted 600 ms later.
 * playExitAnimations hands later steps to listener objects. Static fields such as speedupDone and
 * isVisible outlive any one instance, so initViews resets them on every launch.
 */
package com.talsafen.sfly.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.DownloadListener;
import com.talsafen.sfly.callback.StringListener;
import com.talsafen.sfly.data.bean.ADGameBean;
import com.talsafen.sfly.data.bean.RewardDownloadBean;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.AppDownloadManager;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.notification.NotificationHelper;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.ErrorMessages;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.NetworkUtils2;
import com.talsafen.sfly.utils.ShareHelper;
import com.talsafen.sfly.widget.RoundAnimaView;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Random;

public class SpeedupAnimaActivity extends BaseActivity implements View.OnClickListener, DownloadListener<RewardDownloadBean> {
	RelativeLayout speedupRoot;
	RelativeLayout layerOne;
	RelativeLayout layerTwo;
	private RelativeLayout layerThree;
	RelativeLayout layerFour;
	private RelativeLayout layerFive;

	LinearLayout infoLayout;
	TextView titleView;
	View headerView;
	RelativeLayout contentLayout;
	TextView countdownText;
	TextView nameText;
	TextView sizeText;
	TextView unitText;
	TextView statusText;
	TextView speedLabel;

	NetworkImageView iconImage;
	TextView appNameText;
	TextView appSizeText;
	NetworkImageView appBannerImage;
	private RelativeLayout bottomLayout;
	private RelativeLayout centerLayout;
	View bottomView;
	View downloadView;
	private TextView percentText;
	
	ImageView animImage;
	ImageView shadowImage;
	ImageView sparkImage;
	ImageView pulseImage;
	ImageView arrowImage;
	ImageView glowImage;
	private View frontView;

	TextView flowText;
	private TextView networkText;
	TextView speedText;
	TextView tipText;
	TextView gameTitleText;
	TextView titleText;
	RoundAnimaView roundAnimaView;
	private Button shareButton;
	private Button closeButton;
	private View shareView;
	/**
	 * Reset to 0 in initViews, because the activity may be reused for another run.
	 */
	int frameIndex = 0;
	/**
	 * Fraction of totalFlow shown by updateFlowText, reset to 0.01 in initViews.
	 */
	float flowRatio = 0.01f;
	float ratioBase = 0.0f;
	
	int[] iconIds = new int[] { R.drawable.speedpic01, R.drawable.speedpic02, R.drawable.speedpic03 };
	
	/**
	 * Headline strings for the animation stages; initViews shows the first one straight away.
	 */
	int[] textIds = new int[] { R.string.speedup_biaoti_02, R.string.speedup_biaoti_03, R.string.speedup_biaoti_04 };
	/**
	 * Traffic total in the units AppUtils.getk2String expects; zero selects placeholder or
	 * fallback text in both updateFlowText and the share message.
	 */
	long totalFlow = 0;
	long elapsedTime;

	Context appContext;
	TextView hintText;
	/**
	 * Static, so each initViews replaces the helper left by any earlier instance.
	 */
	private static NetworkUtils2 netHelper;
	/**
	 * Static, so it keeps its value between launches; initViews sets it back to false. While
	 * false, the back key is ignored and isTitleBarEnabled returns false.
	 */
	static boolean speedupDone = false;
	/**
	 * Set true in onResume and false only in onDestroy, so it stays true while the activity is
	 * paused.
	 */
	public static Boolean isVisible = false;
	
	private AppDownloadManager downloadManager;
	ADGameBean gameBean;
	/**
	 * Static handler built in initViews with this activity and both running animations; it
	 * receives message 1 after 600 ms.
	 */
	static Handler speedupHandler;
	// receives the game to speed up (request type 10002)
	private StringListener gameSpeedupListener = new StringListener(new SpeedupGameCallback(this), 10002);
	
	@Override
	protected void onResume() {
		super.onResume();
		isVisible = true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isVisible = false;
		// Paired with addDownloadListener in initViews, so no progress callbacks reach this
		// activity after it is destroyed.
		downloadManager.removeDownloadListener(this);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_speedup_anima;
	}

	@Override
	protected void initViews() {
		appContext = this;
		speedupDone = false;
		frameIndex = 0;
		flowRatio = 0.01f;
		speedupRoot = (RelativeLayout) findViewById(R.id.container);
		
		layerOne = (RelativeLayout) findViewById(R.id.layer_one);
		layerTwo = (RelativeLayout) findViewById(R.id.layer_two);
		layerThree = (RelativeLayout) findViewById(R.id.layer_three);
		layerFour = (RelativeLayout) findViewById(R.id.layer_four);
		layerFive = (RelativeLayout) findViewById(R.id.layer_five);
		infoLayout = (LinearLayout) findViewById(R.id.layout_header);
		titleView = (TextView) findViewById(R.id.tv_speed);
		headerView = (View) findViewById(R.id.header_view);
		contentLayout = (RelativeLayout) findViewById(R.id.layout_speed);
		countdownText = (TextView) findViewById(R.id.tv_countdown);
		animImage = (ImageView) findViewById(R.id.img_speed);
		// This drawable is later cast to AnimationDrawable and started, so the resource must stay
		// a frame animation.
		animImage.setBackgroundResource(R.drawable.split_anim);
		speedLabel = (TextView) findViewById(R.id.tv_label);
		statusText = (TextView)findViewById(R.id.tv_status);
		sizeText = (TextView)findViewById(R.id.tv_size);
		unitText = (TextView)findViewById(R.id.tv_size_unit);
		nameText = (TextView)findViewById(R.id.tv_reward_name);
		
		iconImage = (NetworkImageView) findViewById(R.id.imv_app_icon);
		appNameText = (TextView) findViewById(R.id.tv_app_name);
		appSizeText = (TextView) findViewById(R.id.tv_app_size);
		appBannerImage = (NetworkImageView) findViewById(R.id.img_app_banner);
		bottomLayout = (RelativeLayout) findViewById(R.id.layout_banner);

		bottomView = (View) findViewById(R.id.view_bottom);
		downloadView = (View) findViewById(R.id.layout_app_info);
		percentText = (TextView) findViewById(R.id.tv_app_cota);
		
		downloadView.setOnClickListener(this);
		bottomLayout.setOnClickListener(this);

		// VIP users get no banner, so they never reach the upgrade screen from the layout_banner
		// click.
		if (UserManager.getInstance().isVip()) {
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}

		AnimationDrawable anim = (AnimationDrawable) animImage.getBackground();
		anim.start();

		titleText = (TextView) findViewById(R.id.tv_ti);
		shadowImage = (ImageView) findViewById(R.id.img_down);
		AnimationUtils.loadAnimation(this, R.anim.shadow_zoom_out);
		shadowImage.setVisibility(View.GONE);
		Animation pulseAnim = AnimationUtils.loadAnimation(this, R.anim.pulseout);

		pulseImage = (ImageView) findViewById(R.id.img_ring);
		sparkImage = (ImageView) findViewById(R.id.img_spark);
		arrowImage = (ImageView) findViewById(R.id.img_arrow);
		arrowImage.setVisibility(View.GONE);
		glowImage = (ImageView) findViewById(R.id.img_glow);
		frontView = findViewById(R.id.view_front);
		roundAnimaView = (RoundAnimaView) findViewById(R.id.layout_anim);
		// Sets the ring's start angle and radius; the ring stays hidden here and is faded out in
		// playExitAnimations.
		roundAnimaView.setStartAngel(120f);
		roundAnimaView.setRadius(240);
		roundAnimaView.setVisibility(View.GONE);
		
		closeButton = (Button) findViewById(R.id.btn_backmain);
		closeButton.setOnClickListener(this);
		
		shareButton = (Button) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);
		gameTitleText = (TextView) findViewById(R.id.tv_game);
		flowText = (TextView) findViewById(R.id.tv_flow);
		flowText.setVisibility(View.GONE);
		flowText = (TextView) findViewById(R.id.tv_flow);
		networkText = (TextView) findViewById(R.id.tv_network);
		// Wi-Fi shows the network name, while other connections show the name from
		// NetworkUtils2.getNetWorkShowName.
		if (AppUtils.isWifi()) {
			String networkName = getString(R.string.speedup_content_06, NetworkUtils2.getWifiName(this));
			networkText.setText(networkName);
		} else {
			String networkName = getString(R.string.speedup_content_03, NetworkUtils2.getNetWorkShowName());
			networkText.setText(networkName);
		}
		
		speedText = (TextView) findViewById(R.id.tv_speedup);
		tipText = (TextView) findViewById(R.id.tv_tips);
		shareView = (View)findViewById(R.id.layout_share);
		// Each bringToFront lifts its view above its siblings, so the last call wins: frontView
		// ends on top, then animImage, sparkImage and pulseImage.
		pulseImage.setVisibility(View.INVISIBLE);
		pulseImage.bringToFront();
		sparkImage.bringToFront();
		animImage.bringToFront();
		frontView.bringToFront();
		
		centerLayout = (RelativeLayout) findViewById(R.id.layout_center);
		netHelper = new NetworkUtils2(this);

		pulseImage.startAnimation(pulseAnim);
		pulseImage.setVisibility(View.VISIBLE);
		gameTitleText.setText(textIds[0]);
		arrowImage.setVisibility(View.VISIBLE);
		shareView.setOnClickListener(this);
		hintText = (TextView)findViewById(R.id.tv_hint);
		// nextFloat is in [0,1), so maxFactor lands in [1.15,1.20) and minFactor in (0.80,0.85];
		// for example, a draw of 0.4 gives maxFactor 1.17.
		maxFactor = 1.15f + new Random().nextFloat() * 0.05f;
		minFactor = 0.85f - new Random().nextFloat() * 0.05f;
		downloadManager = AppDownloadManager.getInstance();
		downloadManager.addDownloadListener(this);
		FileLogger.logD("speedupanimalog = ranMax = " + maxFactor + " ranMin " + minFactor);
		speedupHandler = new SpeedupHandler(this, pulseAnim, anim);
		speedupHandler.sendEmptyMessageDelayed(1, 600);
		FileLogger.logD("xxxxxxxxxxxxxxxxxxxxxxx------------------------------===============================");
		ApiService.getGAMESpeedUp(gameSpeedupListener);
	}
	
	/**
	 * Shows totalFlow scaled by flowRatio, truncated to a long by longValue; for example, 3001
	 * with a ratio of 0.5 gives 1500.5, which shows as 1500. A zero or negative total shows the
	 * generic speed-up string instead.
	 */
	final void updateFlowText() {
		if(totalFlow > 0) {
			flowText.setText(AppUtils.getk2String(new BigDecimal(totalFlow).multiply(new BigDecimal(flowRatio)).longValue()));
		} else {
			flowText.setText(R.string.speedup_text_speedup);
		}
	}

	/**
	 * Starts five animations at once. Only the round, bottom and content animations get listeners,
	 * and these carry the sequence on from their animation events.
	 */
	final void playExitAnimations() {
		Animation contentAnim = AnimationUtils.loadAnimation(this, R.anim.content_out);
		contentLayout.startAnimation(contentAnim);
		
		Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
		bottomView.startAnimation(bottomAnim);
		
		Animation roundAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		roundAnimaView.startAnimation(roundAnim);
		
		Animation flowAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		flowText.startAnimation(flowAnim);
		
		Animation sparkAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		sparkImage.startAnimation(sparkAnim);

		roundAnim.setAnimationListener(new SpeedupRoundAnimListener(this));
		bottomAnim.setAnimationListener(new SpeedupBottomAnimListener(this));
		contentAnim.setAnimationListener(new SpeedupContentAnimListener(this));
	}

	@Override
	protected boolean isTitleBarEnabled() {
		// The title bar depends on whether the run has finished, as read at the moment the base
		// class asks.
		return speedupDone;
	}
	
	@Override
	protected void initData(Bundle bundle) {
		
	}

	@Override
	protected boolean shouldRegisterReceiver() {
		return false;
	}

	@Override
	protected void registerFilters(IntentFilter intentFilter) {
		
	}

	@Override
	public String showTitleName() {
		return getString(R.string.speedup_anima_title);
	}

	@Override
	public void onClick(View v) {
		// Sends each click by view id to share, close, game download, result sharing, or the VIP
		// screen.
		switch (v.getId()) {
		case R.id.btn_share:
			ShareHelper.showShare();
			break;
		case R.id.btn_backmain:
			finish();
			break;
		case R.id.layout_app_info:
				// Does nothing until the server has returned a game. It first checks whether the
				// package is installed, then whether a download is already running. On Wi-Fi it
				// starts the download directly; otherwise it opens a dialog that receives the URL
				// and the manager.
				if(gameBean != null) {
					String gameName = gameBean.getName();
					String downloadUrl = gameBean.getApk();
					
					if(AppUtils.isAppInstalled(gameBean.getPageName())) {
						Toast.makeText(this, getResources().getString(R.string.game_installed) + gameName, Toast.LENGTH_SHORT).show();
						return;
					}
					if (downloadManager.isLoading()) {
						Toast.makeText(this, R.string.accelerate_downloading, Toast.LENGTH_SHORT).show();
						return;
					}
					if(AppUtils.isWifi()) {
						downloadManager.startDownload(downloadUrl, gameName);
						Toast.makeText(this, getResources().getString(R.string.accelerate_start_download) + gameName, Toast.LENGTH_SHORT).show();
					} else {
						DialogHelper.showGAMEDialog(this, gameName, downloadUrl, downloadManager);
					}
				}
			break;
		case R.id.layout_share:
			// Picks one of four share texts. When both the traffic total and the block count are
			// positive, it uses share_bottom_both. With traffic only, it uses
			// share_bottom_netused; with blocks only, share_bottom_blocknum. Otherwise it uses the
			// plain title; for example, a zero total with 5 blocks gives the blocknum text with
			// "5".
			ShareHelper.showSFlyShareOpen(ErrorMessages.SERVER + "share?code=",
					totalFlow > 0 && VpnSettings.getNetBlockNum() > 0 ?
					String.format(getString(R.string.share_bottom_both), NotificationHelper.setWifiControl(), AppUtils.getk2String(totalFlow), AppUtils.getFlowStyle(totalFlow) + "%", "" + VpnSettings.getNetBlockNum())
					: totalFlow > 0 ?
					String.format(getString(R.string.share_bottom_netused), NotificationHelper.setWifiControl(), AppUtils.getFlowStyle(totalFlow) + "%") 
					: VpnSettings.getNetBlockNum() > 0 ?
					String.format(getString(R.string.share_bottom_blocknum), "" + VpnSettings.getNetBlockNum()) 
					: getString(R.string.share_title));
					break;
		case R.id.layout_banner:
			startActivity(new Intent(this, VipPriorityActivityNEW.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Placeholders that initViews overwrites with random bounds.
	 */
	float maxFactor = 1.0f;
	float minFactor = 1.0f;

	@Override
	public void onBackPressed() {
		// super is never called, so back does nothing until speedupDone is true; then the activity
		// finishes with result code 101.
		if (speedupDone) {
			setResult(101);
			finish();
		}
	}

	@Override
	public void onLoading(RewardDownloadBean item, long total, long current, boolean isUploading) {
		// Formats progress as a locale percentage with at least one decimal; 512 of 2048 gives
		// 0.25, shown as 25.0% in English locales.
		NumberFormat numberFormat= NumberFormat.getPercentInstance();
		numberFormat.setMinimumFractionDigits(1);
		String result = numberFormat.format((float)current / (float)total);
		percentText.setText(result);
	}

	@Override
	public void onSuccess(RewardDownloadBean item, com.lidroid.xutils.http.ResponseInfo<File> responseInfo) {

	}

	@Override
	public void onFailure(RewardDownloadBean item, HttpException error, String msg) {
		// Replaces the percentage with a failure message; a later onLoading call overwrites it
		// again.
		percentText.setText(R.string.download_fail);
	}

	@Override
	public void onStart(RewardDownloadBean item) {
		
	}

	@Override
	public void onCancel(RewardDownloadBean item) {
		
	}
}
