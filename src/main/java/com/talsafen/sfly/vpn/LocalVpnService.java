/*
 * Runs the app's device VPN. Static send*Intent helpers start this service with an action string
 * plus VIP and unlock flags and a send time, and onStartCommand dispatches that action to start or
 * stop the tunnel, the SS5 proxy thread or the DNS proxy. Starting goes through onStartVpn, which
 * restarts the DNS proxy, creates a watchdog thread and asks a connection policy to connect;
 * connect and disconnect queue runnables on a shared serial executor. Much state is static and
 * shared: the singleton instance, the watchdog, the SS5 thread, the parsed server config and the
 * per-minute ad counts. Other components call static methods here to protect sockets, record
 * blocked domains and report download progress, which are posted to the application's main
 * handler.
 */
package com.talsafen.sfly.vpn;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.VpnService;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.analysis.AnalysisStore;
import com.talsafen.sfly.config.ConfManager;
import com.talsafen.sfly.common14.VpnStateListener;
import com.talsafen.sfly.data.parser.ServerConfigParser;
import com.talsafen.sfly.data.bean.AppNetBean;
import com.talsafen.sfly.data.bean.DownloadBean;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.proxy.DnsProxy;
import com.talsafen.sfly.proxy.PdnsdCtl;
import com.talsafen.sfly.proxy.SS5Proxy;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.ExceptionLogger;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.NetworkType;
import com.talsafen.sfly.utils.NetworkUtils2;
import com.talsafen.sfly.utils.SerialExecutor;

import java.io.IOException;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalVpnService extends VpnService implements Handler.Callback,
		VpnStateListener {
	private static final String TAG = "LocalVpnService";
	public static String ip = null;
	/**
	 * Saved user location read during connectBlocking; it only selects which log line is written.
	 */
	private static String local = null;
	/**
	 * MTU handed to the VPN builder for the tun interface.
	 */
	public static final int SFLY_MTU = 1473;
	public static String channel = "gen";
	/**
	 * Created by onStartVpn, started by startWatchDog and set to null by stopWatchDog; isConnected
	 * reports whether it is non-null.
	 */
	public static VpnWatchdogThread watchdogThread = null;
	/**
	 * Public copy of the VIP flag taken from the most recent start intent.
	 */
	public static boolean isVip = false;
	public static boolean usePrivateDNS = false;
	/**
	 * Set true by onStartVpn and false by onStopVpn.
	 */
	public static boolean isRunning = false;
	public static boolean isSS5Running = false;
	private static ConfManager confMgr = null;

	public static String uuid = null;
	public static String mac = null;

	private static SS5Proxy mSS5Thread = null;
	/**
	 * Queue for connect and disconnect runnables, so establishing and closing the tun descriptor
	 * are handed off from the caller's thread.
	 */
	private static final Executor vpnActionsExecutor = SerialExecutor.createWithDefaultExecutor();
	/**
	 * Set by onCreate through configure; getInstance constructs one directly only when none has
	 * been registered yet.
	 */
	private static LocalVpnService instance = null;
	/**
	 * Queue used by logState for VpnStateUpdater runnables.
	 */
	private static final Executor vpnStateExecutor = SerialExecutor.createWithDefaultExecutor();
	/**
	 * Parsed lazily from the saved server config the first time adBlockDomain, sendVpnStartIntent
	 * or updateDnsIp needs it, then reused.
	 */
	private static ServerConfigParser mServerConfigParser;

	/**
	 * Minute key to number of ads blocked in the record that started at that minute; it is written
	 * out as JSON after each change.
	 */
	private static ConcurrentHashMap<String, Integer> adMap = new ConcurrentHashMap<String, Integer>();
	/**
	 * Time in milliseconds at which the current counting record began; 0 until the first record is
	 * started.
	 */
	private static long lastCountMin = 0;
	/**
	 * Ad type of the previous count; -1 before any ad has been counted.
	 */
	private static int lastAdType = -1;

	private Intent intent_pdnsd = null;
	private Intent intent_ss5 = null;
	private DnsProxy mDnsProxyThread;
	private PdnsdCtl mPdnsdCtl;
	private ParcelFileDescriptor vpnFD;
	private VpnService.Builder vpnBuilder;
	/**
	 * Reset to UNKNOWN both in the constructor and in onCreate.
	 */
	TetherState tetherOrWifiHotspotState;

	public enum VpnState {
		CONNECTED, DISCONNECTED
	}

	/**
	 * Unlock and VIP flags are overwritten from every intent handled by onStartCommand;
	 * startDNSThread reads both when it builds a new DnsProxy.
	 */
	static boolean mUnlock = false;
	static boolean mIsVip = false; // vip

	/**
	 * Intent extra keys attached by sendIntentToVpnWithAction; the send time lets onStartCommand
	 * ignore late stop requests.
	 */
	private static final String KEY_IS_VIP = "key_is_vip";
	private static final String KEY_IS_UNLOCK = "key_is_unlock";
	private static final String ACTION_UPDATE_NOTIFICATION = "UPDATE_NOTIFICATION_ACTION";
	private static final String UPDATE_DNS_IP_ACTION = "UPDATE_DNS_IP_ACTION";
	private static final String KEY_SEND_TIME = "key_send_time";

	public LocalVpnService() {
		FileLogger.logV("LocalVpnService Constructed");
		tetherOrWifiHotspotState = TetherState.UNKNOWN;
	}

	/**
	 * Each bind gets a new VpnRemoteControl wrapping this service.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		FileLogger.logV("LocalVpnService onBind() called" + ", mIsVip = " + mIsVip + ", mUnlock="
				+ mUnlock);
        return new VpnRemoteControl(this);
	}

	/**
	 * Called when the system withdraws VPN permission; onStopVpn then tears everything down and
	 * kills the process.
	 */
	@Override
	public void onRevoke() {
		FileLogger.logV("Revoke!");
		super.onRevoke();
		onStopVpn();
		FileLogger.logV("VPN Revoke completed successfully!");
	}

	public static boolean vpnIsRunning() {
		return isRunning;
	}

	public static void UsePrivateDNS(boolean value) {
		usePrivateDNS = value;
	}

	/**
	 * Returns the instance registered by onCreate. If none exists yet it creates one with new, and
	 * that object has not gone through onCreate.
	 */
	public static LocalVpnService getInstance() {
		if (instance == null) {
			try {
				FileLogger.logV("call new LocalVpnService()");
				instance = new LocalVpnService();
			} catch (Exception e) {
				ExceptionLogger.logException(e);
			}
		}
		return instance;
	}

	/**
	 * Records the system-created service so static helpers such as protectSocket reach the running
	 * instance.
	 */
	private static void configure(LocalVpnService inst) {
		FileLogger.logV("VPN Service configured (last one was " + instance
				+ ")");
		instance = inst;
	}

	// ===============
	// VPN Operations
	// ================================================================================================

	final void connect() {
		FileLogger.logV("connect() called");
		vpnActionsExecutor.execute(new VpnConnectRunnable(this));
	}

	/**
	 * Builds and establishes the tun interface, hands it to the watchdog and publishes the
	 * connected state. Failures disconnect, broadcast an ERROR intent with vpn_state 1 and clear
	 * the starting flag.
	 */
	final void connectBlocking() {
		try {
			FileLogger.logV("Establishing VPN...");
			FileLogger.logV("call RemoteVpnSettings.setStartingVpn(true)");
			// While this flag is set, onStartVpn ignores further start requests; it is cleared on
			// success and in each catch block.
			VpnSettings.setStartingVpn(true);
			/* If we already have an active connection, close it down */
			if (vpnFD != null) {
				try {
					vpnFD.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			
			vpnFD = null;

			/* Get a new VPN file descriptor */
			vpnBuilder = new VpnService.Builder();
			vpnBuilder.addAddress("198.51.100.10", 32);
			vpnBuilder.addRoute("0.0.0.0", 0);
			local = VpnSettings.getSavedUserLocation();
			// Both branches add the same DNS server; only the log message differs.
			if (local != null && !local.equals("CN")) {
				vpnBuilder.addDnsServer("8.8.4.4");
				FileLogger.logV("Start VPN for not china...");
			} else {
				vpnBuilder.addDnsServer("8.8.4.4");
				FileLogger.logV("Start VPN for china...");
			}

			FileLogger.logV("Start before vpnBuilder.setMtu(SFLY_MTU)");
			vpnBuilder.setMtu(SFLY_MTU);
			FileLogger.logV("Start after vpnBuilder.setMtu(SFLY_MTU)");
			this.vpnFD = vpnBuilder
					.setSession(
							getApplication().getResources().getString(
									R.string.app_name)).establish();
			FileLogger.logV("Start after vpnBuilder.setSession");
			if (this.vpnFD == null) {
				/*
				 * The call above will return null if the app which requested
				 * the VPN connection is not currently allowed to create one
				 */
				Intent i = getPrepareVpnIntent(this);
				// A non-null prepare intent means the user must still grant consent, so the
				// consent screen is launched as a new task (required from a service) and the VPN
				// is marked disconnected.
				if (i != null) {
					FileLogger.logV("VPN prepare intent is not null");
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					this.startActivity(i);
					disconnect();
					setVpnConnected(false);
					FileLogger
							.logV("LocalVpn service [connectBlocking] call setVpnConnected(false)");
					return;
				}
				FileLogger.logV("this.vpnFD is null");
				// Thrown so that the generic catch below performs the abort and error broadcast.
				throw new Exception("Failed establishing the VPN connection!");
			}
			// The descriptor goes to the watchdog's packet handler first; ad counters and the
			// ad-block start time are then reset for this session before the connected state is
			// broadcast.
			watchdogThread.startTunPacketHandler(vpnFD);
			VpnSettings.setAdBlockStartTime(AppUtils.getDateMins());
			clearAd();
			setVpnConnected(true);
			FileLogger
					.logV("LocalVpn service [connectBlocking] call setVpnConnected(true)");
			VpnSettings.setStartingVpn(false);
		} catch (IllegalArgumentException ex) {
			FileLogger
					.logV("Exception throw on Setting Up VPN! IllegalArgumentException if a parameter is not accepted by the operating system");
			ExceptionLogger.logException(ex);
			disconnect();
			setVpnConnected(false);
			FileLogger.logV("Done aborting. Going down..");
			com.umeng.analytics.MobclickAgent.reportError(this, ex);
			sendBroadcast(new Intent(
					"com.talsafen.sfly.vpn.LocalVpnService.ERROR").putExtra(
					"vpn_state", 1));
			VpnSettings.setStartingVpn(false);
			return;
		} catch (IllegalStateException e) {
			FileLogger
					.logV("Exception throw on Setting Up VPN! IllegalStateException if a parameter cannot be applied by the operating system.");
			VpnSettings.setStartingVpn(false);
			return;
		} catch (SecurityException ex2) {
			FileLogger
					.logV("Exception throw on Setting Up VPN! SecurityException if the service is not properly declared in AndroidManifest.xml.");
			ExceptionLogger.logException(ex2);
			disconnect();
			setVpnConnected(false);
			FileLogger.logV("Done aborting. Going down..");
			com.umeng.analytics.MobclickAgent.reportError(this, ex2);
			sendBroadcast(new Intent(
					"com.talsafen.sfly.vpn.LocalVpnService.ERROR").putExtra(
					"vpn_state", 1));
			VpnSettings.setStartingVpn(false);
			return;
		} catch (Exception ex3) {
			FileLogger.logV("Uh-Oh! Exception throw on Setting Up VPN! Aborting..");
			ExceptionLogger.logException(ex3);
			disconnect();
			setVpnConnected(false);
			FileLogger.logV("Done aborting. Going down..");
			com.umeng.analytics.MobclickAgent.reportError(this, ex3);
			sendBroadcast(new Intent(
					"com.talsafen.sfly.vpn.LocalVpnService.ERROR").putExtra(
					"vpn_state", 1));
			VpnSettings.setStartingVpn(false);
			return;
		}
		FileLogger.logV("Call startWatchDog()");
		// Reached only after a successful establish, because every failure path returns earlier.
		startWatchDog();
	}

	public void sendUpdateOK() {
		// 发送广播 通知服务器配置更新完成
		sendBroadcast(new Intent("com.talsafen.sfly.vpn.LocalVpnService.CONF_UPDATE")
				.putExtra("update_ok", 1));
	}

	/**
	 * 启动 watchDog 分发上下传的包的线程
	 *
	 */
	public void startWatchDog() {
		// Does nothing when no watchdog exists or it is already alive, because starting a Thread
		// twice throws. After starting, waits up to about five seconds for it to report up;
		// otherwise it disconnects and broadcasts an error.
		try {
			if (watchdogThread == null || watchdogThread.isAlive()) {
				FileLogger.logV("WatchDog already started!");
				return;
			}
			watchdogThread.start();
			if (!waitForWatchdogStart()) {
				throw new Exception("Failed starting the VPN watchdogThread!");
			}
			FileLogger.logV("VPN watchdogThread is up and running");
		} catch (Exception ex) {
			FileLogger
					.logV("Uh-Oh! Exception throw on start watchdog! Aborting..");
			ExceptionLogger.logException(ex);
			disconnect();
			sendBroadcast(new Intent(
					"com.talsafen.sfly.vpn.LocalVpnService.ERROR").putExtra(
					"vpn_state", 1));
			FileLogger.logV("Done aborting. Going down..");
		}
	}

	/**
	 * Clears the field after terminate so that isConnected turns false and the next onStartVpn
	 * builds a fresh watchdog; if terminate throws, the field stays set.
	 */
	public void stopWatchDog() {
		if (watchdogThread == null) {
			FileLogger.logV("watchdog is null.");
		} else
			try {
				watchdogThread.terminate();
				watchdogThread = null;
			} catch (Exception ex) {
				FileLogger
						.logV("Uh-Oh! Exception throw on Stop watchdog! Aborting..");
				FileLogger.logV("Done aborting. Going down..");
			}
	}

	/**
	 * Matches the broadcast sent by setVpnConnected, whose vpn_state extra holds a VpnState value.
	 */
	public static IntentFilter createVpnStateChangeFilter() {
		return new IntentFilter("com.talsafen.sfly.vpn.LocalVpnService.VPN_STATE_CHANGE");
	}

	/**
	 * The disconnected state is saved and broadcast immediately, before the queued
	 * VpnDisconnectRunnable runs, so listeners do not wait for teardown.
	 */
	final void disconnect() {
		FileLogger.logV("disconnect() called");
		setVpnConnected(false, true);
		vpnActionsExecutor.execute(new VpnDisconnectRunnable(this));
	}

	/**
	 * Closes the tun descriptor and refreshes the approval notification; the connected flag itself
	 * was already published by disconnect.
	 */
	final void disconnectBlocking() {
		FileLogger.logV("disconnectBlocking Started");
		try {
			FileLogger.logV("Making sure the VPN FD is closed..");
			if (vpnFD != null) {
				vpnFD.close();
				vpnFD = null;
			}
		} catch (IOException e) {
			FileLogger.logV("Failed closing the VPN!");
			ExceptionLogger.logException(e);
		}

		FileLogger.logV("disconnectBlocking Started1");
		// Update info the the approve app notification
		new VpnConnectionPolicy(this).updateApprovalNotificationState();

		FileLogger.logV("LocalVpn service [disconnectBlocking] call setVpnConnected(false)");
		FileLogger.logV("Done");
	}

	/**
	 * A new policy object is built on every call; no decision state is kept in this class.
	 */
	private VpnConnectionPolicy getConnectionDecisions() {
		return new VpnConnectionPolicy(this);
	}

	/**
	 * Based on the watchdog's presence, not on the descriptor: true from onStartVpn until
	 * stopWatchDog.
	 */
	final boolean isConnected() {
		return watchdogThread != null;
	}

	final boolean isMobileNetworkUp() {
		NetworkUtils2 utils = new NetworkUtils2(this);
		return utils.isConnected()
				&& (utils.getNetworkInfo() == NetworkType.MOBILE);
	}

	/**
	 * prepare returns null when this app already holds VPN consent; any exception is treated as
	 * not approved.
	 */
	public static boolean isVpnApproved(Context context) {
		FileLogger.logV("isVpnApproved() is called");
		boolean approved = false;
		try {
			approved = VpnService.prepare(context) == null;
		} catch (Exception e) {
		}
		return approved;
	}

	/**
	 * Reads the flag persisted by setVpnConnected; the context argument is not used.
	 */
	public static boolean isVpnConnected(Context context) {
		return VpnSettings.isVpnConnected();
	}

	final void logState() {
		vpnStateExecutor.execute(new VpnStateUpdater(this));
		FileLogger.logV("State Description: " + getStateDescription());
	}

	// ===================
	// General Utilities
	// ================================================================================

	final String getStateDescription() {
		return "stub for getStateDescription()";
	}

	/**
	 * Ignored while connectBlocking is in progress. Otherwise the DNS proxy is restarted so it
	 * uses the flags from the current intent, the watchdog is reused or created and its threads
	 * started, and then the connection policy decides whether to connect.
	 */
	private void onStartVpn() {
		if (VpnSettings.isStartingVpn()) {
			FileLogger.logV("VPN starting, do not need start again");
			return;
		}
		FileLogger.logV("Starting VPN start");
		isRunning = true;

		stopDNSThread();
		startDNSThread();

		if (watchdogThread == null) {
			watchdogThread = new VpnWatchdogThread(this);
		}
		watchdogThread.startThreads();
		getConnectionDecisions().possiblyConnectOrRestartConnection(
				"onStartVpn");// 连接vpn
		AnalysisStore.getInstance().appStartVPN();
		FileLogger.logV("Starting VPN done");
	}

	/**
	 * Debug builds return a fixed string. Other builds take the SHA-1 digest of each signing
	 * certificate as uppercase hex pairs joined by colons; the loop overwrites the result, so the
	 * last signature wins. For example, bytes 0x0A and 0xFF give "0A:FF", and a 20-byte digest
	 * gives 59 characters. Any failure yields an empty string.
	 */
	public static String getKeyHash() {
		String signStr;
		if (AppUtils.isApkDebugable()) {
			signStr = "01:B5:93:58:13:29:28:F7:E9:46:24:00:53:EF:4A:F8:13:24:02:E5";
		} else {
			signStr = "";
			Context context = SFlyApplication.getInstance().getAppContext();
			String pgName = SFlyApplication.getInstance().getPackageName();
			try {
				// 取最后一个签名的 SHA 摘要，格式为 XX:XX:...
				for (Signature sign : context.getPackageManager().getPackageInfo(pgName,
						PackageManager.GET_SIGNATURES).signatures) {
					MessageDigest md = MessageDigest.getInstance("SHA");
					byte[] publicKey = md.digest(sign.toByteArray());

					StringBuilder hexString = new StringBuilder();

					// 0xFF & byte turns a negative byte into 0..255, so -1 becomes "ff" rather
					// than a sign-extended value.
					for (int i = 0, len = publicKey.length; i < len; i++) {
						String appendString = Integer.toHexString(0xFF & publicKey[i]);
						if (appendString.length() == 1) {
							appendString = "0" + appendString;
						}
						if (i < len - 1) {
							hexString.append(appendString.toUpperCase() + ":");
						} else {
							hexString.append(appendString.toUpperCase());
						}
					}
					signStr = hexString.toString();
				}
			} catch (Exception e) {
				signStr = "";
			}
		}
		return signStr;
	}

	/**
	 * Sets the running flag after startSS5Thread returns.
	 */
	final void onStartSS5() {
		FileLogger.logV("Starting SS5");
		startSS5Thread();
		isSS5Running = true;
		FileLogger.logV("isSS5Running = " + isSS5Running);
	}

	private void onStopSS5() {
		FileLogger.logV("Starting SS5");
		stopSS5Thread();
	}

	/**
	 * Stop then start, so a new DnsProxy is built with the current VIP and unlock flags.
	 */
	public void onRestartDNS() {
		FileLogger.logV("Restart pdnsd");
		stopDNSThread();
		startDNSThread();
	}

	/**
	 * Clears the running flag, queues the disconnect, stops the watchdog, DNS and SS5 threads,
	 * reports to analytics and finally kills its own process, so no static field here survives
	 * into the next start.
	 */
	public void onStopVpn() {

		FileLogger.logV("Disconnecting VPN");
		isRunning = false;

		disconnect();
		stopWatchDog();
		stopDNSThread();
		stopSS5Thread();
		AnalysisStore.getInstance().appStopVPN();
		try {
			com.umeng.analytics.MobclickAgent.onKillProcess(this);
		} catch (Exception e) {
		}
		FileLogger
				.logV("call android.os.Process.killProcess(android.os.Process.myPid())");
		android.os.Process.killProcess(android.os.Process.myPid());

	}

	/**
	 * Groups counts into records keyed by the minute at which a record started. While a record is
	 * under three minutes old, or the type changes, the count goes to the record's start minute;
	 * otherwise a new record starts at the current minute. Example: a record starts at 10:00 and
	 * same-type ads at 10:02 count under 10:00; an ad at 10:04 starts a record keyed 10:04.
	 */
	private static void countAdByMin(int adType) {
		String key;

		if (((0 != lastCountMin) && (System.currentTimeMillis()
						- lastCountMin <= 3 * 60 * 1000))
				|| (adType != lastAdType)) {
			key = AppUtils.getDateMins(lastCountMin);
			lastAdType = adType;
		} else {
			key = AppUtils.getDateMins();
			lastCountMin = System.currentTimeMillis();
		}

		// one more ad blocked in this record's minute
		adMap.put(key, adMap.containsKey(key) ? adMap.get(key) + 1 : 1);
		saveMapToJson();
	}

	/**
	 * Rewrites the whole map as a JSON object of minute to count on every change; the null check
	 * skips keys removed between keySet and get.
	 */
	private static void saveMapToJson() {
		JSONObject jobj = new JSONObject();

		for (String key : adMap.keySet()) {
			try {
				if (adMap.get(key) != null)
					jobj.put(key, adMap.get(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		VpnSettings.setAdBlockByMin(jobj.toString());
	}

	/**
	 * 清除广告屏蔽数据
	 */
	private void clearAd() {
		VpnSettings.setAdBlockNum(0);
		if (adMap != null) {
			adMap.clear();
		}
		VpnSettings.setAdBlockByMin("");
	}

	public static void adBlockDomain(String domain) {
		FileLogger
		.logI("++ adBlockDomain: " + domain);
		// Strips the trailing root dot of a fully qualified name, for example "ads.example.com."
		// becomes "ads.example.com", so it matches entries in the ad list.
		if(domain.endsWith(".")){
			domain=domain.substring(0,domain.length()-1);
		}
		if (mServerConfigParser == null) {
			String conf = VpnSettings.getServerConfig();
			mServerConfigParser = new ServerConfigParser(conf);
			mServerConfigParser.parse();
		}
		// A name of the server's ad list is an ad: counted for the ad block screen and its records
		// (tip 0). Any other blocked name is a bad-net host (tip 1).
		if (mServerConfigParser.getAdBlockList().contains(domain)) {
			VpnSettings.setAdBlockNum(VpnSettings.getAdBlockNum() + 1);
			countAdByMin(0);
			SFlyApplication.getInstance().getMainHandler().obtainMessage(0, domain).sendToTarget();
		} else {
			SFlyApplication.getInstance().getMainHandler().obtainMessage(1, domain).sendToTarget();
		}
		// Both kinds of blocked name raise the net-block count and add an entry to the saved block
		// list.
		VpnSettings.setNetBlockNum(VpnSettings.getNetBlockNum() + 1);
		List<AppNetBean> blockList = VpnSettings.getNetBlockMap();
		AppNetBean bean = new AppNetBean();
		bean.url = SFlyApplication
				.getInstance()
				.getResources()
				.getString(R.string.vpn_vpnservice_ad_block_immediately,
						domain);
		bean.time = AppUtils.getDateMins();
		// The newest entry goes to index 0 and the whole list is saved again on each call.
		blockList.add(0,bean);
        VpnSettings.setNetBlockMap(blockList);
        FileLogger
		.logI("++ adBlockDomain: endTime Sgk2ls");
		
	}

	/**
	 * Forwards the domain and its type to AnalysisStore; the log labels the type as a count.
	 */
	public static void statDomain(String domain, int type) {
		FileLogger
				.logI("++ domain: " + domain + ", count=" + type);
		AnalysisStore.getInstance().addDomainName(domain, type);
	}

	/**
	 * Packs the progress values into a DownloadBean and posts it as message 2 to the main handler,
	 * which runs on that handler's thread.
	 */
	public static void downloadCallback(String url, int id, int speed,
			int downloadBytes, int totalBytes, int isCompleted,int port) {
		FileLogger
				.logV("downloadCallback, url = " + url + ", speed=" + speed
						+ ", downloadBytes=" + downloadBytes + ", totalBytes="
						+ totalBytes + ", isCompleted" + isCompleted);
		DownloadBean bean = new DownloadBean();
		bean.setUrl(url);
		bean.setSpeed(speed);
		bean.setDownloadBytes(downloadBytes);
		bean.setTotalBytes(totalBytes);
		bean.setIsCompleted(isCompleted);
		bean.setId(id);
		bean.setPort(port);
		Message msg = SFlyApplication.getInstance().getMainHandler()
				.obtainMessage();
		msg.what = 2;
		msg.obj = bean;
		SFlyApplication.getInstance().getMainHandler().sendMessage(msg);
	}

	/**
	 * VpnService.protect keeps this socket's traffic outside the tunnel, so the proxies' own
	 * outbound connections do not loop back into the tun interface. The call goes through
	 * getInstance.
	 */
	public static boolean protectSocket(int fd) {
		boolean ret = getInstance().protect(fd);
		if (!ret) {
			FileLogger.logV("Why this happened? protectSocket fd:"
					+ fd + ",ret:" + ret);
		}
		return ret;
	}

	/**
	 * Scans the system's running services for an exact class name match; the local flag is never
	 * set, so false means no match.
	 */
	public static boolean isServiceRunning(Context pctx, String pClassName) {
		boolean isRunning = false;
		ActivityManager mActivityManager = (ActivityManager) pctx
				.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> lServiceList = mActivityManager
				.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo info : lServiceList) {
			FileLogger.logV("service:"
					+ info.service.getClassName());
			if (pClassName.equals(info.service.getClassName()))
				return true;
		}
		return isRunning;
	}

	// 如果该套接字在现在，但是未来可能会连接，可以调用该方法
	public static boolean protectSocket(Socket socket) {
		return getInstance().protect(socket);
	}

	// ========================
	// Command Sending Helpers
	// ================================================================================================================================================

	/**
	 * Sends a specially-crafted intent with the given action to the VPN service
	 * so it can perform some specific action.
	 * 
	 * @param context
	 * @param action
	 * @return the intent that was sent
	 */
	private static Intent sendIntentToVpnWithAction(Context context,
			String action) {
		FileLogger.logV("sendIntentToVpnWithAction() is called: "
				+ action);
		Intent intent = new Intent(context, LocalVpnService.class).setAction(action);
		intent.putExtra(KEY_IS_VIP, UserManager.getInstance().isVip());
		intent.putExtra(KEY_IS_UNLOCK, UserManager.getInstance().isUnlocked());
		intent.putExtra(KEY_SEND_TIME, System.currentTimeMillis());
		context.getApplicationContext().startService(intent);
		FileLogger.logV("UserStatusManager.getInstance().isVip()="
				+ UserManager.getInstance().isVip()
				+ ", UserStatusManager.getInstance().isUnlocked()="
				+ UserManager.getInstance().isUnlocked());
		return intent;
	}

	public static Intent sendUpdateNotificationIntent(Context context) {
		return sendIntentToVpnWithAction(context,ACTION_UPDATE_NOTIFICATION);
	}

	public static Intent sendUpdateDnsIpIntent(Context context) {
		return sendIntentToVpnWithAction(context,UPDATE_DNS_IP_ACTION);
	}

	/**
	 * Null means either that consent is already granted or that prepare threw; callers cannot tell
	 * these apart.
	 */
	public static Intent getPrepareVpnIntent(Context context) {
		Intent i = null;
		try {
			i = VpnService.prepare(context);
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * Returns null without sending when the VPN is already connected. Otherwise it records the
	 * network type and Wi-Fi DNS before starting, and saves a DNS config from Wi-Fi or from the
	 * server config's local CN DNS; updateDnsIp later compares against this saved config.
	 */
	public static Intent sendVpnStartIntent(Context context) {
		if (AppUtils.isVpnRealConnected()) {
			// 重复发起请求，忽略
			FileLogger.logV("start vpn repeat");
			return null;
		}
		// 记录开启vpn前的网络状态
		AppSettings.getInstance().setIsWifiWhenStartVpn(AppUtils.isWifi());
		AppSettings.getInstance().setWifiDns1WhenStartVpn(
				NetworkUtils2.getWifiDns1()); // 记录当前wifi dns1
		AppSettings.getInstance().setWifiDns2WhenStartVpn(
				NetworkUtils2.getWifiDns2()); // 记录当前 wifi dns2

		if (AppUtils.isWifi()) {
			VpnSettings.setDnsConf(NetworkUtils2
					.getWifiDnsConfForCmd()); // 记录当前 wifi DnsIp1和DnsIp2
		} else {
			if (mServerConfigParser == null) {
				String conf = VpnSettings.getServerConfig();
				mServerConfigParser = new ServerConfigParser(conf);
				mServerConfigParser.parse();
			}
			VpnSettings.setDnsConf(mServerConfigParser
					.getLocalDnsCNIpsForCmd());
		}

		Intent intent = sendIntentToVpnWithAction(context,"VPN_START");
		return intent;
	}

	public static void sendSS5StartIntent(Context context) {
		sendIntentToVpnWithAction(context,"SS5_START");
	}

	public static void sendSS5StopIntent(Context context) {
		sendIntentToVpnWithAction(context,"SS5_STOP");
	}

	public static void sendRestartDNSIntent(Context context) {
		sendIntentToVpnWithAction(context,"DNS_RESTART");
	}

	/**
	 * Sends an intent to the VPN service asking it to stop the VPN.
	 * 
	 * @param context
	 */
	public static void sendVpnStopIntent(Context context) {
		sendIntentToVpnWithAction(context,"VPN_STOP");
	}

	/**
	 * 重启连接
	 * 
	 * @param context
	 */
	public static void restartVpn(Context context) {
		if (LocalVpnService.isVpnConnected(context)) {
			sendVpnStopIntent(context);
			new DelayedVpnStarter(context).start();
		} else {
			sendVpnStartIntent(context);
		}
	}

	/**
	 * 启动 SS5 代理
	 * 
	 */
	private void startSS5Thread() {
		if (mSS5Thread == null) {
			try {
				FileLogger.logV("new SS5Proxy");
				mSS5Thread = new SS5Proxy(this);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (mSS5Thread != null && !mSS5Thread.isAlive()) {
			FileLogger.logV("mSS5Thread.start()");
			mSS5Thread.start();
			isSS5Running = true;
			FileLogger.logV("isSS5Running = " + isSS5Running);
			FileLogger.logV("testFlag = true");
		}
		else if(mSS5Thread == null){
			FileLogger.logV("[mSS5Thread.start() fail] mSS5Thread is null");
		}
		else if(mSS5Thread.isAlive())
		{
			FileLogger.logV("[mSS5Thread.start() fail] mSS5Thread is Alive");
		}
		VpnSettings.setPcSpeed(true);

	}

	/**
	 * 停止 SS5 代理
	 */
	private void stopSS5Thread() {
		if (mSS5Thread != null) {
			mSS5Thread.terminate();
			mSS5Thread = null;
			VpnSettings.setPcSpeed(false);
			isSS5Running = false;
			FileLogger.logV("isSS5Running = " + isSS5Running);

		}
	}

	/**
	 * 设置VPN连接状态
	 * 
	 * @param vpnState
	 */
	public void setVpnConnected(boolean vpnState) {
		setVpnConnected(vpnState, true);
	}

	/**
	 * Persists the state and records the speed start time on connect. When notifying, broadcasts
	 * VPN_STATE_CHANGE and, if bad-net and ad blocking are both enabled and the VPN is really
	 * connected, adds a block-list entry. onCreate passes false to reset silently.
	 */
	public void setVpnConnected(boolean vpnState, boolean isNotify) {
		VpnSettings.setVpnConnected(vpnState);
		VpnState vpnStateEnum = vpnState ? VpnState.CONNECTED
				: VpnState.DISCONNECTED;
		if (vpnState) {
			VpnSettings.setSpeedStartTime(System.currentTimeMillis());
		}

		FileLogger.logD("notification  vpn change ===="
				+ isNotify);

		if (isNotify) {
			sendBroadcast(new Intent(
					"com.talsafen.sfly.vpn.LocalVpnService.VPN_STATE_CHANGE")
					.putExtra("vpn_state", vpnStateEnum));
			FileLogger
					.logV("broadcast intent, action=(VPN_STATE_CHANGE), vpnState="
							+ vpnStateEnum);
			if (VpnSettings.isBadNetOpen()
					&& VpnSettings.isAdOpen()
					&& AppUtils.isVpnRealConnected()) {
				
				List<AppNetBean> blockList = VpnSettings.getNetBlockMap();
				AppNetBean bean = new AppNetBean();
				bean.url = SFlyApplication.getInstance().getResources()
						.getString(R.string.vpn_vpnservice_ad_block_url);
				bean.time = AppUtils.getDateMins();
				blockList.add(0, bean);
				VpnSettings.setNetBlockMap(blockList);
			}
		}
	}

	// ================
	// Wait Operations
	// ===================================================================================================================================================

	private boolean waitForWatchdogStart() {
		if (watchdogThread != null) {
			// an interrupted wait is retried without counting as an attempt
			for (int i = 0; i < 10;) {
				try {
					if (watchdogThread != null)
						if (watchdogThread.isUP()) {
							return true;
						}
					Thread.sleep(500);
					i++;
				} catch (InterruptedException ex) {

				}
			}
		}
		return false;
	}

	@SuppressWarnings("unused")
	private boolean waitForWatchdogStop() {
		if (watchdogThread != null)
			for (int i = 0; i < 10;) {
				try {
					if (watchdogThread == null || !watchdogThread.isUP())
						return true;
					else {
						Thread.sleep(500);
						i++;
					}
				} catch (InterruptedException ex) {

				}
			}
		else
			return true;

		return false;
	}

	// =============================
	// VpnService Overrides/Redirects
	// ===================================================================================================================

	@Override
	public void onCreate() {
		FileLogger.logV("LocalVpnService.onCreate() called");
		if (confMgr == null)
			confMgr = ConfManager.getInstance();
		configure(this);
		this.tetherOrWifiHotspotState = TetherState.UNKNOWN;
		setVpnConnected(false, false);
		VpnSettings.setPcSpeed(false);
		VpnSettings.setStartingVpn(false);
		FileLogger
				.logV("LocalVpn service [onCreate] call setVpnConnected(false)");
		FileLogger.logV("onCreate() finished");
		isSS5Running = false;
	}

	@Override
	public void onDestroy() {
		FileLogger
				.logV("onDestroy - disconnecting the VPN");
		onStopSS5();
		stopDNSThread();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			FileLogger
					.logV("onStartCommand received command with intent null.");
		} else {
			String action = intent.getAction();
			FileLogger
					.logV("onStartCommand received command:" + action);

			mIsVip = intent.getBooleanExtra(KEY_IS_VIP, false);
			isVip = mIsVip;
			mUnlock = intent.getBooleanExtra(KEY_IS_UNLOCK, false);
			FileLogger
					.logV("mIsVip=" + mIsVip + ", mUnlock="
							+ mUnlock);
			long sendTime = intent.getLongExtra(KEY_SEND_TIME, 0);
			if ("VPN_START".equals(action)) {
				onStartVpn();
			} else if ("VPN_STOP".equals(action)) {
				long currTime = System.currentTimeMillis();
				FileLogger
						.logV("VPN_STOP currentTime - sendTime="
								+ (currTime - sendTime));
				if (currTime - sendTime <= 3000) {
					onStopVpn();
				}
			} else if ("SS5_START".equals(action)) {
				onStartSS5();
			} else if ("SS5_STOP".equals(action)) {
				onStopSS5();
			} else if ("DNS_RESTART".equals(action)) {
				onRestartDNS();
			} else if (ACTION_UPDATE_NOTIFICATION.equals(action)) {
				// Update info the the approve app notification
				new VpnConnectionPolicy(this).updateApprovalNotificationState();
			} else if (UPDATE_DNS_IP_ACTION.equals(action)) {
				updateDnsIp();
			}
		}
		// START_STICKY asks the system to recreate the service if its process is killed.
		return START_STICKY;
	}

	@Override
	public boolean handleMessage(Message msg) {

		if (null != msg) {
			Toast.makeText(this, msg.what, Toast.LENGTH_SHORT).show();
		}

		return true;
	}

	/**
	 * None of the VpnStateListener network callbacks in this class take any action.
	 */
	@Override
	public void onConnectedToWifi() {
	}

	/**
	 * Works only while a DNS proxy exists. Picks the Wi-Fi DNS config or the server's CN DNS
	 * config, and restarts pdnsd only when that config is non-empty and differs from the saved
	 * one, saving it first. For example, moving to a network with new DNS addresses triggers one
	 * restart, and repeat calls then do nothing.
	 */
	private void updateDnsIp() {
		FileLogger.logV("updateDnsIp");
		if (mDnsProxyThread != null) {
			PdnsdCtl pdnsdCtl = new PdnsdCtl(this);
			 FileLogger
             .logV("updateDnsIp iswif=" +AppUtils.isWifi());
			if (AppUtils.isWifi()) {
				String conf = NetworkUtils2
						.getWifiDnsConfForCmd();
				FileLogger
	             .logV("updateDnsIp wifi conf=" +conf);
				if (!TextUtils.isEmpty(conf)) {
                    if (!conf.equals(VpnSettings.getDnsConf())) {
                        VpnSettings.setDnsConf(conf);
                        pdnsdCtl.setDnsIps(conf);
                        pdnsdCtl.start();
					}
				}
			} else {
				if (mServerConfigParser == null) {
					String serviceConf = VpnSettings
							.getServerConfig();
					mServerConfigParser = new ServerConfigParser(serviceConf);
					mServerConfigParser.parse();
				}
				String conf = mServerConfigParser
						.getLocalDnsCNIpsForCmd();
				FileLogger
	             .logV("updateDnsIp not wifi conf=" +conf);
				if (!TextUtils.isEmpty(conf)) {
                    if (!conf.equals(VpnSettings.getDnsConf())) {
                        VpnSettings.setDnsConf(conf);
						pdnsdCtl.setDnsIps(conf);
						pdnsdCtl.start();
					}
				}
			}
		} else {
			FileLogger
	             .logV("updateDnsIp mDnsProxyThread is null");
		}
	}

	/**
	 * The packet lock is removed only when the user is both unlocked and VIP; any other
	 * combination adds it. A new DnsProxy gets the same flags and is started if it is not alive.
	 */
	private void startDNSThread() {
		if (mDnsProxyThread == null) {
			try {
				DnsProxy proxy = null;
				if (proxy != null) {
					throw new IOException("FIXME");
				}
				if( mUnlock && mIsVip ){
					ConfManager.getInstance().packetLocks.delLockPkt();
				}else{
					ConfManager.getInstance().packetLocks.addLockPkt();
				}
				FileLogger
				.logV("LocalVpnService startDNSThread() called" + ", new DnsProxy , mIsVip = "
						+ mIsVip + ", mUnlock=" + mUnlock);
				mDnsProxyThread = new DnsProxy(this, mUnlock, mIsVip);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (mDnsProxyThread != null && !mDnsProxyThread.isAlive()) {
			mDnsProxyThread.start();
		}
	}

	/**
	 * Drops the reference after terminate so the next startDNSThread builds a new proxy.
	 */
	private void stopDNSThread() {
		if (mDnsProxyThread != null) {
			mDnsProxyThread.terminate();
			mDnsProxyThread = null;
		}
	}

	@Override
	public void onConnectedToTetheringOrHotspot() {

	}

	@Override
	public void onConnectedToMobile() {

	}

	@Override
	public void onNotConnectedToTetheringOrHotspot() {

	}

	@Override
	public void onNotConnectedToWifi() {
	}

	@Override
	public void onNotConnectedToMobile() {

	}
}
