/*
 * Static helpers that read device identity, network state, installed packages and locale through
 * the application context held by SFlyApplication, and format dates, rates and byte counts for
 * display. Installed apps are filtered through a fixed package skip set, which getSkipApps builds
 * lazily, and an INTERNET-permission check, then wrapped by getAppInfo(ApplicationInfo) into beans
 * carrying each app's stored route name from AppSettings. Identity lookups write what they find to
 * AppSettings so later calls can return the cached value. Other helpers open system or vendor
 * settings screens or run shell commands, and most of them catch failures or fall back to a second
 * component. The shared static state is the skip set and a NetworkUtils2 built when the class is
 * first loaded, so SFlyApplication must already hold its context by then.
 */
package com.talsafen.sfly.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.analysis.AnalysisStore;
import com.talsafen.sfly.data.bean.SelfRoadAppBean;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.ui.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class is used only through its static methods.
 */
public class AppUtils {

	/**
	 * Packages that getAppInfo never lists, whether installed or not, including this app's own
	 * package names. Repeated entries collapse when getSkipApps copies them into a HashSet.
	 */
	private static String[] skipAppPackages = { "com.cyngn.logger", "org.cyanogenmod.cmsettings",
			"com.qualcomm.qcrilmsgtunnel", "com.qualcomm.timeservice",
			"com.cyngn.dialer", "com.android.printspooler",
			"com.cyanogen.app.suggest", "com.cyngn.devicemanager",
			"cyanogenmod.platform", "org.cyanogenmod.resolver",
			"com.google.android.apps.cloudprint",
			"com.android.server.telecom", "com.cyngn.stats",
			"com.android.development", "com.google.android.partnersetup",
			"com.android.htmlviewer", "com.android.phone", "com.android.mms",
			"com.cyanogenmod.settings.device", "com.qualcomm.location",
			"com.android.nfc", "com.android.pacprocessor",
			"com.android.proxyhandler", "com.qapp.quickboot",
			"com.android.stk", "htmt.changedns", "com.android.calculator2",
			"com.android.bluetooth", "org.codeaurora.bluetooth",
			"com.android.soundrecorder", "com.android.keychain",
			"com.android.managedprovisioning", "com.android.settings",
			"com.android.providers.settings",
			"com.cyanogenmod.setupwizard", "com.android.inputdevices",
			"com.cyngn.incallui", "com.android.mms.service",
			"com.android.location.fused", "com.google.android.feedback",
			"com.google.android.apps.cloudprint",
			"com.google.android.androidforwork", "com.android.phone",
			"com.android.contacts", 
			"com.talsafen.sfly","com.talsafen.sflyint",
			"com.goldenkey.netfly", "com.android.captiveportallogin"
			 ,"com.android.providers.contacts" };// 白名单，这些默认App，无论是否安装，都不用显示
	
	/**
	 * Starts empty; getSkipApps fills it from skipAppPackages on first use and rebuilds it if it
	 * is ever null or emptied.
	 */
	private static HashSet<String> skipAppSet = new HashSet<String>();
	/**
	 * Built during class initialization from the application context, so the first use of AppUtils
	 * needs SFlyApplication.getInstance() to return a ready instance. isWifi is the only reader in
	 * this class.
	 */
	private static NetworkUtils2 networkHelper = new NetworkUtils2(SFlyApplication.getInstance().getAppContext());
	// 获取MD5
	public static final String MD5(String s) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		try {  
			byte[] btInput = s.getBytes();
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(btInput);
			byte[] md = mdInst.digest();
			int mdLen = md.length;
			char str[] = new char[mdLen * 2];
			int k = 0;
			for (int i = 0; i < mdLen; i++) {
				byte byte0 = md[i];
				// byte0 is promoted to a sign-extended int before the shift, and the 0xf mask
				// keeps only the high nibble. Example: byte 0xA3 (-93) becomes 0xFFFFFFA3, shifts
				// to 0x0FFFFFFA, masks to index 10, giving 'A'; the next line gives '3', so the
				// pair is "A3".
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// load shared preference
	public static void loadSharedPreferences(SharedPreferences pref,
			com.talsafen.sfly.utils.AppSettings settings) {
		// Both flags default to true when their keys are absent. The settings parameter is the
		// AppSettings from this utils package, not the manager AppSettings imported above.
		settings.setShouldActiveOnWifi(pref.getBoolean("pref_accel_on_wifi",
				true));
		settings.setShouldNotifyWhenSavingsAreOff(pref.getBoolean(
				"pref_show_notification", true));
	}

	/**
	 * Resolves a device id in order of preference: the cached value in AppSettings, the telephony
	 * device id, the Wi-Fi MAC without dashes, then a random UUID kept under its own key. The
	 * device id and MAC results are stored with setUUID, so later calls return at the first check;
	 * the random UUID is stored with setSavedRandomUUID and reused from there.
	 */
	public static String getMyUUID() {
		String uuid = AppSettings.getInstance().getUUID();
		if (TextUtils.isEmpty(uuid)) {
			final TelephonyManager tm = (TelephonyManager) SFlyApplication
					.getInstance().getAppContext()
					.getSystemService(Context.TELEPHONY_SERVICE);

			// getDeviceId can return null, for example on devices without a telephony id, which
			// moves on to the MAC fallback.
			uuid = tm.getDeviceId();
			if (uuid == null) {
				final String macStr = getMac();
				// getMac returns the literal "nil" when the MAC is missing or does not split into
				// six parts; that marker selects the random-UUID path.
				if (macStr.equals("nil")) {
					uuid = AppSettings.getInstance().getSavedRandomUUID();
					if (!TextUtils.isEmpty(uuid))
						return uuid;
					// A fresh random UUID keeps its dashes, unlike the MAC form, and is saved so
					// the same value comes back on every later call.
					uuid = UUID.randomUUID().toString();
					AppSettings.getInstance().setSavedRandomUUID(uuid);
				} else {
					// Example: "AA-BB-CC-DD-EE-FF" is stored and returned as "AABBCCDDEEFF".
					AppSettings.getInstance().setUUID(macStr.replace("-", ""));
					uuid = macStr.replace("-", "");
				}
			} else {
				AppSettings.getInstance().setUUID(uuid);
			}
		}
		return uuid;
	}

	/**
	 * Returns the connected Wi-Fi MAC uppercased and dash-separated, "nil" if the MAC is null or
	 * does not have exactly six colon-separated parts, and null if there is no WifiManager or no
	 * connection info. Example: "aa:bb:cc:dd:ee:ff" becomes "AA-BB-CC-DD-EE-FF".
	 */
	public static String getMac() {
		final WifiManager mWifiManager = (WifiManager) SFlyApplication
				.getInstance().getAppContext()
				.getSystemService(Context.WIFI_SERVICE);
		final WifiInfo mWifiInfo = mWifiManager == null ? null : mWifiManager
				.getConnectionInfo();
		if (mWifiInfo != null) {
			final String mac = mWifiInfo.getMacAddress();
			if (mac == null)
				return "nil";
			String tmp[] = mac.toUpperCase().split(":");
			return tmp.length == 6 ? (tmp[0] + "-" + tmp[1] + "-" + tmp[2]
					+ "-" + tmp[3] + "-" + tmp[4] + "-" + tmp[5]) : "nil";
		} else
			return null;
	}

	/**
	 * Returns this app's PackageInfo, queried with flags 0, or null when the package manager
	 * reports the package as not found.
	 */
	public static PackageInfo getVersion() {
		PackageInfo info = null;
		Context context = SFlyApplication.getInstance().getAppContext();
		PackageManager mPackageManager = context.getPackageManager();
		try {
			info = mPackageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 返回wifi 是否 打开并且以连接
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWiFiActive(Context context) {
		// Wi-Fi counts as active only when the radio is enabled and the connection has a non-zero
		// IPv4 address; a missing WifiInfo is treated as address 0.
		WifiManager mWifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = mWifiManager.getConnectionInfo();
		int ipAddress = info == null ? 0 : info.getIpAddress();
		if (info == null) {
			FileLogger.logV("wifiInfo = null");
		}
		FileLogger.logV("ipAddress =" + ipAddress);
		FileLogger.logV("mWifiManager.isWifiEnabled() ="
				+ mWifiManager.isWifiEnabled());
		// When no address is reported, the private mIpAddress field is read by reflection purely
		// for logging. Its value never affects the result, and any reflection failure is only
		// logged.
		if (ipAddress == 0) {
			try {
				Field f = info.getClass().getDeclaredField("mIpAddress");
				f.setAccessible(true);
				String ipString = (String) f.get(info);
				FileLogger.logV("ipString =" + ipString);
			} catch (Exception e) {
				e.printStackTrace();
				FileLogger.logV("Exception ");
			}
		}
		return mWifiManager.isWifiEnabled() && ipAddress != 0;
	}

	/**
	 * 获取本机的IP地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getIpAdd(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wifiManager.getConnectionInfo();
		return intToIp(wifiinfo.getIpAddress());
	}

	/**
	 * 将4字节整形的IP转换成字符串
	 * 
	 * @param i
	 * @return
	 */
	public static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + ((i >> 24) & 0xFF);
	}

	/**
	 * 未登录就跳到登录
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isLogin(Context context) {
		// Has a side effect: when the user is not logged in, LoginActivity is started from the
		// given context before false is returned.
		if (!UserManager.getInstance().isLoginStatus()) {
			context.startActivity(new Intent(context, LoginActivity.class));
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 校验邮箱
	 * 
	 * @param strEmail
	 * @return
	 */
	public static boolean checkEmail(String strEmail) {
		String strPattern = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		try {
			return Pattern.compile(strPattern).matcher(strEmail).matches();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 校验电话号码
	 * 
	 * @param phoneNumber
	 * @return
	 */
	public static boolean isPhoneNumber(String phoneNumber) {
		// Matches exactly 11 digits: a prefix of 13 and any digit, 15 and any digit except 4, or
		// 18 and 0 or 5 to 9, followed by eight more digits. Example: "13000000000" passes and
		// "15400000000" does not. Null input yields false.
		String strPattern = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
		try {
			return Pattern.compile(strPattern).matcher(phoneNumber).matches();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * GMT毫秒数 转 yyyy-MM-dd
	 * 
	 * @param msec
	 * @return
	 */
	public static String getDateByMills(long msec) {
		// Formatted in the default time zone. A new SimpleDateFormat on each call avoids sharing
		// that non-thread-safe class.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date(msec));
	}

	/**
	 * Uses 24-hour HH in the default time zone, with a new formatter on each call like
	 * getDateByMills.
	 */
	public static String getDateAll(long msec) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(msec));
	}

	/**
	 * 时间过滤年
	 * 
	 * @param msec
	 * @return
	 */
	public static String getDateByMillsWithoutYear(long msec) {
		// Only the month's leading zero is removed; the day keeps its zero padding, so a
		// single-digit day still shows two digits.
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
		String date = sdf.format(new Date(msec));
		if (date.startsWith("0")) {
			date = date.substring(1);
		}
		return date;
	}

	/**
	 * 时间过滤年
	 * 
	 * @param msec
	 * @return
	 */
	public static String getDateByMillsWithoutYear(String msec) {
		// The string goes to the deprecated Date(String) constructor, which parses it with
		// Date.parse and throws IllegalArgumentException if it cannot. The pattern starts with the
		// year, so the leading-zero strip applies only to a year that begins with 0.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		String date = sdf.format(new Date(msec));
		if (date.startsWith("0")) {
			date = date.substring(1);
		}
		return date;
	}

	/**
	 * 获取当前年份
	 * 
	 * @return
	 */
	public static int getDateYear() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(System.currentTimeMillis());
		// Date.getYear counts from 1900, so adding 1900 gives the calendar year in the default
		// time zone.
		return date.getYear() + 1900;
	}

	/**
	 * 获取当前月份（从0开始）
	 * 
	 * @return
	 */
	public static int getDateMonth() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(System.currentTimeMillis());
		// Date.getMonth is zero-based (0 to 11), unlike getCurMonth, which returns 1 to 12.
		return date.getMonth();
	}

	/**
	 * 获取指定时间的 时:分
	 * 
	 * @param msec
	 * @return
	 */
	public static String getDateMins(long msec) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date mDate = new Date(msec);
		int mHour = mDate.getHours();
		int mMinute = mDate.getMinutes();

		Calendar mm = Calendar.getInstance();
		mm.setTimeInMillis(msec);
		int m_nHour = mm.get(Calendar.HOUR_OF_DAY);
		int m_nMinute = mm.get(Calendar.MINUTE);

		// The hour from HOUR_OF_DAY is printed unpadded, and only minutes below 10 get a leading
		// zero: 9 hours 5 minutes gives "9:05", 14 hours 30 minutes gives "14:30".
		if (m_nMinute < 10) {
			return m_nHour + ":" + "0" + m_nMinute;
		} else {
			return m_nHour + ":" + m_nMinute;
		}
	}

	/**
	 * Same formatting as getDateMins(long), applied to the current time.
	 */
	public static String getDateMins() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date mDate = new Date(System.currentTimeMillis());
		int mHour = mDate.getHours();
		int mMinute = mDate.getMinutes();

		Calendar mm = Calendar.getInstance();
		mm.setTimeInMillis(System.currentTimeMillis());
		int m_nHour = mm.get(Calendar.HOUR_OF_DAY);
		int m_nMinute = mm.get(Calendar.MINUTE);

		if (m_nMinute < 10) {
			return m_nHour + ":" + "0" + m_nMinute;
		} else {
			return m_nHour + ":" + m_nMinute;
		}
	}

	/**
	 * 按时长动态选择时间格式（秒/分/时/天）
	 * 
	 * @param seconds
	 * @param context
	 * @return
	 */
	public static String getDayMountByMills(long seconds, Context context) {
		// Picks a unit by size: under 60 it prints whole seconds, under 3600 whole minutes, under
		// 86400 hours, otherwise days; "#.#" drops a zero fraction and shows at most one decimal.
		int Min = 60;
		int Hour = 3600;
		int Day = 86400;
		DecimalFormat df = new DecimalFormat("#.#");
		String resultStr = "";
		if (seconds < Min) {
			resultStr = seconds + context.getString(R.string.sec);
		} else if (seconds < Hour) {
			// Only the seconds branch reaches the final return; min and hour are at least 1 in
			// their branches because seconds is at least 60 or 3600 there.
			int min = (int) (seconds / Min);
			if (min > 0)
				return min + context.getString(R.string.min);
		} else if (seconds < Day) {
			// seconds / Hour is long division before the cast, so the hour value is whole: 5400
			// seconds gives 1 and prints "1". Only the day branch divides by a float, so 129600
			// seconds gives 1.5 and prints "1.5".
			float hour = (float) (seconds / Hour);
			if (hour > 0)
				return df.format(hour) + context.getString(R.string.hour);
		} else {
			float day = (float) (seconds / 86400.0f);
			return df.format(day) + context.getString(R.string.day);
		}
		return resultStr;
	}

	public static int getCurYear() {
		Calendar ca = Calendar.getInstance();
		// 获取年份
		return ca.get(Calendar.YEAR);
	}

	/**
	 * Calendar.MONTH is zero-based, so 1 is added to give 1 to 12.
	 */
	public static int getCurMonth() {
		Calendar ca = Calendar.getInstance();
		// 获取月份
		return ca.get(Calendar.MONTH) + 1;
	}

	/**
	 * Month and day are not zero-padded here, unlike getDateByMills, so each prints as one or two
	 * digits.
	 */
	public static String getDate(long mill) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(mill);
		String dateStr = String.valueOf(calendar.get(Calendar.YEAR)) + "-"
				+ String.valueOf((calendar.get(Calendar.MONTH) + 1)) + "-"
				+ String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		return dateStr;

	}

    /**
     * Overload with no exclusion map, no handler and a zero delay.
     */
    public static void getAppInfo(int appType, List<SelfRoadAppBean> list) {
        getAppInfo(appType, list,null, null, 0);
    }
	/**
	 * Replaces list's contents with beans for installed apps chosen by appType: 0 all apps, 1
	 * system apps, 2 user apps plus updated system apps, 3 apps on external storage; any other
	 * value leaves list untouched. Each mode skips this app, packages in getSkipApps, apps without
	 * INTERNET and packages already keyed in alreadyAddMap, where null means no exclusions. An
	 * exception is logged and leaves list as filled so far.
	 */
	public static void getAppInfo(int appType, List<SelfRoadAppBean> list,Map<String, SelfRoadAppBean> alreadyAddMap,final Handler handler,final int delaySec) {
        try{
            java.util.List<ApplicationInfo> applications = null;
            Context context = SFlyApplication.getInstance().getAppContext();
            PackageManager pm = context.getPackageManager();
            // GET_UNINSTALLED_PACKAGES widens the query to packages that were uninstalled but kept
            // their data; the permission check below screens each entry.
            applications = pm.getInstalledApplications(android.content.pm.PackageManager.GET_UNINSTALLED_PACKAGES);
            FileLogger.logV("before sort");
            FileLogger.logV("after sort");
            switch (appType) {
                // 所有应用
                case 0:
                    list.clear();
                    FileLogger.logV("before for cycle");
                    for (ApplicationInfo ai : applications) {
                        if (ai.packageName.equals(context.getPackageName())) {
                            Log.v("mlopez", "Jump self.");
                            continue;
                        }
                        if (getSkipApps().contains(ai.packageName)) {
                            continue;
                        }
                        // checkPermission reports whether the package holds INTERNET; apps that
                        // cannot use the network are left out in every mode.
                        int flag = pm.checkPermission("android.permission.INTERNET", ai.packageName);
                        if (flag == PackageManager.PERMISSION_GRANTED) {

							String pkg = ai.packageName;
							if (alreadyAddMap != null && alreadyAddMap.containsKey(pkg)) {
								continue;
							}

                            list.add(getAppInfo(ai));
                        }
                    }
                    FileLogger.logV("after for cycle");
                    break;
                // 系统应用
                case 1:
                    list.clear();
                    for (ApplicationInfo ai : applications) {
                        // A clear FLAG_SYSTEM bit marks a non-system app, which this mode skips
                        // before the cheaper name checks.
                        if (((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0))
                            continue;

                        if (ai.packageName.equals(context.getPackageName())) {
                            continue;
                        }

						if (getSkipApps().contains(ai.packageName)) {
							continue;
						}

                        int flag = pm.checkPermission("android.permission.INTERNET", ai.packageName);
                        if (flag == PackageManager.PERMISSION_GRANTED) {

							String pkg = ai.packageName;
							if (alreadyAddMap != null && alreadyAddMap.containsKey(pkg)) {
								continue;
							}

                            list.add(getAppInfo(ai));
                        }
                    }
                    break;
                // 非系统应用及已更新的系统应用
                case 2:
                    list.clear();
                    for (ApplicationInfo ai : applications) {
                        if (ai.packageName.equals(context.getPackageName())) {
                            continue;
                        }
						if (getSkipApps().contains(ai.packageName)) {
							continue;
						}
                        int flag = pm.checkPermission("android.permission.INTERNET", ai.packageName);
                        if (flag == PackageManager.PERMISSION_GRANTED) {
                            // A non-system app is added and the loop moves on; a system app is
                            // added only when FLAG_UPDATED_SYSTEM_APP shows it was updated after
                            // installation on the system image.
                            if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {

								String pkg = ai.packageName;
								if (alreadyAddMap != null && alreadyAddMap.containsKey(pkg)) {
									continue;
								}

                                list.add(getAppInfo(ai));
                                continue;
                            }
                            if ((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {

								String pkg = ai.packageName;
								if (alreadyAddMap != null && alreadyAddMap.containsKey(pkg)) {
									continue;
								}

                                list.add(getAppInfo(ai));
                            }

                        }
                    }
                    break;
                // 安装在外部存储的应用
                case 3:
                    list.clear();
                    for (ApplicationInfo ai : applications) {
                        // Apps without FLAG_EXTERNAL_STORAGE, that is, those not installed on
                        // external storage, are skipped first.
                        if ((ai.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == 0)
                            continue;
                        if (ai.packageName.equals(context.getPackageName())) {
                            continue;
                        }
                        
						if (getSkipApps().contains(ai.packageName)) {
							continue;
						}
                        int flag = pm.checkPermission("android.permission.INTERNET", ai.packageName);
                        if (flag == PackageManager.PERMISSION_GRANTED) {

							String pkg = ai.packageName;
							if (alreadyAddMap != null && alreadyAddMap.containsKey(pkg)) {
								continue;
							}

                            list.add(getAppInfo(ai));
                        }
                    }
                    break;

                default:
                    break;
            }
        }catch(Exception e){
            Log.v("mlopez","e ="+e.toString());
        }
	}

	/**
	 * Wraps one ApplicationInfo with its display label, package name, uid and the route name
	 * AppSettings holds for that package; used by each mode of the list builder above.
	 */
	public static SelfRoadAppBean getAppInfo(ApplicationInfo ai) {

		Context context = SFlyApplication.getInstance().getAppContext();
		PackageManager pm = context.getPackageManager();

		SelfRoadAppBean item = new SelfRoadAppBean();
		item.app = ai;
		item.name = (String) ai.loadLabel(pm);
		item.packageName = ai.packageName;
		item.uid = ai.uid;
		item.road = AppSettings.getInstance().getAppRoadName(ai.packageName);
		return item;
	}

	/**
	 * Returns "" rather than null when the package is not installed.
	 */
	public static String getAppNameByPkg(String pkg, Context context) {
		String name = "";
		PackageManager pm = context.getPackageManager();
		ApplicationInfo ai;
		try {
			ai = pm.getApplicationInfo(pkg,
					android.content.pm.PackageManager.GET_META_DATA);
			name = (String) ai.loadLabel(pm);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}

	/**
	 * Returns null when the package is not installed.
	 */
	public static ApplicationInfo getAppApplicationInfo(String pkg,
			Context context) {
		ApplicationInfo ai = null;
		PackageManager pm = context.getPackageManager();
		try {
			ai = pm.getApplicationInfo(pkg,
					android.content.pm.PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return ai;
	}

	/**
	 * Returns null when the package is not installed, so callers must check before drawing the
	 * icon.
	 */
	public static Drawable getAppIconByPkg(String pkg, Context context) {
		Drawable icon = null;
		PackageManager pm = context.getPackageManager();
		ApplicationInfo ai;
		try {
			ai = pm.getApplicationInfo(pkg,
					android.content.pm.PackageManager.GET_META_DATA);
			icon = ai.loadIcon(pm);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return icon;
	}

	/*
	 * 限制Activity 返回值必须 在你所能执行的 act中检查
	 */
	public static boolean isIntentAvailable(Context context, String action) {
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);
		List<ResolveInfo> resolveInfo = packageManager
				.queryIntentActivities(intent,
						PackageManager.MATCH_DEFAULT_ONLY);
		if (resolveInfo.isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * Same check for a fully built intent, so explicit components are resolved as well.
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> resolveInfo = packageManager
				.queryIntentActivities(intent,
						PackageManager.MATCH_DEFAULT_ONLY);
		if (resolveInfo.isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * Compares Build.MANUFACTURER case-sensitively with one exact vendor string; isHUAWEI below
	 * does the same with another.
	 */
	public static boolean isMIUI() {
		return "Xiaomi".equals(android.os.Build.MANUFACTURER);
	}

	public static boolean isHUAWEI() {
		return "HUAWEI".equals(android.os.Build.MANUFACTURER);
	}

	/**
	 * Runs getprop in a child process and returns the first line of its output, or null if there
	 * is none; "UNKNOWN" is returned only when starting or reading the process throws IOException.
	 */
	public static String getMIUIVersion() {
		String line;
		BufferedReader input = null;
		try {
			Process p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			line = input.readLine();
			return line;
		} catch (IOException ex) {
			return "UNKNOWN";
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void openSystemSettings(Activity ctx, String activityName) {
		// The "/" action is replaced by VIEW before the intent is checked or started.
		final Intent intent = new Intent("/");
		final String pkgname = "com.android.settings";
		intent.setComponent(new ComponentName(pkgname, activityName));
		intent.setAction("android.intent.action.VIEW");
		// Starts the named settings activity for result with request code 0 only if it resolves,
		// so a component missing on some devices is skipped without error.
		if (AppUtils.isIntentAvailable(ctx, intent)) {
			ctx.startActivityForResult(intent, 0);
		}
	}

	/**
	 * 设置友盟统计信息
	 */
	public static void setUmengForVpn(Context ctx) {
		// Sends one base "running" event, then one event from each of four pairs reflecting the
		// ad, bad-net, routing and blocking settings, so each call logs five events through
		// MobclickAgent.
		MobclickAgent.onEvent(ctx, "running", "running", 0);
		if (VpnSettings.isAdOpen()) {
			MobclickAgent.onEvent(ctx, "running_with_ad",
					"running_with_ad", 0);
		} else {
			MobclickAgent.onEvent(ctx, "running_without_ad",
					"running_without_ad", 0);
		}

		if (VpnSettings.isBadNetOpen()) {
			MobclickAgent.onEvent(ctx, "running_with_badnet_open",
					"running_with_badnet_open", 0);
		} else {
			MobclickAgent.onEvent(ctx, "running_without_badnet_open",
					"running_without_badnet_open", 0);
		}

		// The "with_route" event is sent when isAutoRoute is false, and "without_route" when it is
		// true.
		if (!VpnSettings.isAutoRoute()) {
			MobclickAgent.onEvent(ctx, "running_with_route",
					"running_with_route", 0);
		} else {
			MobclickAgent.onEvent(ctx, "running_without_route",
					"running_without_route", 0);
		}

		if (AppSettings.getInstance().isNetControl()) {
			MobclickAgent.onEvent(ctx, "running_with_block",
					"running_with_block", 0);
		} else {
			MobclickAgent.onEvent(ctx, "running_without_block",
					"running_without_block", 0);
		}
	}

	/**
	 * 是否测试版本
	 * 
	 * @return
	 */
	public static boolean isApkDebugable() {
		// Reads FLAG_DEBUGGABLE from this app's manifest flags; any exception gives false.
		Context context = SFlyApplication.getInstance().getAppContext();
		try {
			ApplicationInfo info = context.getApplicationInfo();
			return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * 获取语言
	 * 
	 * @return
	 */
	public static String getLanSettings() {
		Context ctx = SFlyApplication.getInstance().getAppContext();
		Resources res = ctx.getResources();
		// Any language code containing "zh" maps to "CN"; every other language maps to "EN".
		String locale = res.getConfiguration().locale.getLanguage();
		if (!locale.contains("zh"))
			return "EN";
		else
			return "CN";
	}

	/**
	 * 添加地域列表
	 * 
	 * @param resultList
	 */
	public static void addRegion(ArrayList<String> resultList, Resources res) {
		// Appends localized country names in a fixed, unsorted order. The list is not cleared
		// first, so calling twice adds every entry twice.
		resultList.add(res.getString(R.string.country_code_america));
		resultList.add(res.getString(R.string.country_code_canada));
		resultList.add(res.getString(R.string.country_code_japan));
		resultList.add(res.getString(R.string.country_code_korea));
		resultList.add(res.getString(R.string.country_code_hongkong));
		resultList.add(res.getString(R.string.country_code_macau));
		resultList.add(res.getString(R.string.country_code_taiwan));
		resultList.add(res.getString(R.string.country_code_Tunisia));
		resultList.add(res.getString(R.string.country_code_Uzbekistan));
		resultList.add(res.getString(R.string.country_code_Comoros));
		resultList.add(res.getString(R.string.country_code_Portugal));
		resultList.add(res.getString(R.string.country_code_Niger));
		resultList.add(res.getString(R.string.country_code_Belarus));
		resultList.add(res.getString(R.string.country_code_Dominican_Republic));
		resultList.add(res.getString(R.string.country_code_Chile));
		resultList.add(res.getString(R.string.country_code_Anguilla));
		resultList.add(res.getString(R.string.country_code_Cayman_Islands));
		resultList.add(res.getString(R.string.country_code_Guatemala));
		resultList.add(res.getString(R.string.country_code_Brazil));
		resultList.add(res.getString(R.string.country_code_Mozambique));
		resultList.add(res.getString(R.string.country_code_Suriname));
		resultList.add(res.getString(R.string.country_code_Mali));
		resultList.add(res.getString(R.string.country_code_Yemen));
		resultList.add(res.getString(R.string.country_code_South_Africa));
		resultList.add(res.getString(R.string.country_code_Indonesia));
		resultList.add(res.getString(R.string.country_code_Philippines));
		resultList.add(res.getString(R.string.country_code_Bahrain));
		resultList.add(res.getString(R.string.country_code_Saint_Vincent_and_The_Grenadines));
		resultList.add(res.getString(R.string.country_code_Guyana));
		resultList.add(res.getString(R.string.country_code_Kyrgyzstan));
		resultList.add(res.getString(R.string.country_code_Djibouti));
		resultList.add(res.getString(R.string.country_code_Poland));
		resultList.add(res.getString(R.string.country_code_Russia));
		resultList.add(res.getString(R.string.country_code_Turks_and_Caicos_Islands));
		resultList.add(res.getString(R.string.country_code_Antigua_and_Barbuda));
		resultList.add(res.getString(R.string.country_code_Micronesia));
		resultList.add(res.getString(R.string.country_code_Palau));
		resultList.add(res.getString(R.string.country_code_Colombia));
		resultList.add(res.getString(R.string.country_code_Democratic_Republic_of_the_Congo));
		resultList.add(res.getString(R.string.country_code_North_Korea));
		resultList.add(res.getString(R.string.country_code_Saudi_Arabia));
		resultList.add(res.getString(R.string.country_code_Romania));
		resultList.add(res.getString(R.string.country_code_Bosnia_and_Herzegovina));
		resultList.add(res.getString(R.string.country_code_Republic_Of_The_Congo));
		resultList.add(res.getString(R.string.country_code_Macedonia));
		resultList.add(res.getString(R.string.country_code_East_Timor));
		resultList.add(res.getString(R.string.country_code_Argentina));
		resultList.add(res.getString(R.string.country_code_Togo));
		resultList.add(res.getString(R.string.country_code_Qatar));
		resultList.add(res.getString(R.string.country_code_Paraguay));
		resultList.add(res.getString(R.string.country_code_Guam));
		resultList.add(res.getString(R.string.country_code_Angola));
		resultList.add(res.getString(R.string.country_code_Netherlands_Antilles));
		resultList.add(res.getString(R.string.country_code_Vietnam));
		resultList.add(res.getString(R.string.country_code_Iran));
		resultList.add(res.getString(R.string.country_code_Armenia));
		resultList.add(res.getString(R.string.country_code_Guadeloupe));
		resultList.add(res.getString(R.string.country_code_Kuwait));
		resultList.add(res.getString(R.string.country_code_Costa_Rica));
		resultList.add(res.getString(R.string.country_code_Tonga));
		resultList.add(res.getString(R.string.country_code_Sri_Lanka));
		resultList.add(res.getString(R.string.country_code_Syria));
		resultList.add(res.getString(R.string.country_code_Andorra));
		resultList.add(res.getString(R.string.country_code_Switzerland));
		resultList.add(res.getString(R.string.country_code_Montserrat));
		resultList.add(res.getString(R.string.country_code_Kenya));
		resultList.add(res.getString(R.string.country_code_Swaziland));
		resultList.add(res.getString(R.string.country_code_Bhutan));
		resultList.add(res.getString(R.string.country_code_Estonia));
		resultList.add(res.getString(R.string.country_code_Cape_Verde));
		resultList.add(res.getString(R.string.country_code_Norway));
		resultList.add(res.getString(R.string.country_code_Guinea));
		resultList.add(res.getString(R.string.country_code_Madagascar));
		resultList.add(res.getString(R.string.country_code_Libya));
		resultList.add(res.getString(R.string.country_code_Faroe_Islands));
		resultList.add(res.getString(R.string.country_code_Nigeria));
		resultList.add(res.getString(R.string.country_code_Turkey));
		resultList.add(res.getString(R.string.country_code_Nepal));
		resultList.add(res.getString(R.string.country_code_Cuba));
		resultList.add(res.getString(R.string.country_code_Pakistan));
		resultList.add(res.getString(R.string.country_code_Rwanda));
		resultList.add(res.getString(R.string.country_code_Georgia));
		resultList.add(res.getString(R.string.country_code_Burkina_Faso));
		resultList.add(res.getString(R.string.country_code_Ireland));
		resultList.add(res.getString(R.string.country_code_India));
		resultList.add(res.getString(R.string.country_code_Laos));
		resultList.add(res.getString(R.string.country_code_Venezuela));
		resultList.add(res.getString(R.string.country_code_Monaco));
		resultList.add(res.getString(R.string.country_code_Luxembourg));
		resultList.add(res.getString(R.string.country_code_Jamaica));
		resultList.add(res.getString(R.string.country_code_Cyprus));
		resultList.add(res.getString(R.string.country_code_Algeria));
		resultList.add(res.getString(R.string.country_code_Afghanistan));
		resultList.add(res.getString(R.string.country_code_Iraq));
		resultList.add(res.getString(R.string.country_code_Tajikistan));
		resultList.add(res.getString(R.string.country_code_Saint_Lucia));
		resultList.add(res.getString(R.string.country_code_Panama));
		resultList.add(res.getString(R.string.country_code_Virgin_Islands_British));
		resultList.add(res.getString(R.string.country_code_Liechtenstein));
		resultList.add(res.getString(R.string.country_code_Sierra_Leone));
		resultList.add(res.getString(R.string.country_code_Belgium));
		resultList.add(res.getString(R.string.country_code_Palestinian_Territory));
		resultList.add(res.getString(R.string.country_code_United_Kingdom));
		resultList.add(res.getString(R.string.country_code_Honduras));
		resultList.add(res.getString(R.string.country_code_Lesotho));
		resultList.add(res.getString(R.string.country_code_Senegal));
		resultList.add(res.getString(R.string.country_code_New_Caledonia));
		resultList.add(res.getString(R.string.country_code_Mauritania));
		resultList.add(res.getString(R.string.country_code_Ethiopia));
		resultList.add(res.getString(R.string.country_code_Cambodia));
		resultList.add(res.getString(R.string.country_code_United_Arab_Emirates));
		resultList.add(res.getString(R.string.country_code_Guinea_Bissau));
		resultList.add(res.getString(R.string.country_code_Montenegro));
		resultList.add(res.getString(R.string.country_code_Maldives));
		resultList.add(res.getString(R.string.country_code_Liberia));
		resultList.add(res.getString(R.string.country_code_Gambia));
		resultList.add(res.getString(R.string.country_code_Spain));
		resultList.add(res.getString(R.string.country_code_Saint_Pierre_and_Miquelon));
		resultList.add(res.getString(R.string.country_code_Malaysia));
		resultList.add(res.getString(R.string.country_code_Thailand));
		resultList.add(res.getString(R.string.country_code_Equatorial_Guinea));
		resultList.add(res.getString(R.string.country_code_French_Polynesia));
		resultList.add(res.getString(R.string.country_code_Bahamas));
		resultList.add(res.getString(R.string.country_code_Kiribati));
		resultList.add(res.getString(R.string.country_code_Singapore));
		resultList.add(res.getString(R.string.country_code_Australia));
		resultList.add(res.getString(R.string.country_code_Mauritius));
		resultList.add(res.getString(R.string.country_code_Sweden));
		resultList.add(res.getString(R.string.country_code_Germany));
		resultList.add(res.getString(R.string.country_code_French_Guiana));
		resultList.add(res.getString(R.string.country_code_Uganda));
		resultList.add(res.getString(R.string.country_code_Burundi));
		resultList.add(res.getString(R.string.country_code_Ghana));
		resultList.add(res.getString(R.string.country_code_Botswana));
		resultList.add(res.getString(R.string.country_code_Slovakia));
		resultList.add(res.getString(R.string.country_code_Virgin_Islands_US));
		resultList.add(res.getString(R.string.country_code_Greece));
		resultList.add(res.getString(R.string.country_code_Fiji));
		resultList.add(res.getString(R.string.country_code_Israel));
		resultList.add(res.getString(R.string.country_code_Martinique));
		resultList.add(res.getString(R.string.country_code_Uruguay));
		resultList.add(res.getString(R.string.country_code_Moldova));
		resultList.add(res.getString(R.string.country_code_Central_African_Republic));
		resultList.add(res.getString(R.string.country_code_Benin));
		resultList.add(res.getString(R.string.country_code_Bulgaria));
		resultList.add(res.getString(R.string.country_code_Egypt));
		resultList.add(res.getString(R.string.country_code_Azerbaijan));
		resultList.add(res.getString(R.string.country_code_Saint_Kitts_and_Nevis));
		resultList.add(res.getString(R.string.country_code_Myanmar));
		resultList.add(res.getString(R.string.country_code_Samoa));
		resultList.add(res.getString(R.string.country_code_Somalia));
		resultList.add(res.getString(R.string.country_code_Gibraltar));
		resultList.add(res.getString(R.string.country_code_Mexico));
		resultList.add(res.getString(R.string.country_code_El_Salvador));
		resultList.add(res.getString(R.string.country_code_Zimbabwe));
		resultList.add(res.getString(R.string.country_code_Malawi));
		resultList.add(res.getString(R.string.country_code_Czech_Republic));
		resultList.add(res.getString(R.string.country_code_Bolivia));
		resultList.add(res.getString(R.string.country_code_Slovenia));
		resultList.add(res.getString(R.string.country_code_New_Zealand));
		resultList.add(res.getString(R.string.country_code_Seychelles));
		resultList.add(res.getString(R.string.country_code_Austria));
		resultList.add(res.getString(R.string.country_code_Mongolia));
		resultList.add(res.getString(R.string.country_code_Lithuania));
		resultList.add(res.getString(R.string.country_code_Cook_Islands));
		resultList.add(res.getString(R.string.country_code_Greenland));
		resultList.add(res.getString(R.string.country_code_South_Sudan));
		resultList.add(res.getString(R.string.country_code_Papua_New_Guinea));
		resultList.add(res.getString(R.string.country_code_Denmark));
		resultList.add(res.getString(R.string.country_code_Ecuador));
		resultList.add(res.getString(R.string.country_code_Morocco));
		resultList.add(res.getString(R.string.country_code_Vanuatu));
		resultList.add(res.getString(R.string.country_code_Solomon_Islands));
		resultList.add(res.getString(R.string.country_code_Brunei));
		resultList.add(res.getString(R.string.country_code_Sudan));
		resultList.add(res.getString(R.string.country_code_Albania));
		resultList.add(res.getString(R.string.country_code_Barbados));
		resultList.add(res.getString(R.string.country_code_Sao_Tome_and_Principe));
		resultList.add(res.getString(R.string.country_code_Finland));
		resultList.add(res.getString(R.string.country_code_Grenada));
		resultList.add(res.getString(R.string.country_code_Jordan));
		resultList.add(res.getString(R.string.country_code_Malta));
		resultList.add(res.getString(R.string.country_code_France));
		resultList.add(res.getString(R.string.country_code_Namibia));
		resultList.add(res.getString(R.string.country_code_Serbia));
		resultList.add(res.getString(R.string.country_code_Chad));
		resultList.add(res.getString(R.string.country_code_Ivory_Coast));
		resultList.add(res.getString(R.string.country_code_Réunion_Island));
		resultList.add(res.getString(R.string.country_code_Gabon));
		resultList.add(res.getString(R.string.country_code_Dominica));
		resultList.add(res.getString(R.string.country_code_Trinidad_and_Tobago));
		resultList.add(res.getString(R.string.country_code_Ukraine));
		resultList.add(res.getString(R.string.country_code_Tanzania));
		resultList.add(res.getString(R.string.country_code_Turkmenistan));
		resultList.add(res.getString(R.string.country_code_Lebanon));
		resultList.add(res.getString(R.string.country_code_Oman));
		resultList.add(res.getString(R.string.country_code_Italy));
		resultList.add(res.getString(R.string.country_code_Croatia));
		resultList.add(res.getString(R.string.country_code_Puerto_Rico));
		resultList.add(res.getString(R.string.country_code_Haiti));
		resultList.add(res.getString(R.string.country_code_Zambia));
		resultList.add(res.getString(R.string.country_code_Peru));
		resultList.add(res.getString(R.string.country_code_Hungary));
		resultList.add(res.getString(R.string.country_code_Iceland));
		resultList.add(res.getString(R.string.country_code_Cameroon));
		resultList.add(res.getString(R.string.country_code_Kazakhstan));
		resultList.add(res.getString(R.string.country_code_Nicaragua));
		resultList.add(res.getString(R.string.country_code_Netherlands));
		resultList.add(res.getString(R.string.country_code_Bangladesh));
		resultList.add(res.getString(R.string.country_code_Belize));
		resultList.add(res.getString(R.string.country_code_Bermuda));
		resultList.add(res.getString(R.string.country_code_Aruba));
		resultList.add(res.getString(R.string.country_code_Latvia));
		resultList.add(res.getString(R.string.country_code_San_Marino));

	}

	public static int dip2px(Context context, float dipValue) {
		// Multiplies by screen density and adds 0.5 before truncating, which rounds positive
		// values to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 truncates to 5.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 功能描述：把像素转换成dip
	 * 
	 */

	public static int px2dip(Activity activity, float pixelValue) {
		// Inverse of dip2px with the same rounding: 5 px at density 1.5 is about 3.33, plus 0.5
		// truncates to 3.
		final float scale = activity.getResources().getDisplayMetrics().density;
		return (int) (pixelValue / scale + 0.5f);
	}

	/**
	 * Sets absolute pixel size sizeLeft on [start, end) and sizeRight from end to the end of the
	 * string. If either size is zero or negative, the text is returned with no spans. start and
	 * end must lie within str, or setSpan throws IndexOutOfBoundsException.
	 */
	public static SpannableString strSpannable(String str, int sizeLeft,
			int sizeRight, int start, int end) {
		SpannableString spannableString = new SpannableString(str);
		if (sizeLeft > 0 && sizeRight > 0) {
			spannableString.setSpan(new AbsoluteSizeSpan(sizeLeft), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new AbsoluteSizeSpan(sizeRight), end,
					spannableString.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	/**
	 * Launches the package's launcher activity from the application context. The access start is
	 * recorded in AnalysisStore even when no launch intent exists.
	 */
	public static void openOtherAppByPkg(String pkgName) {
		if (!TextUtils.isEmpty(pkgName)) {
			Context context = SFlyApplication.getInstance().getAppContext();
			final PackageManager pm = context.getPackageManager();
			Intent launchIntent = pm.getLaunchIntentForPackage(pkgName);
			if (launchIntent != null)
				context.startActivity(launchIntent);
			AnalysisStore.getInstance().accessStart(pkgName);
		}
	}

	/**
	 * Collects names of processes ranked foreground or visible, skipping any whose name ends with
	 * "system".
	 */
	public static List<String> getRunningProcess() {
		List<String> res = new ArrayList<String>();

		ActivityManager am = (ActivityManager) SFlyApplication.getInstance()
				.getSystemService(Context.ACTIVITY_SERVICE);

		// 获取正在运行的应用程序
		List<RunningAppProcessInfo> appProList = am.getRunningAppProcesses();
		for (RunningAppProcessInfo proInfo : appProList) {
			int pid = proInfo.pid; // 进程ID
			// 只收集前台或可见的非系统进程
			if (proInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					|| proInfo.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
				if (!proInfo.processName.endsWith("system")) {
					res.add(proInfo.processName);
				}
			}
		}
		return res;
	}

	/**
	 * Builds the HashSet from skipAppPackages on first use and returns the shared instance, so a
	 * caller that modifies it changes the filter for every later getAppInfo call.
	 */
	public static HashSet<String> getSkipApps() {
		if (skipAppSet == null || skipAppSet.size() == 0) {
			skipAppSet = new HashSet<String>();

			for (String pkg : skipAppPackages) {
				skipAppSet.add(pkg);
			}
		}
		return skipAppSet;
	}
	
	/**
	 * Reads a meta-data value from this app's manifest and returns its toString, so numeric values
	 * come back as decimal text. Returns "" when the key is absent or the package lookup fails.
	 */
	public static String getMetaData(String key){
		Object key_obj = null;
		Context context = SFlyApplication.getInstance().getAppContext();
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo info = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info != null && info.metaData != null) {
				key_obj = info.metaData.get(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		return key_obj == null ? "" : key_obj.toString();
	}
	
	/**
	 * Counts the VPN as up only if an interface that is up and has at least one address is named
	 * tun0 through tun9 and has an MTU of exactly 1473. Any other interface, or an exception while
	 * enumerating, gives false.
	 */
	public static boolean isVpnRealConnected(){
		try {
			for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (intf.isUp() == false || intf.getInterfaceAddresses().size() == 0) {
					continue;
				}
				FileLogger.logV("intf.getName().trim()=" + intf.getName().trim());
				if ("tun0".equals(intf.getName().trim()) || "tun1".equals(intf.getName().trim()) 
						|| "tun2".equals(intf.getName().trim())|| "tun3".equals(intf.getName().trim())
						|| "tun4".equals(intf.getName().trim())|| "tun5".equals(intf.getName().trim())
						|| "tun6".equals(intf.getName().trim())|| "tun7".equals(intf.getName().trim())
						|| "tun8".equals(intf.getName().trim())|| "tun9".equals(intf.getName().trim())) {
					if (1473 == intf.getMTU()) {
						FileLogger.logV("vpn connected true");
						return true;
					}
				}
			}
		} catch (Exception e) {
			FileLogger.logV("vpn connected false");
			return false;
		}
		FileLogger.logV("vpn connected false");
		return false;
	}
	
	/**
	 * Compares the UMENG_CHANNEL manifest value case-sensitively with one fixed channel name;
	 * isShowAppWall below accepts either of two names.
	 */
	public static boolean isGoogleChannel() {
		String channel = getMetaData("UMENG_CHANNEL");
		if ("google".equals(channel)) {
			return true;
		}
		return false;
	}
	
	public static boolean isShowAppWall() {
		String channel = getMetaData("UMENG_CHANNEL");
		if ("google".equals(channel)
				|| "xiaomi".equals(channel)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Opens the system installer for a local APK through a file Uri. NEW_TASK is needed because
	 * the activity is started from the application context rather than an Activity.
	 */
	public static void notifyUserInstall(String filePath) {
		FileLogger.logV("filePath=" + filePath);
		File file = new File(filePath);
		Uri uri = Uri.fromFile(file);
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		install.setDataAndType(uri,"application/vnd.android.package-archive");
		SFlyApplication.getInstance().getAppContext().startActivity(install);
	}
	
	/**
	 * Linear scan of all installed packages; a null or empty name returns false without querying
	 * the package manager.
	 */
	public static boolean isAppInstalled(String pkg){
		boolean isInstalled = false;
		if (TextUtils.isEmpty(pkg))
			return isInstalled;
		
		Context context = SFlyApplication.getInstance().getAppContext();
		List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
		if (packageInfos == null) {
			return isInstalled;
		}
		for (int i = 0; i < packageInfos.size(); i++) {
			if (pkg.equals(packageInfos.get(i).packageName)) {
				return true;
			}
		}
		
		return isInstalled;
	}
	
	/**
	 * Each call queries the package manager again; flags 0 returns PackageInfo without activities,
	 * permissions or signatures.
	 */
	public static List<PackageInfo> getAppList() {
		return SFlyApplication.getInstance().getAppContext().getPackageManager().getInstalledPackages(0);
	}
	
	public static List<String> getAppPkgList() {
		List<PackageInfo> packageInfos = getAppList();
		List<String> pkgList = new ArrayList<String>();
		if (packageInfos != null) {
			int size = packageInfos.size();
			for (int i = 0; i < size; i++) {
				pkgList.add(packageInfos.get(i).packageName);
			}
		}
		
		return pkgList;
	}
	
	/**
	 * Builds the same list as getAppPkgList: the entries are package names, not display labels.
	 */
	public static List<String> getAppNameList() {
		List<PackageInfo> packageInfos = getAppList();
		List<String> pkgList = new ArrayList<String>();
		if (packageInfos != null) {
			int size = packageInfos.size();
			for (int i = 0; i < size; i++) {
				pkgList.add(packageInfos.get(i).packageName);
			}
		}
		
		return pkgList;
	}
	
	/**
	 * Keeps only packages whose FLAG_SYSTEM bit is clear, so updated system apps are excluded
	 * here, unlike mode 2 of getAppInfo.
	 */
	public static List<PackageInfo> getOtherAppList() {
		List<PackageInfo> packageInfos = getAppList();
		List<PackageInfo> otherApps = new ArrayList<PackageInfo>();
		for (PackageInfo pi : packageInfos) {
	           // 非系统程序
	         if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM ) == 0) {
	        	 otherApps.add(pi);
	         }
	     }
		return otherApps;
	}
	
	/**
	 * Expects AppSettings to hold JSON of the form {"channels": ["a", "b"]} and returns true when
	 * the manifest UMENG_CHANNEL value equals one of those strings. Empty settings, a missing
	 * channels array or malformed JSON give false.
	 */
	public static boolean isBenefitChannel() {
		String umengChannel = getMetaData("UMENG_CHANNEL");
		
		String benefitStr = AppSettings.getInstance().getBenefitInfos();
		FileLogger.logV("benefitChannels =" + benefitStr);
		if (!TextUtils.isEmpty(benefitStr)) {
			JSONObject jsObj;
			try {
				jsObj = new JSONObject(benefitStr);
				if (jsObj != null) {
					JSONArray array = jsObj.optJSONArray("channels");
					if (array != null) {
						int len = array.length();
						Set<String> channels = new HashSet<String>();
						for (int i = 0; i < len; i++) {
							// Each array element is cast to String, so the channels array is
							// expected to hold only strings.
							channels.add((String)array.get(i));
							FileLogger.logV("benefit channel =" + (String)array.get(i));
						}
						if (channels.contains(umengChannel)) {
							FileLogger.logV("is benefit channel true");
							return true;
						}	
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return false;
	}
	
	/**
	 * Delegates to the shared NetworkUtils2 and compares its getNetworkInfo result with
	 * NetworkType.WIFI.
	 */
	public static boolean isWifi(){
		if(NetworkType.WIFI == networkHelper.getNetworkInfo()){
			return true;
		}
		return false;
	}
	
	public static int getStatusBarHeight() {
		Context mContext = SFlyApplication.getInstance().getAppContext();
		int result = 0;
		// Looks up the platform's status_bar_height dimension by name; a resource id of 0 means it
		// was not found, and the result stays 0.
		int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = mContext.getResources().getDimensionPixelSize(resourceId);
		}
		FileLogger.logV("status bar height = " + result);
		return result;
	}
	
	public static void getPkgUsageStats() {
		try {
			// Reaches hidden platform usage-statistics classes by reflection and builds text
			// listing packages whose launch count is 0 or less. Each checked reflection failure,
			// such as a missing class, method or field, is printed and swallowed.
			Class<?> ServiceManager = Class.forName("android.os.ServiceManager");
			// 得到ServiceManager的Class对象
			Method getService = ServiceManager.getMethod("getService",
					String.class);
			// 得到getService的方法Method对象
			Object Iusagestats = getService.invoke(null, "usagestats");
			// 相当于调用: IBinder ret = ServiceManager.getService(String name); 得到
			// IBinder对象
			Class<?> IUsageStats$Stub = Class
					.forName("com.android.internal.app.IUsageStats$Stub");
			Method asInterface = IUsageStats$Stub.getMethod("asInterface",
					IBinder.class);
			Object obj = asInterface.invoke(null, Iusagestats);
			// 相当于调用: IUsageStats usageStats =IUsageStats.Stub.asInterface(ret);
			// 得到IUsageStats对象
			Class<?> IUsageStats = Class
					.forName("com.android.internal.app.IUsageStats");
			Method getAllPkgUsageStats = IUsageStats.getMethod(
					"getAllPkgUsageStats", (Class<?>[]) null);
			Object[] PkgUsageList = (Object[]) getAllPkgUsageStats.invoke(obj,
					(Object[]) null);
			// 注意，这里的PkgUsageStats是在com.android.internal.os包中,
			// 直接通过包名引用是通不过的,所以用PkgUsageList接收一下,之后要调用的话,可以通过反射再找出具体方法
			Class<?> PkgUsageStats = Class
					.forName("com.android.internal.os.PkgUsageStats");
			// 通过反射取得PkgUsageStats的相关属性,里面有包名信息
			StringBuffer sb = new StringBuffer();
			sb.append("nerver used : ");
			for (int i = 0; i < PkgUsageList.length; i++) {
				Object pkgusage = PkgUsageList[i];
				String pkgName = (String) PkgUsageStats.getDeclaredField(
						"packageName").get(pkgusage);
				int lanchCount = PkgUsageStats.getDeclaredField("launchCount")
						.getInt(pkgusage);
				long usageTime = PkgUsageStats.getDeclaredField("usageTime")
						.getLong(pkgusage);
				if (lanchCount <= 0) {
					sb.append(pkgName + "; ");
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	
	}
	
	public static void collapseStatusBar(Context context){
		try {
			// Calls the hidden status bar service by reflection: "collapse" up to API 16,
			// "collapsePanels" from API 17 on. Any exception, such as a missing method or a denied
			// permission, is printed and ignored.
			Object statusBarManager = context.getSystemService("statusbar");
			Method collapse;
			if (Build.VERSION.SDK_INT <= 16) {
				collapse = statusBarManager.getClass().getMethod("collapse");
			} else {
				collapse = statusBarManager.getClass().getMethod("collapsePanels");
			}
			collapse.invoke(statusBarManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断是否root
	 * @return
	 */
	public static boolean isRoot() {
		Process process = null;
		DataOutputStream os = null;
		boolean root = false;
		try {
			// Runs su, writes exit to its input and waits for it to end; exit status 0 means root
			// access was granted. If su cannot be started, exec throws and the result is false.
			// waitFor blocks the calling thread until su exits.
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes("exit\n");
			os.flush();
			if (process.waitFor() == 0) {
				root = true;
				FileLogger.logV("root is true");
			} else {
				root = false;
				FileLogger.logV("root is false");
			}
		} catch (Exception e) {
			root = false;
			FileLogger.logV("root is false. ex=" + e.toString());
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				process.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return root;
	}
	
	/**
	 * Formats a bytes-per-second rate: below 1024 as whole B/S, below 1 MiB as whole K/S
	 * truncated, otherwise as M/S with one decimal. Example: 1536 gives "1K/S", 1572864 gives
	 * "1.5M/S".
	 */
	public static String getk2String(Long str){
		DecimalFormat format = new DecimalFormat("######0.0");
		Long j = 0l;
		if(str<1024){
			return str+"B/S";
		}else if (str>=1024&&(str/1024/1024)<1) {
				Long j2 = str/1024;
				return j2+"K/S";
		}else{
			Double j3 = str/1024.0/1024.0;			
			return format.format(j3)+"M/S";
		}
		
	}
	
	/**
	 * Same scheme for totals, with a G step added. The "0.0" pattern always shows one decimal, so
	 * 3221225472 gives "3.0G" and 1048576 gives "1.0M", while 2047 gives "1KB".
	 */
	public static String getk2StringT(Long str){
		DecimalFormat format = new DecimalFormat("######0.0");
		Long j = 0l;
		if(str<1024){
			return str+"B";
		}else if (str>=1024&&(str/1024/1024)<1) {
				Long j2 = str/1024;
				return j2+"KB";
		}else if (str>=1024*1024&&(str/1024/1024/1024)<1){
			Double j3 = str/1024.0/1024.0;			
			return format.format(j3)+"M";
		}else{
			Double j3 = str/1024.0/1024.0/1024.0;			
			return format.format(j3)+"G";
		}
		
	}
	
	/**
	 * 判断当前的语言是否为中文
	 * @param context
	 * @return true为中文，false为其他语言
	 */
	public static boolean isZh(Context context) {
		// Uses endsWith on the language code, where getLanSettings uses contains; both match the
		// plain code "zh".
		Locale lan = context.getResources().getConfiguration().locale;
		String language = lan.getLanguage();
		if (language.endsWith("zh"))
			return true;
		else
			return false;
	}
	
	/**
	 * 返回最大倍数
	 * @param total 总流量
	 * @param current 当前流量
	 * @return 最大倍数
	 */
	public static double getWifiMax(Long total,Long current){
		// Computes (total - current) / current, rounded half-up to one decimal. Example: total 350
		// and current 100 give 250 / 100 = 2.5. A current of 0 makes divide throw
		// ArithmeticException, and a null argument throws when unboxed.
		BigDecimal bigDecimalTotal=new BigDecimal(total);
		BigDecimal bigDecimalCurrent=new BigDecimal(current);
		return bigDecimalTotal.subtract(bigDecimalCurrent)
				.divide(bigDecimalCurrent, 1, RoundingMode.HALF_UP).setScale(1).doubleValue();
	}
	
	/**
     * 杀死所有后台进程
     * @param context
     */
	public static void killBackgroudAllProcess(Context context) {
		/**
		 * 定义获取活动管理器
		 */
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		/**
		 * 获取正在运行的进程列表
		 */
		List<RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
		// For every package in every running process, except packages whose names contain one of
		// this app's three package names, the system is asked to kill background processes.
		// forceStopPackage is only looked up: if the lookup throws, the catch ends the method
		// before any kill.
		try {
			Class<?> activityManagerRef = Class.forName("android.app.ActivityManager");
			Method procMethod = activityManagerRef.getMethod("forceStopPackage", String.class);
			/**
			 * 遍历进程列表
			 */
			for (RunningAppProcessInfo proInfo : procList) {
				for ( String pkgName : proInfo.pkgList) {
					FileLogger.logD("killapppname = " + pkgName);
				/**
				 * 跳过核心进程
				 */
				if ( pkgName.contains("com.talsafen.sfly") || pkgName.contains("com.goldenkey.netfly") || pkgName.contains("com.talsafen.sflyint")) {
					continue;
				}
				activityManager.killBackgroundProcesses(pkgName);
				}
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Runs "am force-stop" for the package through ShellCommands and returns false in every case,
	 * including on success.
	 */
	public static boolean killAppByAMCommond(String packageName, Context context) {
		try {
			ShellCommands.execCommand("am force-stop " + packageName, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	public static boolean isNotifyTime(){
		GregorianCalendar gc =new GregorianCalendar();
		int i = gc.get(Calendar.HOUR_OF_DAY);
		FileLogger.logD("notifytime = " +i );
		// True from 08:00 through 20:59 local time, because only the hour is compared and 20 is
		// included.
		if(i>=8 && i<=20){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 从assets目录中复制文件到指定目录
	 * @param context  Context
	 * @param oldPath  String  assets中的文件名
	 * @param newPath  String  目标文件夹路径
	 */ 
	public static void copyFileFromAsset(Context context, String oldPath, String newPath) { 
		// Copies one asset into newPath under the same file name, replacing any existing file.
		// mkdir creates only the last directory level when it is missing. The asset is read into a
		// buffer sized by available(). IOExceptions are logged, and both streams are closed in
		// finally.
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		
		FileLogger.logV("badnet copy start: " + oldPath + ", path=" + newPath);
		try {
			File Path=new File(newPath); //如果文件夹不存在，则建
			if(!Path.exists()){
				Path.mkdir();
			}
			inputStream = context.getAssets().open(oldPath); //得到数据的输入流
			byte[] buffer = new byte[inputStream.available()]; //从输入流中读取数据
			inputStream.read(buffer);
			// The output path joins newPath and the asset name with "/", so an oldPath with
			// subfolders needs those folders to exist already.
			File outFile = new File(newPath + "/" + oldPath);
			Log.v("mlopez", newPath + "/" + oldPath);
			if(outFile.exists()){
				Log.v("mlopez", newPath + "/" + oldPath + " exist!");
				outFile.delete();
			}
			outputStream = new FileOutputStream(newPath + "/" + oldPath); //得到输出流
			outputStream.write(buffer);	//将数据输出
			FileLogger.logV("badnet copy end: " + oldPath);
		} catch (IOException e) {
			e.printStackTrace();
			Log.v("mlopez", "Exception: " + e.getMessage() + "\n" + e.toString());
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	public static String getPropertiesURL(Context context, String tag) {
		String value = "";
		InputStream is = null;
		Properties prop = new Properties();
		try {
			is = context.getAssets().open("property.properties");
			prop.load(is);
			value = prop.getProperty(tag);
		} catch (Exception e) {
            e.printStackTrace();
        } finally {
        	if(is != null){
        		try{
        			is.close();
        		}catch(Exception e){}
        	}
        }
		return value;
	}
	
	/**
	 * 收集设备参数信息
	 */
	public static JSONObject collectCrashDeviceInfo() {
		// Returns a JSON object holding the model, the SDK level and the release version. The
		// deprecated Build.VERSION.SDK field holds the API level as text.
		JSONObject obj = new JSONObject();
		StringBuilder sb = new StringBuilder();
		Field[] fields = Build.class.getDeclaredFields();
			try {
				obj.put("MODEL", android.os.Build.MODEL);
				obj.put("mobilversion", android.os.Build.VERSION.SDK);
				obj.put("androidversion", android.os.Build.VERSION.RELEASE);
			} catch (JSONException e1) {
				e1.printStackTrace();
			} 
		return obj;
	}
	/**
	 * 按流量大小返回使用率等级1-100
	 * @param flow
	 * @return
	 */
	public static String getFlowStyle(long flow){
		// Maps a byte count to a fixed level: 0 gives "0", under 1,048,576 (1024 × 1024) gives
		// "35", under 4 MiB "72", under 10 MiB "86", and 10 MiB or more "95". Negative values
		// match no branch and keep "0". Example: 5,000,000 falls between 4,194,304 and 10,485,760,
		// so "86".
		String flowstyle = "0";
		if(flow == 0){
			flowstyle = "0";
		}else if(flow <1048576 && flow>0){
			flowstyle = "35";//1M
		}else if(flow >= 1048576 && flow<4194304){
			flowstyle = "72";//4M
		}else if(flow >= 4194304 && flow<10485760){
			flowstyle = "86";//10M
		}else if(flow >= 10485760){
			flowstyle = "95";
		}
		
		return flowstyle;	
	}
	
	public static boolean getWifiWAP() {
		WifiManager wifiManager;
		// Scans cached Wi-Fi results and returns true as soon as any entry's text, which
		// ScanResult.toString builds to include its capabilities, mentions WPA or WEP. No results
		// or any exception give false; non-matching entries are printed to standard output.
		try {
			wifiManager = (WifiManager) SFlyApplication.getInstance()
					.getSystemService(Context.WIFI_SERVICE);
			List<ScanResult> scanResults = wifiManager
					.getScanResults();
			
			int count = scanResults.size();
			for(int i = 0; i < count; i++) {
				ScanResult scanResult = (ScanResult) scanResults.get(i);
				if (scanResult.toString().contains("WPA") || scanResult.toString().contains("WEP")) {
					return true;
				} else {
					System.out.println(i + " - " + scanResult.toString());
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static Intent jumpControl(Context context) {
		// Builds, without starting it, an intent for a vendor permission editor for this app. When
		// the build fingerprint contains V5, V6 or V7 it targets a security-center activity and
		// passes the package name. If the intent then resolves to nothing, it is retargeted to a
		// settings component with this app's uid.
		Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		Context mContext = SFlyApplication.getInstance().getAppContext();
		String strPN =  mContext.getPackageName();
		PackageManager packageManager = mContext.getPackageManager();
		FileLogger.logD("mobileversion==="+collectCrashDeviceInfo(SFlyApplication.getInstance().getAppContext()));
		String str = collectCrashDeviceInfo(SFlyApplication.getInstance().getAppContext());
		if ((str.contains("V7")) || (str.contains("V6"))|| (str.contains("V5"))) {
			intent.setClassName(
					"com.miui.securitycenter",
					"com.miui.permcenter.permissions.AppPermissionsEditorActivity");
			intent.putExtra("extra_pkgname", strPN);
		}
		// 无法处理时改用设置中的权限编辑界面
		if (packageManager.queryIntentActivities(intent, 1)
				.size() <= 0) {
			try {
				PackageInfo packageInfo = packageManager
						.getPackageInfo(strPN, 0);
				intent.setClassName(
								"com.android.settings",
								"com.miui.securitycenter.permission.AppPermissionsEditor");
				intent.putExtra("extra_package_uid",
						packageInfo.applicationInfo.uid);
			} catch (NameNotFoundException e) {
				while (true)
					;
			}
		}
		return intent;
	}
	
	/**
	 * Walks Build's declared fields by reflection and returns the value of the one named
	 * FINGERPRINT as soon as it is reached, or "" if it is absent. Fields that cannot be read are
	 * skipped.
	 */
	public static String collectCrashDeviceInfo(Context ctx) {
		StringBuilder sb = new StringBuilder();
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				sb.append(field.getName() + " : "
						+ field.get(null));
				if(field.getName().equals("FINGERPRINT")){
					return field.get(null).toString();
				}
			} catch (Exception e) {
			}
		}
		return "";
	}
	
	/** 跳转到设置 */
	public static void goTrustList(Activity activity) {
		Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		// If getMIUIVersion reports V6, V7 or V8, the auto-start management activity is opened;
		// otherwise the settings permission editor is opened with this app's uid. Failures to
		// start either activity are ignored.
		if ("V6".equals(AppUtils.getMIUIVersion()) || "V7".equals(AppUtils.getMIUIVersion()) || "V8".equals(AppUtils.getMIUIVersion())) {	
			try {  
				Intent intentMi = new Intent();
	            intentMi.setComponent(new ComponentName("com.miui.securitycenter",
	            		"com.miui.permcenter.autostart.AutoStartManagementActivity"));
	            activity.startActivity(intentMi);
	        } catch (Exception e) {
	        	
	        }
		} else {
			PackageInfo packageInfo = null;
			PackageManager packageManager = activity.getPackageManager();
			try {
				packageInfo = packageManager.getPackageInfo(
						SFlyApplication.getInstance().getPackageName(), 0);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
			intent.setClassName("com.android.settings",
					"com.miui.securitycenter.permission.AppPermissionsEditor");
			intent.putExtra("extra_package_uid",
					packageInfo.applicationInfo.uid);
			try {
				activity.startActivity(intent);
			} catch (Exception e) {
				
			}
		}
	}
	
	public static void goPowerkeeper(Activity activity) {
		// Tries one power-saving activity and, if starting it throws, for example with
		// ActivityNotFoundException, falls back to a second component name; a second failure is
		// ignored.
		try {  
			Intent intentMi = new Intent();
            intentMi.setComponent(new ComponentName("com.miui.powerkeeper",
            		"com.miui.powerkeeper.ui.PowerHideModeActivity"));
            activity.startActivity(intentMi);
        } catch (Exception e) {
        	try {  	
				Intent intentMi = new Intent();
	            intentMi.setComponent(new ComponentName("com.miui.powerkeeper",
	            		"com.miui.poweroptimize.hidemode.PowerHideModeActivity"));
	            activity.startActivity(intentMi);
	        } catch (Exception e1) {
	        	
	        }
        }
	}
	
	
	/***************** 华为 ******************/
	
	/** 跳转到华为受保护应用设置 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static void jumppHuawei(Context context) {
		String command = null;
		// Starts a vendor protected-apps activity by running the am command in a child process.
		// From API 17 it adds --user with the serial from getUserSerial. An IOException from exec
		// is ignored, and the command's exit status is not read.
		try {
			if (Build.VERSION.SDK_INT >= 17) {
				command = "am start -n com.huawei.systemmanager/.optimize.process.ProtectActivity --user "
						+ getUserSerial(context);
			} else {
				command = "am start -n com.huawei.systemmanager/.optimize.process.ProtectActivity";
			}
			Runtime.getRuntime().exec(command);
		} catch (IOException ignored) {
		}
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static String getUserSerial(Context context) {
		//noinspection ResourceType
		Object userManager = context.getSystemService(Context.USER_SERVICE);
		// Gets this process's UserHandle by reflection and asks UserManager for its serial number.
		// Returns "" when the service is missing or any reflective step fails.
		if (userManager == null) return "";

		try {
			Method myUserHandleMethod = android.os.Process.class.getMethod("myUserHandle", (Class<?>[]) null);
			Object myUserHandle = myUserHandleMethod.invoke(android.os.Process.class, (Object[]) null);
			Method getSerialNumberForUser = userManager.getClass().getMethod("getSerialNumberForUser", myUserHandle.getClass());
			long userSerial = (Long) getSerialNumberForUser.invoke(userManager, myUserHandle);
			return String.valueOf(userSerial);
		} catch (NoSuchMethodException ignored) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		return "";
	}
	
	/**
	 * True when either of the two components that goPowerkeeper tries resolves, so callers can
	 * check before offering that screen.
	 */
	public static boolean iFXiaoMiSenyin(Context context){
		boolean isCan = true;
		if (!isIntentAvailable(context,
				new Intent().setComponent(new ComponentName(
						"com.miui.powerkeeper",
						"com.miui.powerkeeper.ui.PowerHideModeActivity")))) {
			if (!isIntentAvailable(
					context,
					new Intent()
							.setComponent(
									new ComponentName(
											"com.miui.powerkeeper",
											"com.miui.poweroptimize.hidemode.PowerHideModeActivity")))) {
				isCan = false;
			}
		}
		return isCan;
	}
}
