/*
 * Stores the app's settings in two SharedPreferences files, the default file and the separate
 * app-road file from PreferenceHelper, through one lazily created instance. That instance keeps
 * one Editor per file and commits after every write. Most keys are read from string resources,
 * some are literal strings, and some are built by appending a Wi-Fi BSSID or a package name to a
 * fixed prefix. A second group of values lives only in fields: the signal level, the Wi-Fi state
 * and DNS seen when the VPN starts, benefit data, the reward map, the location and the speed
 * value. Those are lost when the process ends. The constructor reads the application context from
 * SFlyApplication, so that must be ready before the first getInstance call.
 */
package com.talsafen.sfly.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.config.ConfManager;
import com.talsafen.sfly.data.bean.RewardDownloadBean;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.JsonUtils;
import com.talsafen.sfly.utils.ScreenMetrics;
import com.talsafen.sfly.vpn.LocalVpnService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppSettings {

	/**
	 * Shared instance, created on the first getInstance call and then reused for the life of the
	 * process.
	 */
	private static AppSettings instance;

	private SharedPreferences defaultPrefs;
	private SharedPreferences appRoadPrefs;
	/**
	 * Each editor is created once and shared by all setters, so one commit also writes any edits
	 * still pending on that same editor.
	 */
	private Editor defaultEditor;
	private Editor appRoadEditor;
	private Context appContext;
	/**
	 * Set to true by the constructor when a VPN is already connected at the moment the instance is
	 * created; otherwise it changes only through setNeedSetTimeBase.
	 */
	private boolean needSetTimeBase = false;
	/**
	 * Holds a string resource id rather than text, and stays at the unknown-signal string until
	 * setSignalLevelStrId is called.
	 */
	private int signalLevelStrId = R.string.signal_unknown;
	private boolean wifiWhenStartVpn;
	private String wifiDns1WhenStartVpn;
	private String wifiDns2WhenStartVpn;
	private Resources res;
	/**
	 * Maps an app package name to its reward app id; setRewardAppMap rebuilds it and
	 * getRewardAppMap hands out this same map.
	 */
	private HashMap<String, String> rewardAppMap = new HashMap<String, String>();
	private boolean benefit = false;
	private String benefitDuring = "";
	private String benefitDays = "";
	private boolean needUploadStatics = true;
	private int speedUp = 40;

	/**
	 * The context has to be fetched first, because both preference files and the Resources used
	 * for key lookup are obtained from it.
	 */
	private AppSettings() {
		appContext = SFlyApplication.getInstance().getAppContext();
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);
		defaultEditor = defaultPrefs.edit();
		appRoadPrefs = PreferenceHelper.getAppRoadPreference(appContext);
		appRoadEditor = appRoadPrefs.edit();
		res = appContext.getResources();
		// Lets callers see that a connection existing before this object was created still needs
		// its time base set.
		if (LocalVpnService.isVpnConnected(appContext)) {
			setNeedSetTimeBase(true);
		}
		// Memory-only default, reset on every construction, because the location is never written
		// to preferences.
		userLocation = "CN";

	}

	/**
	 * Creates the instance lazily on first use; later calls return the same object and its cached
	 * editors.
	 */
	public static AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings();
		}
		return instance;
	}
	
	/**
	 * Uses the caller's string as the key in the app-road file; an unset key returns the first
	 * entry of ConfManager's roadNames, so that array must have at least one element.
	 */
	public String getAppRoadName(String old) {

		return appRoadPrefs.getString(old, ConfManager.getInstance().roadNames[0]);
	}
	
	public void setAppRoadName(String old,String appRoadName) {

		// The app-road file is written here, not the default file, and commit writes it before
		// returning.
		appRoadEditor.putString(old, appRoadName);
		appRoadEditor.commit();
	}

	public void setSignalLevelStrId(int id) {
		this.signalLevelStrId = id;
	}

	public int getSignalLevelStrId() {
		return this.signalLevelStrId;
	}

	public boolean isNetControl() {
		// Returns false until setNetControl has stored a value under the resource-defined key.
		return defaultPrefs.getBoolean(
				res.getString(R.string.key_session_netcontrol), false);
	}

	public void setNetControl(boolean isNetControl) {
		defaultEditor.putBoolean(
				res.getString(R.string.key_session_netcontrol), isNetControl);
		defaultEditor.commit();
	}

	public void setUIPcSpeed(boolean uipcspeed) {

		defaultEditor.putBoolean(res.getString(R.string.key_session_uipcspeed),
				uipcspeed);
		defaultEditor.commit();

	}

	public boolean isUIPcSpeed() {
		return defaultPrefs.getBoolean(
				res.getString(R.string.key_session_uipcspeed), false);
	}

	public void setToken(String token) {
		defaultEditor.putString(res.getString(R.string.key_session_token),
				token);
		defaultEditor.commit();
	}

	public String getToken() {
		// Returns an empty string when no token has been stored, so callers test for "" rather
		// than null.
		return defaultPrefs.getString(res.getString(R.string.key_session_token),
				"");
	}

	public void setUserName(String userName) {
		defaultEditor.putString(res.getString(R.string.key_session_username),
				userName);
		defaultEditor.commit();
	}

	public boolean isWifiWhenStartVpn() {
		// Memory-only flag recorded when the VPN starts; it, like the two DNS fields, goes back to
		// its default after a restart.
		return wifiWhenStartVpn;
	}

	public void setIsWifiWhenStartVpn(boolean isWifiWhenStartVpn) {
		wifiWhenStartVpn = isWifiWhenStartVpn;
	}

	public String getWifiDns1WhenStartVpn() {
		return wifiDns1WhenStartVpn;
	}

	public void setWifiDns1WhenStartVpn(String dns1) {
		wifiDns1WhenStartVpn = dns1;
	}

	public String getWifiDns2WhenStartVpn() {
		return wifiDns2WhenStartVpn;
	}

	public void setWifiDns2WhenStartVpn(String dns2) {
		wifiDns2WhenStartVpn = dns2;
	}

	public String getUserName() {
		return defaultPrefs.getString(
				res.getString(R.string.key_session_username), "");
	}

	public void setUUID(String UUID) {
		defaultEditor.putString(res.getString(R.string.key_session_uuid), UUID);
		defaultEditor.commit();
	}

	public String getUUID() {
		return defaultPrefs.getString(res.getString(R.string.key_session_uuid),
				"");
	}

	public String getSavedRandomUUID() {
		// Kept under its own key, apart from the session UUID that getUUID reads, so setting one
		// never changes the other.
		return defaultPrefs.getString(
				res.getString(R.string.key_random_default), "");
	}

	public void setSavedRandomUUID(String UUID) {
		defaultEditor.putString(
				res.getString(R.string.key_random_default), UUID);
		defaultEditor.commit();
	}

	/**************************************** 用户个人信息 *********************************************/
	public String getUserGender() {
		// Returns the literal "unknown" when no gender has been saved.
		return defaultPrefs.getString(
				res.getString(R.string.key_userinfo_gender), "unknown");
	}

	public void setUserGender(final String gender) {
		defaultEditor.putString(res.getString(R.string.key_userinfo_gender),
				gender);
		defaultEditor.commit();
	}

	public String getUserIcon() {
		return defaultPrefs.getString(
				res.getString(R.string.key_userinfo_icon), "");
	}

	public void setUserIcon(final String iconUrl) {
		defaultEditor.putString(res.getString(R.string.key_userinfo_icon),
				iconUrl);
		defaultEditor.commit();
	}

	public String getUserID() {
		return defaultPrefs.getString(
				res.getString(R.string.key_userinfo_id), "");
	}

	public void setUserID(final String userID) {
		defaultEditor.putString(res.getString(R.string.key_userinfo_id), userID);
		defaultEditor.commit();
	}

	public String getNickName() {
		return defaultPrefs.getString(
				res.getString(R.string.key_userinfo_nickname), "");
	}

	public void setNickName(final String nickName) {
		defaultEditor.putString(res.getString(R.string.key_userinfo_nickname),
				nickName);
		defaultEditor.commit();
	}

	public void setSpeedStartTime(long speedStartTime) {
		defaultEditor.putLong(res.getString(R.string.key_speed_start_time),
				speedStartTime);
		defaultEditor.commit();
	}

	public long getSpeedStartTime() {
		// Returns 0 when no start time has ever been stored.
		return defaultPrefs.getLong(res.getString(R.string.key_speed_start_time), 0);
	}

	/**************************************** 用户个人信息. end *********************************************/

	private String userLocation;

	public void setUserLocation(String location) {
		// Memory only; each construction starts from "CN" again.
		userLocation = location;
	}

	public String getUserLocation() {
		return userLocation;
	}

	public boolean isLoginThird() {
		return defaultPrefs.getBoolean(
				res.getString(R.string.key_session_isloginthird), false);
	}

	public void setLoginThird(boolean isLoginThird) {
		defaultEditor.putBoolean(
				res.getString(R.string.key_session_isloginthird), isLoginThird);
		defaultEditor.commit();
	}

	public String getNetControlApps() {
		return defaultPrefs.getString(
				res.getString(R.string.key_setting_netcontrol), "");
	}

	public void setNetcontrolApps(String selectApps) {
		defaultEditor.putString(
				res.getString(R.string.key_setting_netcontrol), selectApps);
		defaultEditor.commit();
	}

	/********************************************** 小红点 ***************************************************/

	public int getMainUIRedDotVisible() {
		// Returns 0 once the main menu click has been recorded and 1 before that.
		if (hasClickedMainUIMenu()) {
			return 0;
		}
		return 1;
	}

	public int getCheckinRedDotVisible() {
		// Unlike the main-menu dot, this one depends on the date: it returns 1 again on a later
		// day because hasClickedCheckInMenu compares dates.
		if (hasClickedCheckInMenu()) {
			return 0;
		}
		return 1;
	}

	public boolean hasClickedMainUIMenu() {
		return defaultPrefs.getBoolean(
				res.getString(R.string.key_main_new_button_clicked), false);
	}
	
	public boolean hasClickedCheckInMenu() {
		// Reads the stored click time in milliseconds; the default 0 means no click was ever
		// recorded, and then the result stays false.
		boolean result = false;
		long clickTime = defaultPrefs.getLong(
				"key_click_checkin_time", 0);
		if (0 != clickTime) {
			String clickDate = AppUtils.getDate(clickTime);
			String currentDate = AppUtils.getDate(System.currentTimeMillis());
			// True only when AppUtils.getDate gives the same string for the click time and for
			// now. A click recorded on an earlier date therefore counts as not clicked today.
			if (currentDate.equals(clickDate)) {
				result = true;
			}
		}
		return result;
	}

	public void setClickedCheckInMenuTime(long checkInTime) {
		// Saves the raw millisecond time under a literal key; hasClickedCheckInMenu turns it into
		// a date when it reads it.
		defaultEditor.putLong("key_click_checkin_time",
				checkInTime);
		defaultEditor.commit();
	}

	public void setKeyIfvipWifi(Boolean isVIPWifi) {
		// The Boolean is unboxed by putBoolean, so passing null throws; getKeyIfVipVWifiLevel
		// reads the same key and defaults to false.
		defaultEditor.putBoolean("key_ifvip_wifi", isVIPWifi);
		defaultEditor.commit();
	}

	public void setCommentDialogTimes(long times) {
		// Shares its key with getCommentDialogTimes, which returns 0 when nothing has been stored.
		defaultEditor.putLong("key_comment_dialog_model", times);
		defaultEditor.commit();
	}

	public long getCommentDialogTimes() {
		return defaultPrefs.getLong("key_comment_dialog_model", 0);
	}

	public Boolean getKeyIfVipVWifiLevel() {
		return defaultPrefs.getBoolean("key_ifvip_wifi", false);
	}

	public void setHasClickedMainUIMenu(boolean hasClicked) {
		defaultEditor.putBoolean(
				res.getString(R.string.key_main_new_button_clicked), hasClicked);
		defaultEditor.commit();
	}

	/********************************************************************************************/

	public boolean isNeedSetTimeBase() {
		return needSetTimeBase;
	}

	public void setNeedSetTimeBase(boolean needSetTimeBase) {
		this.needSetTimeBase = needSetTimeBase;
	}

	public void setRewardAppMap(ArrayList<RewardDownloadBean> beans) {
		// Clears the map first, so a null or empty list leaves it empty. Null beans are skipped,
		// and a package name that appears twice keeps the last app id put for it.
		rewardAppMap.clear();
		if(null != beans){
			for (RewardDownloadBean bean : beans) {
				if (null != bean) {
					rewardAppMap.put(bean.getAppPackageName(), bean.getAppId());
				}
			}
		}
	}

	public HashMap<String, String> getRewardAppMap() {
		// Returns the live field, not a copy, so any change a caller makes to it changes the
		// shared map.
		return rewardAppMap;
	}

	/**
	 * 我的app奖励是否被点击
	 */
	public boolean hasClickedReward() {
		return defaultPrefs.getBoolean(
				res.getString(R.string.key_reward_clicked), false);
	}

	public void setHasClickedReward(boolean clicked) {
		defaultEditor.putBoolean(res.getString(R.string.key_reward_clicked),
				clicked);
		defaultEditor.commit();
	}

	public int getRewardRedDotVisible() {
		// Returns 0 after the reward click has been stored and 1 otherwise, the same pattern as
		// the other dot getters.
		return hasClickedReward() ? 0 : 1;
	}

	public boolean isBenefitDuring() {
		// The three benefit values are memory-only fields; benefitDuring and benefitDays start as
		// empty strings.
		return benefit;
	}

	public void setBenefit(boolean benefit) {
		this.benefit = benefit;
	}

	public void setBenefitDuring(String benefitDuring) {
		this.benefitDuring = benefitDuring;
	}

	public String getBenefitDuring() {
		return benefitDuring;
	}

	public void setBenefitDays(String benefitDays) {
		this.benefitDays = benefitDays;
	}

	public String getBenefitDays() {
		return benefitDays;
	}

	public boolean hasShowActivityDialog() {
		return defaultPrefs.getBoolean(
				res.getString(R.string.key_main_activity_dialog_clicked), false);
	}

	public void setShowActivityDialog(boolean clicked) {
		defaultEditor.putBoolean(
				res.getString(R.string.key_main_activity_dialog_clicked),
				clicked);
		defaultEditor.commit();
	}


	/**
	 * 是否需要上传统计信息
	 */
	public boolean isNeepUploadStatics() {
		return needUploadStatics;
	}

	public void setIsNeepUploadStatics(boolean needUploadStatics) {
		this.needUploadStatics = needUploadStatics;
	}

	public int getSpeedUp() {
		// Memory-only value that starts at 40 and is changed only through setSpeedUp.
		return speedUp;
	}

	public void setSpeedUp(int speedUp) {
		this.speedUp = speedUp;
	}

	public String getSpeedGames() {
		// Stored as one plain string; splitting or parsing it is left to the caller.
		return defaultPrefs.getString("key_speed_games", "");
	}

	public void setSpeedGames(String speedGames) {
		defaultEditor.putString("key_speed_games", speedGames);
		defaultEditor.commit();
	}

	public int getWifiSpeedLevel() {
		// Returns 1 when no Wi-Fi level has been stored.
		return defaultPrefs.getInt("key_wifi_level", 1);
	}

	public void setWifiSpeedLevel(int wifiLevel) {
		defaultEditor.putInt("key_wifi_level", wifiLevel);
		defaultEditor.commit();
	}

	public boolean isShowFloat() {
		// This display toggle and the notification toggles below default to true, so they are on
		// until the user turns them off.
		return defaultPrefs.getBoolean("key_is_show_float", true);
	}

	public void setShowFloat(boolean isShow) {
		defaultEditor.putBoolean("key_is_show_float", isShow);
		defaultEditor.commit();
	}
	
	public boolean isShowAdToast() {
		return defaultPrefs.getBoolean("key_is_show_ad_toast", true);
	}

	public void setShowAdToast(boolean isShow) {
		defaultEditor.putBoolean("key_is_show_ad_toast", isShow);
		defaultEditor.commit();
	}

	public boolean isPermanentNotification() {
		return defaultPrefs.getBoolean("key_is_show_permanent_notification", true);
	}

	public void setPermanentNotification(boolean isShow) {
		defaultEditor.putBoolean("key_is_show_permanent_notification", isShow);
		defaultEditor.commit();
	}

	public boolean isDownLoadNotification() {
		return defaultPrefs.getBoolean("key_is_show_download_notification", true);
	}

	public void setDownLoadNotification(boolean isShow) {
		defaultEditor.putBoolean("key_is_show_download_notification", isShow);
		defaultEditor.commit();
	}
	
	public void setBenefitInfos(String actInfos) {
		defaultEditor.putString("key_benefit_infos", actInfos);
		defaultEditor.commit();
	}

	public String getBenefitInfos() {
		return defaultPrefs.getString("key_benefit_infos", "");
	}

	public void setFloatX(int x) {
		defaultEditor.putInt("key_float_view_x", x);
		defaultEditor.commit();
	}

	public int getFloatX() {
		// When no X has been saved, the default is computed from ScreenMetrics each time this is
		// called; Y uses a fixed default instead.
		return defaultPrefs.getInt("key_float_view_x", ScreenMetrics.getInstance().getSizeConstant(400));
	}

	public void setFloatY(int y) {
		defaultEditor.putInt("key_float_view_y", y);
		defaultEditor.commit();
	}

	public int getFloatY() {
		return defaultPrefs.getInt("key_float_view_y", 80);
	}

	/**
	 * 加速按钮的使用说明是否已显示过
	 */
	public boolean isSpeedInstructionsShown() {
		return defaultPrefs.getBoolean("key_speed_instructions_shown", false);
	}

	/**
	 * 是否继续提示 wifi / 广告 / 网络安全 的对话框
	 */
	public boolean getWifiOpenMaxDialogSetting() {
		return defaultPrefs.getBoolean("key_wifi_open_max_dialog", true);
	}

	public void setWifiOpenMaxDialogSetting(boolean show) {
		defaultEditor.putBoolean("key_wifi_open_max_dialog", show);
		defaultEditor.commit();
	}

	public boolean getAdOpenMaxDialogSetting() {
		return defaultPrefs.getBoolean("key_ad_open_max_dialog", true);
	}

	public void setAdOpenMaxDialogSetting(boolean show) {
		defaultEditor.putBoolean("key_ad_open_max_dialog", show);
		defaultEditor.commit();
	}

	public boolean getNetSecurityDialogSetting() {
		return defaultPrefs.getBoolean("key_net_security_dialog", true);
	}

	public void setNetSecurityDialogSetting(boolean show) {
		defaultEditor.putBoolean("key_net_security_dialog", show);
		defaultEditor.commit();
	}

	//获取wifi没有开启加速流量MAX值
	public Long getWifiNotOpenVpenMax(String bssid) {
		// Looks up the per-BSSID max key first and falls back to the "send" value for the same
		// BSSID, which itself defaults to 0. For example, if only the send value 500 is stored,
		// this returns 500.
		return defaultPrefs.getLong("wifi_notopenvpen_maxflow_"+bssid,getWifiNotOpenVpenMaxSend(bssid));
	}
	
	//获取wifi没有开启加速流量MAX值
	//如果返回为0.说明没值
	public Long getWifiNotOpenVpenMaxNew(String bssid) {
		// Same key as getWifiNotOpenVpenMax but without the fallback to the send value.
		return defaultPrefs.getLong("wifi_notopenvpen_maxflow_"+bssid,0);
	}
	
	
	//上一次wifi没有开启加速流量MAX值
	public Long getWifiNotOpenVpenMaxSend(String bssid) {
		return defaultPrefs.getLong("wifi_notopenvpen_maxflow_send_"+bssid,0);
	}
	
	public void  setWifiNotOpenVpenMax(String bssid,Long maxFlow) {
		// Long arguments here and in the other setters below are unboxed by putLong, so they must
		// not be null.
		defaultEditor.putLong("wifi_notopenvpen_maxflow_"+bssid,maxFlow);
		defaultEditor.commit();
	}
	
	public void  setWifiNotOpenVpenMaxSend(String bssid,Long maxFlow) {
		defaultEditor.putLong("wifi_notopenvpen_maxflow_send_"+bssid,maxFlow);
		defaultEditor.commit();
	}
	
	public Long getWifiNotOpenVpenAverage(String bssid){
		return defaultPrefs.getLong("wifi_notopenvpen_averageflow_"+bssid,0);
	}
	
	public Long getWifiOpenVpenAverage(String bssid){
		// Reads the value that setWifiOpenVpenaverage stores per BSSID; it is 0 for a BSSID that
		// has none.
		return defaultPrefs.getLong("wifi_openvpen_averageflow_"+bssid, 0);
	}
	
	public void  setWifiOpenVpenaverage(String bssid,Long  sumFlow) {
		// The per-BSSID value is committed first, and then the global maximum is raised only if
		// this value is larger. For example, with a stored maximum of 300, a value of 450 makes it
		// 450, while 200 leaves it at 300.
		defaultEditor.putLong("wifi_openvpen_averageflow_"+bssid,sumFlow);
		defaultEditor.commit();
		if(getWifiOpenVpenAllMax() < sumFlow){
			defaultEditor.putLong("wifi_maxflow_all",sumFlow);
			defaultEditor.commit();
		}
	}
	
	public void  setWifiNotOpenVpenaverage(String bssid,Long  sumFlow) {
		// Unlike the VPN-on version, this does not update the global maximum under
		// "wifi_maxflow_all".
		defaultEditor.putLong("wifi_notopenvpen_averageflow_"+bssid,sumFlow);
		defaultEditor.commit();
	}
	
	public Long getWifiOpenVpenAllMax(){
		// Returns 0 until setWifiOpenVpenaverage stores a value, so the first positive value
		// always becomes the maximum.
		return defaultPrefs.getLong("wifi_maxflow_all",0);
	}
	
	//获取wifi开启加速流量MAX值
	public Long getWifiOpenVpenMax(String bssid) {
		// Same fallback pattern as getWifiNotOpenVpenMax: the per-BSSID max if stored, else the
		// send value, else 0.
		return defaultPrefs.getLong("wifi_openvpen_maxflow_"+bssid,getWifiOpenVpenMaxSend(bssid));
	}
	
	//获取wifi开启加速流量MAX值
	//如果返回为0.说明没值
	public Long getWifiOpenVpenMaxNew(String bssid) {
		return defaultPrefs.getLong("wifi_openvpen_maxflow_"+bssid,0);
	}
	
	//上一次wifi开启加速流量MAX值
	public Long getWifiOpenVpenMaxSend(String bssid) {
		return defaultPrefs.getLong("wifi_openvpen_maxflow_send_"+bssid,0);
	}
	
	public void  setWifiOpenVpenMax(String bssid,Long maxFlow) {
		defaultEditor.putLong("wifi_openvpen_maxflow_"+bssid,maxFlow);
		defaultEditor.commit();
	}
	
	//与getWifiOpenVpenMaxNew同一个值
	public void  setWifiOpenVpenMaxNew(String bssid,long maxFlow) {
		// Delegates to setWifiOpenVpenMax, so it writes the same key; the primitive long is boxed
		// for that call.
		setWifiOpenVpenMax(bssid, maxFlow);
	}
	
	public void  setWifiOpenVpenMaxSend(String bssid,Long maxFlow) {
		defaultEditor.putLong("wifi_openvpen_maxflow_send_"+bssid,maxFlow);
		defaultEditor.commit();
	}
	
	public void  setWifiLastAverage(String lastTime) {
		// Written to the app-road file rather than the default file, under the key spelled exactly
		// as shown.
		appRoadEditor.putString("wifi_last_fverage",lastTime);
		appRoadEditor.commit();
	}
	
	public String  getWifiLastAverage() {
		return appRoadPrefs.getString("wifi_last_fverage","");
	}
	
	
	
	public void setIsRegest(Boolean result){
		appRoadEditor.putBoolean("app_isregist", result);
		appRoadEditor.commit();
	}
	
	public boolean getIsRegest(){
		// Returns true when nothing has been stored in the app-road file.
		return appRoadPrefs.getBoolean("app_isregist",true);
	}
	
	public void setDownload(String packageName){
		// Builds one boolean key per package by appending the package name to the resource prefix;
		// this method can only set it to true.
		defaultEditor.putBoolean(res.getString(R.string.key_app_download) + packageName, true);
		defaultEditor.commit();
	}
	
	public Boolean getDownLoad(String packageName){
		return defaultPrefs.getBoolean(res.getString(R.string.key_app_download) +packageName, false);
	}
	
	
	//分流的app存储
	public void setRouteAppsIsV(String packageName){
		// Prepends the separator to the existing list, then adds the new name. Starting from "",
		// adding "a" and then "b" gives "^&^a^&^b". The leading empty entry is skipped by the
		// readers, and duplicate names are not checked.
		String oldPkgName = defaultPrefs.getString("key_route_apps_isv","")+"^&^";
		String allPkgName = oldPkgName + packageName;
		// Replaces the shared default editor with a fresh one, so every setter called later
		// commits through this new editor.
		defaultEditor = defaultPrefs.edit();
		defaultEditor.putString("key_route_apps_isv",allPkgName);
		defaultEditor.commit();
	}
	
	
	public void rmRouteAppsIsV(String packageName){
		String allPkgName = defaultPrefs.getString("key_route_apps_isv","");
		StringBuffer message = new StringBuffer(); 
		try {
			// The separator characters are escaped because split takes a regular expression, so
			// the text is split on the literal "^&^".
			String[] str = allPkgName.split("\\^&\\^");
			for (int i = 0; i < str.length; i++) {
				// Keeps every non-empty entry that differs from packageName, which removes all
				// copies of that name. For example, removing "a" from "^&^a^&^b" stores "b^&^".
				if((!packageName.equals(str[i])) &&(!str[i].equals(""))){
					message.append(str[i]);
					message.append("^&^");
				}
			}
			FileLogger.logD("message remove = "+message.toString());
			defaultEditor = defaultPrefs.edit();
			defaultEditor.putString("key_route_apps_isv",message.toString());
			defaultEditor.commit();
		} catch (Exception e) {
		}
	}
	
	
	public String getRouteAppsIsV(){
		String allPkgName = defaultPrefs.getString("key_route_apps_isv","");
		return allPkgName;
	}
	
	public Integer getRouteAppsIsVSize(){
		// Counts the non-empty entries: "^&^a^&^b" gives 2, and an empty string splits to one
		// empty entry and gives 0.
		int size = 0;
		String allPkgName = defaultPrefs.getString("key_route_apps_isv","");
		try {
			String[] str = allPkgName.split("\\^&\\^");
			for (int i = 0; i < str.length; i++) {
				if(!str[i].equals("")){
					size ++;
				}
			}
		} catch (Exception e) {
		}
		return size;
	}
	
	
	
	
	public void setIsHaveWifiKey(boolean isHave){
		// This and the overseas-app flag below use keys taken from string resources and default to
		// false.
		defaultEditor.putBoolean(res.getString(R.string.is_have_wifi_key),isHave);
		defaultEditor.commit();
	}
	
	public Boolean getIsHaveWifiKey(){
		return defaultPrefs.getBoolean(res.getString(R.string.is_have_wifi_key),false);
	}
	
	public void setIsHaveOverseasApp(boolean isHave) {
		defaultEditor.putBoolean(res.getString(R.string.is_have_overseas_app), isHave);
		defaultEditor.commit();
	}
	
	public Boolean getIsHaveOverseasApp() {
		return defaultPrefs.getBoolean(res.getString(R.string.is_have_overseas_app), false);
	}
	
	public void setNotifyTime(int notificationTime){
		defaultEditor.putInt(res.getString(R.string.key_notification_time), notificationTime);
		defaultEditor.commit();
	}
	
	public int getNotifyTime(){
		// Both notification-time getters return 0 when nothing has been stored.
		return defaultPrefs.getInt(res.getString(R.string.key_notification_time), 0);
	}
	
	public void setNotifyTimeWifi(int notificationTime){
		defaultEditor.putInt(res.getString(R.string.key_notification_wifi_time), notificationTime);
		defaultEditor.commit();
	}
	
	public int getNotifyTimeWifi(){
		return defaultPrefs.getInt(res.getString(R.string.key_notification_wifi_time), 0);
	}
	
	/**
	 * 推送通知栏目的记录集合列表
	 */
	public void setNotifyList(List<String> appPkgList) {
		// Saves the whole list as one JSON string through JsonUtils, replacing any list stored
		// before.
		String appList = JsonUtils.toJson(appPkgList);
		defaultEditor.putString(res.getString(R.string.key_send_notification_list), appList);
		defaultEditor.commit();
	}
	
	public List<String> getNotifyList() {
		String appList = defaultPrefs.getString(
				res.getString(R.string.key_send_notification_list), "");
		// A missing or empty value returns a new empty list, so callers never get null from this
		// branch; otherwise JsonUtils parses the JSON array of strings.
		if (TextUtils.isEmpty(appList) || appList.length() == 0) {
			return new ArrayList<String>();
		}
		return JsonUtils.parseArray(appList, String.class);
	}
	
	
	/**
	 * 连接WIFI推送通知栏目的记录集合列表
	 */
	public void setWIFINAMEList(List<String> appPkgList) {
		String appList = JsonUtils.toJson(appPkgList);
		defaultEditor.putString(res.getString(R.string.key_connect_wifi_namelist), appList);
		defaultEditor.commit();
	}
	
	public List<String> getWIFINMAEList() {
		String appList = defaultPrefs.getString(
				res.getString(R.string.key_connect_wifi_namelist), "");
		if (TextUtils.isEmpty(appList) || appList.length() == 0) {
			return new ArrayList<String>();
		}
		return JsonUtils.parseArray(appList, String.class);
	}
	/**
	 * 打开APP推送通知栏目的记录集合列表
	 */
	public void setNotifyOpenList(List<String> appPkgList) {
		String appList = JsonUtils.toJson(appPkgList);
		defaultEditor.putString(res.getString(R.string.key_open_notification_list), appList);
		defaultEditor.commit();
	}
	/**
	 * 记录打开的APP，并保存打开状态和时间
	 */
	public void setNotifyOpenList(String pgkName) {
		// Reads the stored list, adds the name even if it is already there, and writes the list
		// back. It then sets the open flag to 1 and records the current time; each of these steps
		// commits separately.
		List<String> notifyOpenList = getNotifyOpenList();
		notifyOpenList.add(pgkName);
		setNotifyOpenList(notifyOpenList);
		setNotifyOpen(1);
		setNotifyT(System.currentTimeMillis());
	}
	public List<String> getReceiveList(){
		// Same empty-to-new-list handling as getNotifyList, using the receive-list key.
		String appList = defaultPrefs.getString(res.getString(R.string.key_receive_notification_list), "");
		if (TextUtils.isEmpty(appList) || appList.length() == 0) {
			return new ArrayList<String>();
		}
		return JsonUtils.parseArray(appList, String.class);
	}
	public void setReceiveOpenList(List<String> appPkgList){
		String appList = JsonUtils.toJson(appPkgList);
		defaultEditor.putString(res.getString(R.string.key_receive_notification_list), appList);
		defaultEditor.commit();
	}
	public List<String> getNotifyOpenList() {
		String appList = defaultPrefs.getString(
				res.getString(R.string.key_open_notification_list), "");
		if (TextUtils.isEmpty(appList) || appList.length() == 0) {
			return new ArrayList<String>();
		}
		return JsonUtils.parseArray(appList, String.class);
	}
	
	public void setNotifyOpen(int isOpen){
		// Stores an int flag under a key named for time; the time itself is kept under a different
		// key by setNotifyT.
		defaultEditor.putInt(res.getString(R.string.key_open_notification_time), isOpen);
		defaultEditor.commit();
	}
	
	public int getNotifyOpen(){
		return defaultPrefs.getInt(res.getString(R.string.key_open_notification_time), 0);
	}
	
	public void setNotifyT(long openNotifyT){
		defaultEditor.putLong(res.getString(R.string.key_open_notification_time_lang), openNotifyT);
		defaultEditor.commit();
	}
	public long getNotifyT(){
		return defaultPrefs.getLong(res.getString(R.string.key_open_notification_time_lang), 0);
	}
	
	public void setNotifyClose(long openNotifyT){
		// The getter for this key, getNotifyClose, is further down the file and returns 0 when
		// unset.
		defaultEditor.putLong(res.getString(R.string.key_notification_close_time_lang), openNotifyT);
		defaultEditor.commit();
	}
	
	public int getUIopen(){
		// Returns 0 when nothing has been stored, as getServiceOpen does.
		return defaultPrefs.getInt(res.getString(R.string.key_is_refrush_ui), 0);
	}
	
	public void setUIopen(int isOpen){
		defaultEditor.putInt(res.getString(R.string.key_is_refrush_ui), isOpen);
		defaultEditor.commit();
	}
	
	public int getServiceOpen(){
		return defaultPrefs.getInt(res.getString(R.string.key_is_service_kill), 0);
	}
	
	public void setServiceOpen(int isOpen){
		defaultEditor.putInt(res.getString(R.string.key_is_service_kill), isOpen);
		defaultEditor.commit();
	}
	
	public long getNotifyClose(){
		return defaultPrefs.getLong(res.getString(R.string.key_notification_close_time_lang), 0);
	}
	
	public void setConfigVersion(int version) {
		defaultEditor.putInt("key_config_version", version);
		defaultEditor.commit();
	}
	
	public int getConfigVersion() {
		// Returns -1 when no version has been stored, so it differs from any version number of 0
		// or more.
		return defaultPrefs.getInt("key_config_version", -1);
	}
	
	public void setVIPStatus(boolean isVIP){
		defaultEditor.putBoolean("key_user_vip", isVIP);
		defaultEditor.commit();
	}
	
	public boolean getVIPStatus(){
		return defaultPrefs.getBoolean("key_user_vip", false);
	}
	
	public void setNotifyStatus(String notifyStatus) {
		defaultEditor.putString("key_notify_status", notifyStatus);
		defaultEditor.commit();
	}

	public String getNotifyStatus() {
		// Returns the literal "ishaveoverseasapp" when no status has been stored.
		return defaultPrefs.getString("key_notify_status","ishaveoverseasapp");
	}
	
	/**
	 * 连接wifi弹窗
	 */
	public void setMainDialog(Long times) {
		defaultEditor.putLong("key_maindialog_times", times);
		defaultEditor.commit();
	}
	
	public long getMainDialog() {
		// Returns 0 when no value has been stored.
		return defaultPrefs.getLong("key_maindialog_times", (long)0);
	}
}
