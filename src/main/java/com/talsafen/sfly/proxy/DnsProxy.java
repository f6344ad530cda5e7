/*
 * Runs a native pdnsd resolver on its own thread, with a config file generated at start. The
 * constructor parses the server config, takes the private DNS port and ad-block list from it, and
 * stores the unlock and VIP flags in static fields. On Wi-Fi, run() first probes which port is
 * reachable. It then has initConfig write pdnsd.conf through writeConfig and passes that path to
 * pdnsdMain, which blocks the thread. Because serverConfig, unlock and isVip are static,
 * constructing a new instance replaces them for every instance, and the constructor must run
 * before run().
 */
package com.talsafen.sfly.proxy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.config.DnsConfigManager;
import com.talsafen.sfly.data.parser.ServerConfigParser;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.NetworkUtils;
import com.talsafen.sfly.utils.WifiDnsSettings;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DnsProbe;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CopyOnWriteArrayList;

public class DnsProxy extends Thread {

	private String confPath;
	/**
	 * Only a starting value: the constructor replaces it with the parsed port, and run() may lower
	 * it to 53.
	 */
	private int port = DnsProbe.privateDnsPort;
	/**
	 * Static, so writeConfig of any instance uses the parser from the most recent constructor
	 * call.
	 */
	private static ServerConfigParser serverConfig;

	/**
	 * Written into the config only when ad blocking is on and the user is VIP.
	 */
	private CopyOnWriteArrayList<String> extraDomains = new CopyOnWriteArrayList<String>();
	/**
	 * Replaced in the constructor by the parser's list, so this empty list never reaches
	 * writeConfig.
	 */
	private CopyOnWriteArrayList<String> adBlockList = new CopyOnWriteArrayList<String>();
	private Context context;

	private static boolean unlock;
	private static boolean isVip;

	/**
	 * Takes argv-style arguments, with the program name first; run() only logs the return value.
	 */
	public static native int pdnsdMain(String[] args);

	public static native void Reload();

	public static native void Terminate();

	/**
	 * Unboxing the Boolean arguments throws NullPointerException on null, and Integer.valueOf
	 * throws NumberFormatException if the port text is not numeric. The constructor also
	 * overwrites the static DnsProbe.privateDnsPort, which run() then probes.
	 */
	public DnsProxy(Context ctx, Boolean unlock_, Boolean isVip_) throws IOException {
		context = ctx;
		unlock = unlock_;
		isVip = isVip_;
		serverConfig = new ServerConfigParser(VpnSettings.getServerConfig());
		serverConfig.parse();
		DnsProbe.privateDnsPort = Integer.valueOf(serverConfig.getPrivateDnsPortConf());
		port = DnsProbe.privateDnsPort;
		adBlockList = serverConfig.getAdBlockList();
	}

	/**
	 * Only checks that the file exists; initConfig later reassigns confPath, so a path set here is
	 * replaced once run() writes the config.
	 */
	public int setConfPath(String path) throws IOException {
		File f = new File(path);
		if (!f.exists()) {
			throw new IOException(path + "not exist");
		}
		confPath = path;
		return 0;
	}

	// Builds pdnsd.conf in the app's files directory.
	private void writeConfig(Boolean unlock_, Boolean isvip_, Boolean isCN)
			throws IOException {
		// pdnsd listens on port 1341. With policy = excluded, this first server answers only the
		// domains matched by its include lines, via the private DNS at the chosen port.
		String msg = "global {\n" + "perm_cache=2048;\n" + "cache_dir=" + "\""
				+ context.getFilesDir().getAbsolutePath() + "\"" + ";\n"
				+ "server_ip = 0.0.0.0;\n"
				+ "status_ctl = on;\n" + "server_port = 1341; paranoid=off;\n"
				+ "query_method=udp_only;\n"
				+ "min_ttl=2m;\n" + "max_ttl=10m;\n"
				+ "timeout=10s;\n" + "neg_ttl = 1s;\n"
				+ " neg_rrs_pol = off;\n" + "neg_domain_pol=off;\n"
				+ "debug=on;\n" + "tcp_qtimeout=20s;\n" + " }\n"
				+ "server {\n" + "label=\"resovlconf\";\n" +
				serverConfig.getPrivateDnsConf()
				+ "proxy_only=on;\n"
				+ "timeout = 5s;\n" + "uptest = none;\n"
				+ "interval = 30s;\n" + "port = " + port + ";\n"
				+ "purge_cache = on;\n"
				+ "policy = excluded; \n" + "preset = on; \n"
				+ "exclude = .localdomain;\n";

		// isCN selects which variant of the shared include list is used.
		if (isCN) {
			msg += DnsConfigManager.getInstance().domainRules.getIncludeList();
		} else {
			msg += DnsConfigManager.getInstance().domainRules.getIncludeListFr();
		}

		// These domains are routed to the private server here and excluded from the local server
		// below; the two lists must stay identical, or a domain would resolve through both servers
		// or neither.
		if (isCN && unlock_ && isvip_) {
			msg += "include = \".youtube.com\";\n";
			msg += "include = \".facebook.com\";\n";
			msg += "include = \".twitter.com\";\n";
			msg += "include = \".instagram.com\";\n";
			msg += "include = \".fbcdn.net\";\n";
			msg += "include = \".ytimg.com\";\n";
			msg += "include = \".gstatic.com\";\n";
			msg += "include = \".youtu.be\";\n";
			msg += "include = \".twimg.com\";\n";
			msg += "include = \".line.me\";\n";
			msg += "include = \".akamaihd.net\";\n";
			msg += "include = \".atdmt.com\";\n";
			msg += "include = \".cdninstagram.com\";\n";
		}

		msg += "\n}\n";
		msg += "server {\n" + "label=\"114-dns\";\n";

		// Second server, policy = included: it handles everything not excluded, using local DNS
		// addresses.
		String nocnlist = serverConfig.getLocalDnsCNIps();
		String wifi_dns;
		// On Wi-Fi, a configured Wi-Fi DNS replaces the default local servers.
		if (AppUtils.isWifi() == true
				&& !TextUtils.isEmpty(WifiDnsSettings.getWifiDnsConf()))
			wifi_dns = WifiDnsSettings.getWifiDnsConf();
		else
			wifi_dns = nocnlist;

		// The server string is appended with no separator, so it must already consist of complete,
		// terminated directives.
		msg += wifi_dns + "proxy_only = on;\n" + "timeout = 3s;\n"
				+ "uptest = none;\n" + "interval = 30s;\n"
				+ "purge_cache = on;\n" + "policy = included; \n"
				+ "preset = on; \n" + "exclude = .localdomain;\n";

		if (isCN) {
			msg += DnsConfigManager.getInstance().domainRules.getExcludeList();
		} else {
			msg += DnsConfigManager.getInstance().domainRules.getExcludeListFr();
		}

		if (isCN && unlock_ && isvip_) {

			FileLogger.logV("unlock=" + unlock_ + ",isvip=" + isvip_);

			msg += "exclude = \".youtube.com\";\n";
			msg += "exclude = \".facebook.com\";\n";
			msg += "exclude = \".twitter.com\";\n";
			msg += "exclude = \".instagram.com\";\n";
			msg += "exclude = \".fbcdn.net\";\n";
			msg += "exclude = \".ytimg.com\";\n";
			msg += "exclude = \".gstatic.com\";\n";
			msg += "exclude = \".youtu.be\";\n";
			msg += "exclude = \".twimg.com\";\n";
			msg += "exclude = \".line.me\";\n";
			msg += "exclude = \".akamaihd.net\";\n";
			msg += "exclude = \".atdmt.com\";\n";
			msg += "exclude = \".cdninstagram.com\";\n";
		}
		// The route domain is excluded here and included in the third server, so only the route
		// DNS addresses resolve it.
		msg +=  "exclude = \"" + serverConfig.getRouteDomain() + "\";\n";

		msg += "\n}\n";

		msg += "server {\n" + "label=\"cdnren-dns\";\n";
		msg += serverConfig.getLocalDnsRouteIps();
		msg += "proxy_only = on;\n" + "timeout = 3s;\n" + "uptest = none;\n"
				+ "interval = 30s;\n" + "purge_cache = on;\n"
				+ "policy = excluded; \n" + "preset = on; \n"
				+ "exclude = .localdomain;\n";
		
		msg +=  "include = \"" + serverConfig.getRouteDomain() + "\";\n";

		msg += "\n}\n";
		// When client DNS routing is closed, static domain entries from the server config are
		// added.
		if (VpnSettings.isCloseDnsRoute()) {
			FileLogger.logV("enter close client dns route");
			msg += serverConfig.getStaticDomainConf();
		}
		// Defines localhost as a local record with reverse lookup.
		msg += "source {\n" + "owner=localhost;\n }\n" + "rr {\n"
				+ "name=localhost;\n" + "reverse=on;\n" + "a=127.0.0.1;\n"
				+ "owner=localhost;\n"
				+ "soa=localhost,root.localhost,42,86400,900,86400,86400;\n"
				+ "}\n";
		
		// Blocked domains get a local rr entry so they are answered by pdnsd itself.
		Log.i("DnsProxy", "is AdOpen() "+VpnSettings.isAdOpen());
		if(VpnSettings.isAdOpen()){
			
			if(isvip_){
				// Each listed domain gets an rr with only ns and soa pointing at localhost, so
				// pdnsd answers it locally with no address.
				for (String domainName : extraDomains) {
					msg += "\n" + "rr {\n" + "name = " + domainName + ";\n"
							+ "ns = localhost;\n"
							+ "soa = localhost, root.localhost, 42, 86400, 900, 86400, 86400;\n"
							+ "}\n";
					
				}
			}
			for (String domainName : adBlockList) {
				Log.i("DnsProxy", "ad block: "+domainName);
				msg += "\n" + "rr {\n"
						+ "name = " + domainName + ";\n" 
						+ "ns = localhost;\n"
						+ "soa = localhost, root.localhost, 42, 86400, 900, 86400, 86400;\n"
						+ "}\n";
				
			}
		}

		// The stream is opened only after msg is complete. The generated config is written first,
		// then the bad-net entries.
		OutputStream out;
		confPath = context.getFilesDir() + "/pdnsd.conf";
		out = new FileOutputStream(confPath);
		out.write(msg.getBytes());

		FileLogger.logV("DnsProxy conf start------------------");
		FileLogger.logV(msg);
		FileLogger.logV("DnsProxy conf end------------------");
		// Hosts from bad_net_hosts.conf are appended as local rr entries, written in batches of 1000.
		StringBuilder sb1 = new StringBuilder();
		FileLogger.logV("badnet DnsProxy isBadNetOpen = "+VpnSettings.isBadNetOpen());
		if(VpnSettings.isBadNetOpen()){
			FileLogger.logV("badnet DnsProxy enter");
			File badNetConf = new File(context.getFilesDir() + "/bad_net_hosts.conf");
			if (badNetConf.exists()) {
				FileLogger.logV("badnet DnsProxy enter badNetConf exists");
				FileReader reader = null;
				BufferedReader br = null;
				String line = null;
				int count = 0;
				try {
					reader = new FileReader(context.getFilesDir() + "/bad_net_hosts.conf");
					br = new BufferedReader(reader);
					while ((line = br.readLine()) != null) {
						String item = "\nrr {\n" + "name = " + line.trim() + ";\n"
								+ "ns = localhost;\n"
								+ "soa = localhost, root.localhost, 42, 86400, 900, 86400, 86400;\n"
								+ "}\n";
						sb1.append(item);
						++count;
						// Flushing every 1000 entries keeps the buffer bounded. For example, 2500
						// lines are written at 1000 and 2000, and the last 500 are written after
						// the loop.
						if (count >= 1000) {
							out.write(sb1.toString().getBytes());
							sb1.delete(0, sb1.length());
							count = 0;
						}
					}
					br.close();
					reader.close();
					FileLogger.logV("badnet DnsProxy enter badNetConf exists end");
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (null != br)
							br.close();
						if (null != reader)
							reader.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		
		FileLogger.logV("badnet DnsProxy after");
		// Writes the final partial batch; the buffer is empty when bad-net is off.
		out.write(sb1.toString().getBytes());

		out.flush();
		out.close();

		FileLogger.logV("badnet DnsProxy pdnsd.conf after");

		// pdnsd persists its cache in cache_dir, so the file is created and made writable ahead of
		// time.
		File cacheFile = new File(context.getFilesDir() + "/pdnsd.cache");
		if (!cacheFile.exists()) {
			cacheFile.createNewFile();
		}
		cacheFile.setWritable(true);

		// Created because the global section sets debug = on.
		File debugLogFile = new File(context.getFilesDir() + "/pdnsd.debug");
		if (!debugLogFile.exists()) {
			debugLogFile.createNewFile();
		}
		debugLogFile.setWritable(true);
	}

	/**
	 * An IOException is printed and swallowed, so run() still starts pdnsd with whatever confPath
	 * holds.
	 */
	private void initConfig() {
		try {
			FileLogger.logV("RemoteVpnSettings.getSavedUserLocation()="
					+ VpnSettings.getSavedUserLocation());
			FileLogger.logV("unlock=" + unlock + ",isvip=" + isVip);
			if (VpnSettings.getSavedUserLocation().equals("CN")) {
				Log.i("DnsProxy", "init conf for : CN");
				writeConfig(unlock, isVip, true);
			} else {
				Log.i("DnsProxy", "init conf for : NOT CN");
				writeConfig(unlock, isVip, false);
			}

			// Same path writeConfig already set; pdnsdMain receives it via run().
			confPath = context.getFilesDir().getAbsolutePath() + "/pdnsd.conf";

		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public void run() {
		Context ctx = SFlyApplication.getInstance().getAppContext();
		
		// Only on Wi-Fi: probes servers A, then B, on the private port, and falls back to 53 if
		// both fail, reporting an event. Port 53 is then checked separately on both servers. Off
		// Wi-Fi, the constructor's port is kept.
		if (NetworkUtils.isWifi(ctx)) {
			if (DnsProbe.sendDataToDNSA(DnsProbe.privateDnsPort)) {
				port = DnsProbe.privateDnsPort;
			} else if (DnsProbe.sendDataToDNSB(DnsProbe.privateDnsPort)) {
				port = DnsProbe.privateDnsPort;
			} else {
				port = 53;
			}
			if (53 == port) {
				MobclickAgent.onEvent(ctx, "can_not_con_5379", "can_not_con_5379", 0);
			}
			if (!DnsProbe.sendDataToDNSA(53) && !DnsProbe.sendDataToDNSB(53)) {
				MobclickAgent.onEvent(ctx, "can_not_con_53", "can_not_con_53", 0);
			}
		}
		FileLogger.logV("mPort=" + port);

		// Must follow the probe, because writeConfig bakes the current port into the private
		// server block.
		initConfig();
		String[] args = { "pdnsd", "-c", confPath };
		FileLogger.logD("DnsProxy.pdnsdMain start.");
		// Blocks this thread until the native resolver exits.
		Integer ret = pdnsdMain(args);
		FileLogger.logD("DnsProxy.pdnsdMain return =" + String.valueOf(ret));
	}

	// Stops the thread (in particular, it will terminate pdnsd!)
	public void terminate() {
		// The native Terminate is what makes pdnsdMain return; interrupt alone does not stop the
		// native call.
		Terminate();
		this.interrupt();
	}

}
