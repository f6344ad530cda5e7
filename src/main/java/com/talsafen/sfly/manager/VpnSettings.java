/*
 * Keeps VPN, routing, ad-blocking and download settings in one SharedPreferences file opened in
 * multi-process mode, so other processes of the app read the same values. Each accessor re-fetches
 * the preferences through getPrefs() and commits writes at once. App lists are stored as JSON
 * strings and read back through the fastjson type tokens, with an empty string meaning an empty
 * map. Two tip throttles, one for ad tips and one for bad-network tips, live only in static memory
 * and start from zero with each new process.
 */
package com.talsafen.sfly.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.data.bean.AppNetBean;
import com.talsafen.sfly.data.bean.DownloadBean;
import com.talsafen.sfly.data.bean.SelfSaveRoadAppBean;
import com.talsafen.sfly.data.store.AdDataStore;
import com.talsafen.sfly.flow.data.AppFlowInfo;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class VpnSettings {

	/**
	 * Zero means no ad tip has been shown in this process yet; isShouldShowAdTips then shows one
	 * at once.
	 */
	private static long lastAdShowTime = 0;

	private static long lastBadNetShowTime = 0;

	/**
	 * Overwritten by every accessor with a fresh getPrefs() result, so it carries no state between
	 * calls.
	 */
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;

	/**
	 * Read once when the class loads; isShouldShowAdTips matches domains against this set.
	 */
	private static HashSet<String> adDomains = AdDataStore.getInstance().getVideoAdSet();

	public static void setPcSpeed(boolean mIsPcSpeed) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putBoolean("key_pc_speed_hsy", mIsPcSpeed);
		// commit() writes synchronously, so a value set here is readable at once by the next call.
		editor.commit();
		FileLogger.logV("setPcSpeed "+mIsPcSpeed);
	}

	public static boolean isPcSpeed() {
		prefs = getPrefs();
		return prefs.getBoolean("key_pc_speed_hsy", false);
	}

	public static void setVpnConnected(boolean connected) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putBoolean("key_vpn_connected", connected);
		editor.commit();
	}
	
	/**
	 * Reports the live state from AppUtils, not the "key_vpn_connected" value that setVpnConnected
	 * stores.
	 */
	public static boolean isVpnConnected() {
		return AppUtils.isVpnRealConnected();
	}

	public static void setAdOpen(boolean is_ad_open) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putBoolean("key_is_ad_open", is_ad_open);
		editor.commit();
	}

	public static boolean isAdOpen() {
		prefs = getPrefs();
		// Defaults to true, so ad tips are on until turned off; isBadNetOpen and isAutoRoute
		// default to true in the same way.
		return prefs.getBoolean("key_is_ad_open", true);
	}

	public static void setBadNetOpen(boolean is_bad_net_open) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putBoolean("key_is_bad_net_open", is_bad_net_open);
		editor.commit();
	}

	public static boolean isBadNetOpen() {
		prefs = getPrefs();
		return prefs.getBoolean("key_is_bad_net_open", true);
	}

	public static void setStartingVpn(boolean is_starting_vpn) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putBoolean("key_is_starting_vpn", is_starting_vpn);
		editor.commit();
		FileLogger.logV("setStartingVpn = " + is_starting_vpn);
	}

	public static boolean isStartingVpn() {
		prefs = getPrefs();
		 boolean isStart =prefs.getBoolean("key_is_starting_vpn", false);
		 FileLogger.logV("isStartingVpn = "+isStart);
		return isStart;
	}

	public static void setSavedUserLocation(String userLoc) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putString("key_user_loc", userLoc);
		editor.commit();
	}

	public static String getSavedUserLocation() {
		prefs = getPrefs();
		// Falls back to "CN" when no location was saved.
		return prefs.getString("key_user_loc", "CN");
	}
	
	/**
	 * A plain string setting, separate from the JSON map stored under "key_net_control_apps_list".
	 */
	public static String getNetControlApps() {
		prefs = getPrefs();
		return prefs.getString("key_net_control_apps", "");
	}
	
	public static Map<String, SelfSaveRoadAppBean> getNetControlAppsList() {
		Map<String, SelfSaveRoadAppBean> map = null;
		prefs = getPrefs();
		String json = prefs.getString("key_net_control_apps_list", "");
		// Empty means the map was never stored or was cleared; the caller then gets a new,
		// writable empty map instead of a parse result.
		if (json.equals("")) {
			map = new HashMap<String, SelfSaveRoadAppBean>();
		} else {
			// The type token keeps the generic value type, so the map holds SelfSaveRoadAppBean
			// objects rather than plain JSON objects.
			map = JSON.parseObject(json, new NetControlAppsType());
		}

		return map;
	}

	
	public static Map<String, SelfSaveRoadAppBean> getDenyAppsList() {
		Map<String, SelfSaveRoadAppBean> map = null;
		prefs = getPrefs();
		String json = prefs.getString("key_deny_control_apps_list", "");
		if (json.equals("")) {
			map = new HashMap<String, SelfSaveRoadAppBean>();
		} else {
			map = JSON.parseObject(json, new DenyAppsType());
		}

		return map;
	}
	
	public static void setDenyAppsList(Map<String, SelfSaveRoadAppBean> denyapps) {
		prefs = getPrefs();
		// The whole map is serialized and replaces the previous JSON; there is no per-entry
		// update.
		prefs.edit().putString("key_deny_control_apps_list", JsonUtils.toJson(denyapps)).commit();
	}
	
	public static Map<String, SelfSaveRoadAppBean> getRouteAppsList() {
		Map<String, SelfSaveRoadAppBean> map = null;
		prefs = getPrefs();
		String json = prefs.getString("key_route_control_apps_list", "");
		if (json.equals("")) {
			map = new HashMap<String, SelfSaveRoadAppBean>();
		} else {
			map = JSON.parseObject(json, new RouteAppsType());
		}

		return map;
	}
	
	public static void setRouteAppsList(Map<String, SelfSaveRoadAppBean> routeApps) {
		prefs = getPrefs();
		prefs.edit().putString("key_route_control_apps_list", JsonUtils.toJson(routeApps)).commit();
	}
	
	public static Map<String, AppFlowInfo> getAppsFlowList() {
		Map<String, AppFlowInfo> map = null;
		prefs = getPrefs();
		String json = prefs.getString("key_route_control_apps_flow_list", "");
		if (json.equals("")) {
			map = new HashMap<String, AppFlowInfo>();
		} else {
			map = JSON.parseObject(json, new AppsFlowType());
		}

		return map;
	}

	public static void setAppsFlowList(Map<String,AppFlowInfo> flowApps) {
		prefs = getPrefs();
		// Replaces the whole stored flow map; clearAppsFlowList resets it to empty.
		prefs.edit().putString("key_route_control_apps_flow_list", JsonUtils.toJson(flowApps)).commit();
	}

	public static void clearAppsFlowList() {
		prefs = getPrefs();
		// Writing "" rather than removing the key makes getAppsFlowList return an empty map next
		// time.
		prefs.edit().putString("key_route_control_apps_flow_list", "").commit();
	}

	public static void setAppsFlowTime(int minutes) {
		prefs = getPrefs();
		prefs.edit().putInt("key_route_control_apps_flow_time", minutes).commit();
	}

	public static int getAppsFlowTime() {
		prefs = getPrefs();
		// Zero when no time was ever set.
		return prefs.getInt("key_route_control_apps_flow_time", 0);
	}


	public static void clearDenyAppsList() {
		prefs = getPrefs();
		prefs.edit().putString("key_deny_control_apps_list", "").commit();
	}
	
	public static void setNetControlAppsList(Map<String, SelfSaveRoadAppBean> apps) {
		prefs = getPrefs();
		prefs.edit().putString("key_net_control_apps_list", JsonUtils.toJson(apps)).commit();
	}
	
	public static void setNetControlApps(String apps) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putString("key_net_control_apps", apps);
		editor.commit();
	}
	
	public static Long getSpeedStartTime() {
		prefs = getPrefs();
		// With nothing saved, this returns the current time, so the elapsed time since start reads
		// as about zero.
		return prefs.getLong("key_speed_start_time", System.currentTimeMillis());
	}
	
	public static void setSpeedStartTime(Long startTime) {
		prefs = getPrefs();
		// The Long is unboxed for putLong, so a null argument throws NullPointerException.
		editor = prefs.edit();
		editor.putLong("key_speed_start_time", startTime);
		editor.commit();
	}

	public static String getRouteApps() {
		prefs = getPrefs();
		return prefs.getString("key_route_apps", "");
	}

	public static void setRouteApps(String apps) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putString("key_route_apps", apps);
		editor.commit();
	}

	public static boolean isAutoRoute() {
		prefs = getPrefs();
		return prefs.getBoolean("key_auto_route", true);
	}

	public static void setAutoRoute(boolean isAutoRoute) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putBoolean("key_auto_route", isAutoRoute);
		editor.commit();
		
	}
	
	//关闭域名路由
	public static void setCloseDnsRoute(boolean isCloseDnsRoute) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putBoolean("key_close_dns_route", isCloseDnsRoute);
		editor.commit();
	}
	
	/**
	 * False by default, so domain routing stays on unless it is turned off.
	 */
	public static boolean isCloseDnsRoute() {
		prefs = getPrefs();
		return prefs.getBoolean("key_close_dns_route", false);
	}

	public static String getClientIpList() {
		prefs = getPrefs();
		return prefs.getString("key_client_ip_list", "");
	}

	public static void setClientIpList(String list) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putString("key_client_ip_list", list);
		editor.commit();
	}

	public static String getVipClientIpList() {
		prefs = getPrefs();
		return prefs.getString("key_vip_client_ip_list", "");
	}

	public static void setServerConfig(String Config) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putString("key_server_config", Config);
		editor.commit();
		// The raw config is committed before AdDataStore loads it, so it is persisted even if
		// loading throws.
		AdDataStore.getInstance().load(Config);
	}

	public static String getServerConfig() {
		prefs = getPrefs();
		return prefs.getString("key_server_config", "");
	}

	public static void setDnsConf(String s) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putString("key_dns_conf", s);
		editor.commit();
	}

	public static String getDnsConf() {
		prefs = getPrefs();
		return prefs.getString("key_dns_conf", "");
	}

	public static void setVipClientIpList(String list) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putString("key_vip_client_ip_list", list);
		editor.commit();
	}
	
	public static void setAdBlockNum(int num) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putInt("key_ab_block_num", num);
		editor.commit();
	}
	
	public static int getAdBlockNum() {
		prefs = getPrefs();
		return prefs.getInt("key_ab_block_num", 0);
	}
	
	/**
	 * Kept as text in whatever form callers pass; getAdBlockByMin returns "" if it was never set.
	 */
	public static void setAdBlockByMin(String byMin) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putString("key_ab_block_by_min", byMin);
		editor.commit();
	}
	
	public static String getOldNet() {
		prefs = getPrefs();
		return prefs.getString("key_app_net_old", "");
	}

	public static void setOldNet(String oldNet) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putString("key_app_net_old", oldNet);
		editor.commit();
	}

	public static String getAdBlockByMin() {
		prefs = getPrefs();
		return prefs.getString("key_ab_block_by_min", "");
	}

	public static void setAdBlockStartTime(String time) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putString("key_ab_block_start_time", time);
		editor.commit();
	}
	
	public static String getAdBlockStartTime() {
		prefs = getPrefs();
		return prefs.getString("key_ab_block_start_time", "");
	}

	public static boolean isNoPicModel() {
		prefs = getPrefs();
		return prefs.getBoolean("key_no_pic_model", false);
	}

	public static void setNoPicModel(boolean isNoPicModel) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putBoolean("key_no_pic_model", isNoPicModel);
		editor.commit();
	}
	
	public static int getNetBlockNum() {
		prefs = getPrefs();
		return prefs.getInt("key_net_block_count", 0);
	}
	
	public static void setNetBlockNum(int num) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putInt("key_net_block_count", num);
		editor.commit();
	}
	
	/**
	 * Stored as a JSON array; getNetBlockMap reads it back through JsonUtils.parseArray.
	 */
	public static void setNetBlockMap(List<AppNetBean> netBlockList) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putString("key_net_block_map", JsonUtils.toJson(netBlockList));
		FileLogger.logD("NetBlockMaplist = " + netBlockList);
		editor.commit();
	}
	
	/**
	 * Stored under "key_net_block_all_count", a different key from the "key_net_block_count" used
	 * by getNetBlockNum.
	 */
	public static void setADBlockNumAll(int num) {
		prefs = getPrefs();
		editor = prefs.edit();
		editor.putInt("key_net_block_all_count", num);
		editor.commit();
	}
	
	public static int getADBlockNumAll() {
		prefs = getPrefs();
		return prefs.getInt("key_net_block_all_count", 0);
	}
	
	public static List<AppNetBean> getNetBlockMap() {
		List<AppNetBean> list = null;
		prefs = getPrefs();
		String netBlockList = prefs.getString("key_net_block_map", "");
		FileLogger.logD("NetBlockMaplist = " + netBlockList);
		// Null or empty stored text gives an empty list, and a parse result of null is replaced
		// too, so this method never returns null.
		if (null == netBlockList || netBlockList.length() == 0) {
			list = new ArrayList<AppNetBean>();
		} else {
			list = (List<AppNetBean>) JsonUtils.parseArray(netBlockList, AppNetBean.class);
			if (null == list) {
				list = new ArrayList<AppNetBean>();
			}
		}
		return list;
	}

	public static void setShowAdTime() {
		lastAdShowTime = System.currentTimeMillis();
	}

	/**
	 * Throttles ad tips to at most one per five seconds across all domains.
	 */
	public static boolean isShouldShowAdTips(String domain) {
		boolean showTips = false;
		if (!TextUtils.isEmpty(domain)) {
			FileLogger.logV("domain before   "+domain);
			// A fully qualified name such as "a.example." loses its trailing dot so that it
			// matches a set entry "a.example".
			if (domain.endsWith(".")) {
				domain = domain.substring(0, domain.length()-1);
			}
			FileLogger.logV("domain before 2  "+domain);
			// Unknown domains never show a tip and leave the timer alone; a null or empty domain
			// skips this check and goes straight to the throttle.
			if (!adDomains.contains(domain)) {
				return false;
			}
		}
		if (0 == lastAdShowTime) {
			setShowAdTime();
			showTips = true;
		} else {
			long timeCur = System.currentTimeMillis();
			// Example: the last tip was at 10000 ms. At 14000 the gap is 4000, so no tip shows. At
			// 15001 the gap is 5001, so a tip shows and 15001 becomes the new mark. A gap of
			// exactly 5000 still gives no tip.
			if (timeCur - lastAdShowTime > 5 * 1000) {
				lastAdShowTime = timeCur;
				showTips = true;
			}
		}

		return showTips;
	}
	
	public static void setShowBadNetTime() {
		lastBadNetShowTime = System.currentTimeMillis();
	}

	/**
	 * Uses the same five-second throttle as the ad tips but with its own timer, so ad tips and
	 * bad-network tips don't suppress each other.
	 */
	public static boolean isShouldShowBadNetTips(String domain) {
		boolean showTips = false;
		if (0 == lastBadNetShowTime) {
			setShowBadNetTime();
			showTips = true;
		} else {
			long timeCur = System.currentTimeMillis();
			FileLogger.logV("badnet timeCur - mShowBadNetTime = "+(timeCur - lastBadNetShowTime));
			if (timeCur - lastBadNetShowTime > 5 * 1000) {
				lastBadNetShowTime = timeCur;
				showTips = true;
			}
		}

		return showTips;
	}

	public static Map<String, DownloadBean> getDownloadList() {
		prefs = getPrefs();
		String downloadCallback = prefs.getString("key_wifi_control_download", "");
		FileLogger.logV("downloadCallback map = " + downloadCallback);
		Map<String, DownloadBean> map;
		// Entries are keyed by the bean id as a decimal string, as written by addDownLoadList.
		if (null != downloadCallback && downloadCallback.length() != 0) {
			map = JSON.parseObject(downloadCallback, new DownloadBeanMapType());
		} else
			map = new HashMap<String, DownloadBean>();
		return map;
	}

	public static void setDownLoadList(Map<String, DownloadBean> map) {
		prefs = getPrefs();
		editor = prefs.edit();
		String json = JsonUtils.toJson(map);
		editor.putString("key_wifi_control_download", json);
		editor.commit();
	}

	/**
	 * Each call reads, edits and rewrites the whole stored map.
	 */
	public static void addDownLoadList(DownloadBean bean) {
		Map<String, DownloadBean> list = getDownloadList();
		// For an id already present, the new bean replaces the old one but inherits its stored app
		// name; for example, id 42 stored with name "Foo" keeps "Foo" even if the new bean carries
		// another name.
		if(list.keySet().contains(""+bean.getId())){
			bean.setAppName(list.get(""+bean.getId()).getAppName());
			list.put(""+bean.getId(), bean);
			setDownLoadList(list);
		}else {
			list.put(""+bean.getId(), bean);
			setDownLoadList(list);
		}
	}

	public static void rmDownLoadList(DownloadBean bean) {
		Map<String, DownloadBean> list = getDownloadList();
		// Removing an id that is not stored still rewrites the same map unchanged.
		list.remove(""+bean.getId());
		setDownLoadList(list);
	}
	
	/**
	 * Opened on each call from the application context; MODE_MULTI_PROCESS makes the framework
	 * reload the file when another process has changed it.
	 */
	private static SharedPreferences getPrefs() {
        return SFlyApplication.getInstance().getAppContext()
                .getSharedPreferences("RemoteVpnSettings_pref", Context.MODE_MULTI_PROCESS);
    }
}
