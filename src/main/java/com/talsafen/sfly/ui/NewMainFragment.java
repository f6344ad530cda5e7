/*
 * Drives the home screen of the VPN app. onCreateView registers for EventBus events, builds the
 * loading and login dialogs, binds the tiles through initView and then paints them with
 * updateStatusUI. The NetSpeedButton calls back into this fragment through SpeedButtonListener.
 * Clicks, activity results and outside calls to vpnStatusUpdate or updateAppNums all end in
 * updateStatusUI or its helpers, which redraw the tiles. The loading dialog and the ad, route and
 * VIP counts are static, so every instance shares them and they outlive a destroyed view. Delayed
 * work is posted as message codes to uiHandler.
 */
package com.talsafen.sfly.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.SpeedButtonListener;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.event.FlowEvent;
import com.talsafen.sfly.data.bean.NetWorkSpeedInfo;
import com.talsafen.sfly.utils.ActivityHelper;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.NetworkUtils2;
import com.talsafen.sfly.utils.ScreenMetrics;
import com.talsafen.sfly.utils.ShareHelper;
import com.talsafen.sfly.vpn.LocalVpnService;
import com.talsafen.sfly.widget.GuideDialog;
import com.talsafen.sfly.widget.NetSpeedButton;
import com.talsafen.sfly.widget.RedDotTextView;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.text.NumberFormat;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewMainFragment extends Fragment implements View.OnClickListener , SpeedButtonListener{
	private View rootView;
	private Activity activity;
	private RelativeLayout topLayout, wifiLayout, adBlockLayout, global, checkinLayout, badNetLayout;
	public NetSpeedButton speedButton;
	private ImageView speedIcon, adIcon, routeIcon, checkinIcon, badNetIcon;
	public TextView connectText, wifiSpeedText, appCountText, routeText, badNetText;
	
	private GuideDialog popupDialog;
	public RedDotTextView menuText;
	public RedDotTextView checkinText;

	/**
	 * Static so that showProcess and the static dismissPro reach the same dialog; onCreateView
	 * replaces it and onDestroyView clears it through setDialogNull.
	 */
	private static Dialog loadingDialog;
	public static boolean autoConnect = true;
	
	boolean hasLoaded = false;
	int counter = 0;
	
	/**
	 * Message codes for uiHandler: DIALOG_OFF is queued 21 s after showProcess, CONNECT_SPEED_15S
	 * 2 s after an accepted speed click, and TIME_WIFI_WARRING is sent at once on a FlowEvent
	 * received over Wi-Fi.
	 */
	private static final int DIALOG_OFF = 0x3;
	private static final int CONNECT_SPEED_15S = 0x4;
	private static final int TIME_WIFI_WARRING = 0x5;
	
	/**
	 * Snapshot of VpnSettings.isAdOpen, taken when a user who is allowed to connect presses the
	 * speed button.
	 */
	private boolean adOpened = false;
	
	/**
	 * Last counts passed to updateAppNums. They are static, so a rebuilt view repaints them in
	 * updateStatusUI before fresh counts arrive.
	 */
	private static int appNum = 0;
	private static int routeNum = 0;
	private static int vipAppNum = 0;
	/**
	 * EventBus delivers this because onCreateView registers the fragment; the event's contents are
	 * not read, and nothing happens off Wi-Fi.
	 */
	@Subscribe  
	  public void onEventMainThread(FlowEvent event){
		FileLogger.logD("send flow man");
		if(AppUtils.isWifi()){
			uiHandler.sendEmptyMessage(TIME_WIFI_WARRING);
		}
	  }
	private boolean isVip=false;
	/**
	 * Also builds loginDialog, which onSpeedButtonClicked shows, so it must run before the speed
	 * button can be pressed; onCreateView calls it before initView registers the listener.
	 */
	private void loadUserState() {
		UserManager userManager = UserManager.getInstance();
		isVip = userManager.isVip();
		loginDialog = DialogHelper.createLoginDialog(getActivity());
	}
	
	/**
	 * Undoes what onCreateView and initView set up (the speed button listener, the shared loading
	 * dialog and the EventBus registration), so a dead view receives no further callbacks.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (speedButton != null) {
			speedButton.unRegistLisener(this);
		}
		setDialogNull();
		EventBus.getDefault().unregister(this);
	}
	public static void setDialogNull(){
		loadingDialog = null;
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Paired with the unregister in onDestroyView, so each view lifetime registers exactly
		// once.
		EventBus.getDefault().register(this);
		rootView = inflater.inflate(R.layout.new_main_fragment, null);
		activity = getActivity();
		// Replaces the static dialog, so the newest view owns it.
		loadingDialog = DialogHelper.getInstance().genDialog(getActivity(), getActivity().getString(R.string.please_wait));
		loadUserState();
		initView(true);
		
		// Created after initView; the checkin click handler rebuilds it if it is null.
		popupDialog = new GuideDialog(getActivity(),rootView);	
		return rootView;
	}
	
	private final int[] connectedIcons = new int[]{R.drawable.home_tile1_connected, R.drawable.home_tile2_connected, R.drawable.home_tile3_connected, R.drawable.home_tile4_connected, R.drawable.home_tile5_connected};
	private final int[] disconnectedIcons = new int[]{R.drawable.home_tile1_disconnected, R.drawable.home_tile2_disconnected, R.drawable.home_tile3_disconnected, R.drawable.home_tile4_disconnected, R.drawable.home_tile5_disconnected};

	/**
	 * Looks up and wires the views from rootView, so onCreateView must have inflated it first;
	 * isInit is not read. It ends with updateStatusUI so the tiles match the current VPN state.
	 */
	public void initView(boolean isInit){
		topLayout = (RelativeLayout) rootView.findViewById(R.id.top_layout);
		menuText = (RedDotTextView) rootView.findViewById(R.id.menu_text);
		menuText.setRedDotVisibility(AppSettings.getInstance().getMainUIRedDotVisible());
		menuText.setOnClickListener(this);
		View titleView = rootView.findViewById(R.id.titleBar);
		ActivityHelper.initAfterSetContentView(activity, titleView);
		
		checkinText = (RedDotTextView) rootView.findViewById(R.id.checkin_text1);
		checkinText.setWithRatio(0.8f);
		checkinText.setRedDotVisibility(AppSettings.getInstance().getCheckinRedDotVisible());
		checkinText.setOnClickListener(this);
		
		shareButton = (ImageButton) rootView.findViewById(R.id.goto_sfly);
		shareButton.setOnClickListener(this);
		
		speedButton = (NetSpeedButton) rootView.findViewById(R.id.speed_button);
		
		speedButton.setActivity(getActivity());
		// Paired with unRegistLisener in onDestroyView; from here on this fragment receives
		// onSpeedButtonClicked, showProcess and onSpeedBtnAnimationEnd.
		speedButton.registLisener(this);

		wifiLayout = (RelativeLayout) rootView.findViewById(R.id.wifi_layout);
		wifiLayout.setOnClickListener(this);

		adBlockLayout = (RelativeLayout) rootView.findViewById(R.id.ad_layout);
		adBlockLayout.setOnClickListener(this);

		global = (RelativeLayout) rootView.findViewById(R.id.global_layout);
		global.setOnClickListener(this);

		checkinLayout = (RelativeLayout) rootView.findViewById(R.id.checkin);
		checkinLayout.setOnClickListener(this);

		badNetLayout = (RelativeLayout) rootView.findViewById(R.id.badnet_layout);
		badNetLayout.setOnClickListener(this);

		connectText = (TextView) rootView.findViewById(R.id.connect_status);
		connectText.setOnClickListener(this);
		
		wifiSpeedText = (TextView) rootView.findViewById(R.id.wifi_text);
		appCountText = (TextView) rootView.findViewById(R.id.adBlock_text);
		routeText = (TextView) rootView.findViewById(R.id.route_text);
		badNetText = (TextView) rootView.findViewById(R.id.badnet_text);
		speedIcon = (ImageView) rootView.findViewById(R.id.speed_icon);
		adIcon = (ImageView) rootView.findViewById(R.id.ad_icon);
		routeIcon = (ImageView) rootView.findViewById(R.id.route_icon);
		checkinIcon = (ImageView) rootView.findViewById(R.id.check_icon);
		badNetIcon = (ImageView)rootView.findViewById(R.id.badnet_icon);		
        Drawable drawable= activity.getResources().getDrawable(R.drawable.ic_title_menu);
        // Scales the menu icon to 1.5 times its minimum size, e.g. 24 by 24 becomes 36 by 36;
        // setCompoundDrawables draws with the bounds already set, so they must come first.
        drawable.setBounds(0, 0, (int)(drawable.getMinimumWidth()*1.5),  (int)(drawable.getMinimumHeight()*1.5));
        menuText.setCompoundDrawables(drawable,null,null,null);

		updateStatusUI();
	}
	/**
	 * Repaints the tiles from the current VPN, login and settings state. It returns early when the
	 * fragment is detached, so it never touches resources without an activity.
	 */
	final void updateStatusUI() {
		
		if(getActivity() == null)return;
		if(activity == null)return;
		// Connected: each tile shows its feature state, the one-time Wi-Fi speed test may start,
		// and the comment dialog may be shown.
		if (AppUtils.isVpnRealConnected()) {
			startWifiSpeedTest();
			speedIcon.setImageResource(R.drawable.home_speed_icon_on);	
			updateWifiSpeedText();
			wifiSpeedText.setTextColor(activity.getResources().getColor(R.color.main_fragment_bg));
			DialogHelper.showCommentDialog(activity);
			if(VpnSettings.isAdOpen()){
				adIcon.setImageResource(R.drawable.home_ad_icon_on);
				appCountText.setText(R.string.ad_block_desc_2);
				appCountText.setTextColor(activity.getResources().getColor(R.color.main_fragment_bg));
			}else{
				// With ad blocking off, the ad tile falls back to the count text written by
				// updateAppNums.
				updateAppNums(appNum, routeNum,vipAppNum);
				adIcon.setImageResource(R.drawable.home_ad_icon_off);
				appCountText.setTextColor(activity.getResources().getColor(R.color.vip_buy_txt_commons_color));
			}
			
			// The route count adds the static routeNum to the stored route app size. For example,
			// 2 and 3 give 5 and the text reports 5, while 0 and 0 show the VIP app count instead.
			int v = routeNum+AppSettings.getInstance().getRouteAppsIsVSize();
			// Only a logged-in VIP gets the on icon and the oversea_desc_1 wording.
			if(UserManager.getInstance().isLoginStatus()&&UserManager.getInstance().isVip()){
				routeIcon.setImageResource(R.drawable.home_route_icon_on);
				String tmp="";
				if (v==0){
					tmp = getActivity().getResources().getString(R.string.oversea_desc_3_vip, vipAppNum);
				}else {
					tmp = getActivity().getResources().getString(R.string.oversea_desc_1, v);

				}
				routeText.setText(tmp);
				routeText.setTextColor(activity.getResources().getColor(R.color.main_fragment_bg));
				
			}else {
				routeIcon.setImageResource(R.drawable.home_route_icon_off);
				String tmp = (v==0)?getActivity().getResources().getString(R.string.oversea_desc_3_vip, vipAppNum):getActivity().getResources().getString(R.string.oversea_desc_1_vip, v);
				routeText.setText(tmp);
				routeText.setTextColor(activity.getResources().getColor(R.color.vip_buy_txt_commons_color));
				
			}
			 
			if(VpnSettings.isBadNetOpen()){
				String badNetBlockSmsText = getActivity().getResources().getString(R.string.net_security_block_count, VpnSettings.getNetBlockNum());
				badNetIcon.setImageResource(R.drawable.home_badnet_icon_on);
				badNetText.setText(badNetBlockSmsText);
				badNetText.setTextColor(activity.getResources().getColor(R.color.main_fragment_bg));
			}else{
				badNetIcon.setImageResource(R.drawable.home_badnet_icon_off);
				badNetText.setText(R.string.net_security_desc);
				badNetText.setTextColor(activity.getResources().getColor(R.color.vip_buy_txt_commons_color));
			}
		}else{
			// Disconnected: the four feature icons go off. While the button animation runs, the
			// texts reset to generic tips in the muted colour; once it has stopped, updateAppNums
			// restores the counts.
			speedIcon.setImageResource(R.drawable.home_speed_icon_off);
			adIcon.setImageResource(R.drawable.home_ad_icon_off);
			routeIcon.setImageResource(R.drawable.home_route_icon_off);
			badNetIcon.setImageResource(R.drawable.home_badnet_icon_off);
			
			int v = routeNum+AppSettings.getInstance().getRouteAppsIsVSize();
			String tmp = (v==0)?getActivity().getResources().getString(R.string.oversea_desc_3_vip, vipAppNum):getActivity().getResources().getString(R.string.oversea_desc_2_vip, v);
			routeText.setText(tmp);
			if(speedButton.isAnimationRunning()){
				wifiSpeedText.setText(R.string.wifi_improve_tips);
				appCountText.setText(R.string.ad_block_desc_0);
				badNetText.setText(R.string.net_security_desc);
				
				wifiSpeedText.setTextColor(activity.getResources().getColor(R.color.vip_buy_txt_commons_color));
				appCountText.setTextColor(activity.getResources().getColor(R.color.vip_buy_txt_commons_color));
				routeText.setTextColor(activity.getResources().getColor(R.color.vip_buy_txt_commons_color));
				badNetText.setTextColor(activity.getResources().getColor(R.color.vip_buy_txt_commons_color));
			}else{
				wifiSpeedText.setText(R.string.wifi_improve_tips);
				badNetText.setText(R.string.net_security_desc);
				updateAppNums(appNum, routeNum,vipAppNum);
				wifiSpeedText.setTextColor(activity.getResources().getColor(R.color.main_fragment_bg));
				appCountText.setTextColor(activity.getResources().getColor(R.color.main_fragment_bg));
				routeText.setTextColor(activity.getResources().getColor(R.color.main_fragment_bg));
				badNetText.setTextColor(activity.getResources().getColor(R.color.main_fragment_bg));
			}
		}
	}
	private Dialog loginDialog;
	public ImageButton shareButton;
	private boolean pendingPcSpeed = false;
	private int iconSize = ScreenMetrics.getInstance().getSizeConstant(100);
	
	/**
	 * Routes each click by view id, mostly to start the matching activity; the global and badnet
	 * tiles log an analytics event first.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goto_sfly:
			ShareHelper.showSFlyShare();		
			break;
		case R.id.wifi_layout:
			startActivity(new Intent(getActivity(), WifiControlActivity1.class));
			break;
		case R.id.ad_layout:
			startActivity(new Intent(getActivity(), AdBlockActivity.class));
			break;
		case R.id.global_layout:
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "oversea_speed_click", "oversea_speed_click", 0);
			startActivity(new Intent(getActivity(), GlobalNetworkInterconnectionActivity.class));

			break;
		case R.id.badnet_layout:
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "open_badnet", "open_badnet", 0);
			startActivity(new Intent(activity, NetSecurityActivity.class));
			break;
		case R.id.connect_status:
			startActivity(new Intent(getActivity(), BuyVipActivity.class));
			break;
		case R.id.checkin:
			if (popupDialog == null) {
				popupDialog = new GuideDialog(getActivity(), rootView);
			}
			popupDialog.showDialog();
			break;
		case R.id.checkin_text1:
			// When the red dot value is 1, the time of this click is stored in AppSettings.
			if(1 == checkinText.getRedDotVisibility()){
				AppSettings.getInstance().setClickedCheckInMenuTime(System.currentTimeMillis());
				checkinText.setRedDotVisibility(1);
			}
			// With the app wall on, the sign-in reward page requires a login and otherwise only
			// shows a toast; with it off, the reward index opens for anyone.
			if(AppUtils.isShowAppWall()){
				if (!UserManager.getInstance().isLoginStatus()) {
					Toast.makeText(getActivity(), R.string.LoginFirst, Toast.LENGTH_SHORT).show();
				} else {	
					startActivity(new Intent(getActivity(), SignInRewardActivity.class));
				}
			}else{
				startActivity(new Intent(getActivity(), RewardIndexActivity.class));
			}
			break;
		case R.id.menu_text:
			// Marks the menu as seen, hides its dot and opens the drawer; the cast below requires
			// the host activity to be MainActivity.
			AppSettings.getInstance().setHasClickedMainUIMenu(true);
			menuText.setRedDotVisibility(0);
			((MainActivity) getActivity()).openLeftLayout();
			break;
		default:
			break;
		}
	}
	
	/**
	 * A user who is logged out and has no UUID time left (0 or less) only sees the login dialog.
	 * Otherwise the ad setting is captured, CONNECT_SPEED_15S is queued 2000 ms later and the
	 * tiles repaint at once; isOn is not read.
	 */
	@Override
	public void onSpeedButtonClicked(boolean isOn) {
		if (!UserManager.getInstance().isLoginStatus() && UserManager.getInstance().getUUIDLife() <= 0) {
			loginDialog.show();
		} else {
			adOpened = VpnSettings.isAdOpen();
			uiHandler.sendEmptyMessageDelayed(CONNECT_SPEED_15S, 2000);
			updateStatusUI();
		}
	}

	//  没有vip更新
	public void updateVipStatus(boolean isVip) {
	}
	/**
	 * Re-reads the check-in dot from AppSettings; initView must have run first.
	 */
	public void updateCheckinBtn(){
		checkinText.setRedDotVisibility(AppSettings.getInstance().getCheckinRedDotVisible());
	}
	
	/**
	 * Handles three request codes. For 100, the result goes to the speed button, and
	 * PCSpeedActivity opens once if pendingPcSpeed was set. For 103, the VPN is powered when
	 * LocalVpnService reports it down, then the button is synced. For 102 with -1
	 * (Activity.RESULT_OK), the standard menu icon is restored at 1.5 times its size, as in
	 * initView.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			if (speedButton != null) {
				speedButton.onActivityResult(requestCode, resultCode, data);
			}
			if (pendingPcSpeed) {
				startActivity(new Intent(getActivity(), PCSpeedActivity.class));
				pendingPcSpeed = false;
			}
		} else if (requestCode == 103) {
			if (!LocalVpnService.isVpnConnected(getActivity())) {
				FileLogger.logV("call mSpeedButton.powerVpn()");
				speedButton.powerVpn();
			}
			speedButton.updateUIByVpnStatus(AppUtils.isVpnRealConnected());
		}
		if(requestCode == 102 && -1 == resultCode){
			Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_title_menu);
			drawable.setBounds(0, 0, (int) (drawable.getMinimumWidth() * 1.5), (int) (drawable.getMinimumHeight() * 1.5));
			menuText.setCompoundDrawables(drawable, null, null, null);
		}
	}
	public void restartWhenSpeedOn() {
		LocalVpnService.restartVpn(activity);
	}

	public void setTryTvVisible(boolean visible){
		
	}
	/**
	 * Delegates to speedButton, so callers must wait until initView has assigned it.
	 */
	public long getTimeBase(){
		return  speedButton.getTimeBase();
	}
	/**
	 * Passes in the stored flag, which leaves VpnSettings unchanged and only redraws.
	 */
	public void vpnStatusUpdate() {
		vpnStatusUpdate(VpnSettings.isVpnConnected());
	}
	 /**
	  * Both this and stopNetStatusUpdate act on speedButton and need initView to have run.
	  */
	 public void netStatusUpdate() {
			speedButton.updateUIByVpnStatus(AppUtils.isVpnRealConnected());	    
	 }
	public void stopNetStatusUpdate() {
		speedButton.stopUpdateUI();	    
	}
	/**
	 * Writes status to VpnSettings only when it differs, but the button and tiles are drawn from
	 * AppUtils.isVpnRealConnected rather than from status.
	 */
	public void vpnStatusUpdate(boolean status) {
		if (status != VpnSettings.isVpnConnected()) {
			VpnSettings.setVpnConnected(status);
		}
		boolean isConnected = AppUtils.isVpnRealConnected();
		speedButton.updateUIByVpnStatus(isConnected);
		updateStatusUI();
	}
	
	/**
	 * Shows the shared dialog only if it exists and is hidden, then queues DIALOG_OFF 21000 ms
	 * later; a second call while the dialog is showing queues nothing.
	 */
	@Override
	public void showProcess() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
			uiHandler.sendEmptyMessageDelayed(DIALOG_OFF, 21000);
		}
	}
	// 加速按钮动画结束后，更新界面
	@Override
	public void onSpeedBtnAnimationEnd() {
		updateStatusUI();
	}
	/**
	 * Static so that code without a fragment reference can close the shared dialog; it does
	 * nothing when the dialog is null or already hidden.
	 */
	public static void dismissPro() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	public boolean isProcessDialogShowing(){
		return loadingDialog != null && loadingDialog.isShowing();
	}
	/**
	 * Stores the three counts before any check, so the next updateStatusUI shows them even if this
	 * call returns early. Example: adCount 4 fills video_ad_block_tips with 4, while adCount 0
	 * shows ad_block_desc_0.
	 */
	public void updateAppNums(int adCount,int routeCount, int vipCount){
		appNum = adCount;
		routeNum = routeCount;
		vipAppNum = vipCount;
		
		if(speedButton == null || speedButton.isAnimationRunning())return;
		if (adCount>0){
			String text = String.format(activity.getString(R.string.video_ad_block_tips), adCount);
			appCountText.setText(text);	
		}else{	
			appCountText.setText(R.string.ad_block_desc_0);
		}
		
		int v = routeNum+AppSettings.getInstance().getRouteAppsIsVSize();
		String tmp = (v==0)?getActivity().getResources().getString(R.string.oversea_desc_3_vip, vipAppNum):getActivity().getResources().getString(R.string.oversea_desc_2_vip, v);
		routeText.setText(tmp);		
	}
	/**
	 * A null bitmap leaves the current icon in place; any other is drawn as an iconSize square.
	 */
	public void setUserIcon(Bitmap b){
		if(b != null){
			Drawable drawable= new BitmapDrawable(b);
	        drawable.setBounds(0, 0, iconSize, iconSize);
	        menuText.setCompoundDrawables(drawable,null,null,null);
		}
	}
	/**
	 * Falls back to getActivity when activity is unset and skips drawing while the fragment is
	 * detached.
	 */
	public void setUserIcon(int resID){
		if(activity == null){
			activity = getActivity();
		}
		if(activity != null){
			Drawable drawable= activity.getResources().getDrawable(resID);
	        drawable.setBounds(0, 0, iconSize, iconSize);
	        menuText.setCompoundDrawables(drawable,null,null,null);
		}
	}
	private float scale = 1.0f;
	/**
	 * Receives this fragment's message codes, both those sent at once and those delayed.
	 */
	Handler uiHandler = new MainFragmentHandler2(this);

	NetWorkSpeedInfo speedInfo = null;
	Thread wifiThread;
	HttpHandler<File> downloadHandler;

	/**
	 * Cleared by the first qualifying startWifiSpeedTest, so the test starts at most once per
	 * fragment instance.
	 */
	private Boolean firstWifiCheck = true;


	/**
	 * Runs only on Wi-Fi, only when no VPN-on maximum is stored for this network name, and only on
	 * the first check. It creates a fresh NetWorkSpeedInfo and a FlowMonitorThread for the
	 * network, then starts a FileDownloadThread given this fragment.
	 */
	private void startWifiSpeedTest() {
		if (AppUtils.isWifi()) {
			String wifiName = NetworkUtils2.getWifiName(activity);
			FileLogger.logD("startTextService open = "+AppSettings.getInstance().getWifiOpenVpenMax(wifiName));
			if (AppSettings.getInstance().getWifiOpenVpenMax(wifiName) <= 0  && firstWifiCheck) {
				firstWifiCheck = false;
				speedInfo = new NetWorkSpeedInfo();
				wifiThread = new FlowMonitorThread(this,wifiName);
				FileDownloadThread FileDownloadThread = new FileDownloadThread(this);
				FileDownloadThread.start();
			}
		}
	}

	/**
	 * Picks the Wi-Fi tile text from the stored per-network speeds. Off Wi-Fi, or with both maxima
	 * at zero, it shows the generic tip; it returns early when the fragment is not added.
	 */
	final void updateWifiSpeedText() {
		if (AppUtils.isWifi()){
			if(! isAdded())return;
			speedButton.setWifiControl();
			String wifiName = NetworkUtils2.getWifiName(activity);
			Long openMax = AppSettings.getInstance().getWifiOpenVpenMax(wifiName);
			Long openAverage = AppSettings.getInstance().getWifiOpenVpenAverage(wifiName);
			Long notOpenMax = AppSettings.getInstance().getWifiNotOpenVpenMax(wifiName);
			Long notOpenAverage = AppSettings.getInstance().getWifiNotOpenVpenAverage(wifiName);
			Long wifiSupper = AppSettings.getInstance().getWifiNotOpenVpenAverage(wifiName);
			NumberFormat nf = NumberFormat.getPercentInstance();
			nf.setMinimumFractionDigits(1);
			double zoom =  1;
			if(openMax.equals(0L)&&notOpenMax.equals(0L)) {
				wifiSpeedText.setText(R.string.wifi_improve_tips);
			} else if(openMax > 0 && openMax >= notOpenMax){
				if (notOpenMax <= 0){
					Long tmp = 0L;
					if(openMax / 10 > 0){
						tmp = (long) new Random().nextInt((Integer.valueOf(""+openMax / 10)))/1;
						tmp = (long)tmp+(openMax / 10 * 3);
					}
					zoom = (((double)openMax- tmp) / tmp);
					String text = getResources().getString(R.string.speed_improve2,AppUtils.getk2String(openMax));
					wifiSpeedText.setText(text);
					
				}else if(openMax > notOpenMax*5){
					String text = getResources().getString(R.string.open_wifi_control_accelerate_more_then_5);
					wifiSpeedText.setText(text);
					
				}else{
					// nextInt needs a positive bound
					if((openMax/10)*7 < notOpenMax && openMax / 10 > 0){
						Long tmp = 0L;
						tmp = (long) new Random().nextInt((Integer.valueOf(""+openMax / 10)))/1;
						tmp = (long)tmp+(openMax / 10 * 6);
						notOpenMax = tmp;
					}
					zoom = (((double)openMax- notOpenMax) / notOpenMax);
					String text = getResources().getString(R.string.speed_improve2,AppUtils.getk2String(openMax));
					wifiSpeedText.setText(text);
				}				
			} else {		
				Long openShellAverage =  notOpenMax * AppSettings.getInstance().getSpeedUp() / 100 + notOpenMax;
				Long openShellMax = notOpenAverage * AppSettings.getInstance().getSpeedUp() / 100 + notOpenAverage;
				zoom = (((double)openShellAverage - notOpenMax) / notOpenMax);
				String text = getResources().getString(R.string.speed_improve2,AppUtils.getk2String(openShellAverage));
				wifiSpeedText.setText(text);
							
				
			}
			
		}else {
			wifiSpeedText.setText(R.string.wifi_improve_tips);
		}
	}
}
