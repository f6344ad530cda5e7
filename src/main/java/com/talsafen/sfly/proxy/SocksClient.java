/*
 * Prepares and runs a native redsocks proxy on a dedicated thread. The constructor parses the
 * server config into a static field, writes redsocks.conf into the app files directory, copies the
 * ipset and territory assets beside it, then converts the DNS cache config. run() hands the config
 * path to the native entry point and blocks until it returns, while terminate() asks the native
 * side to stop and then interrupts the thread. setConfPath only takes effect if called after
 * construction, because the constructor overwrites confPath.
 */
package com.talsafen.sfly.proxy;

import android.content.Context;

import com.talsafen.sfly.config.ConfManager;
import com.talsafen.sfly.data.parser.ServerConfigParser;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.utils.FileLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SocksClient extends Thread {

	/**
	 * Path passed to redsocks with -c; written by writeRedsocksConf, the constructor and
	 * setConfPath.
	 */
	private String confPath;
	private Context context;

	/**
	 * Static, so it is shared by every instance and replaced on each construction;
	 * writeRedsocksConf reads it, so it must be parsed first.
	 */
	private static ServerConfigParser config;

	/**
	 * Accepts only a path whose file exists and then returns 0; for a missing file it throws
	 * IOException and leaves confPath unchanged.
	 */
	public int setConfPath(String path) throws IOException {
		File confFile = new File(path);
		if (confFile.exists()) {
			confPath = path;
		} else {
			throw new IOException(path + "not exist");
		}
		return 0;
	}

	private void writeRedsocksConf() throws IOException {
		String ipsetPath = context.getFilesDir() + "/ipset_17mon.conf";
		String territoryPath = context.getFilesDir() + "/territory.conf";
		String config_data = "base {\n" + "log_info = off;\n"
				+ "log_debug = off;\n" + "log = \"syslog:daemon\";\n"
				+ "daemon = off;\n" + "redirector = iptables;\n"
				+ "dnscache_file =  \""
				+ ConfManager.getInstance().dnsCache.getFilePath() + "\";\n"
				+ " ipset = \"" + ipsetPath + "\";\n" + "territory = \""
				+ territoryPath + "\";\n" + "route_domain = \""
				+ config.getRouteDomainWithOutPrefix() + "\";\n" + " }\n"

				+ " redsocks {\n" + " local_ip = 0.0.0.0;\n"
				+ " local_port = 1337; \n" + " ip = 127.0.0.1; \n"
				+ " port = 1342; \n" + "type = http-accel|socks5;\n"
				+ "route_domain = \"" + config.getRouteDomainWithOutPrefix()
				+ "\";\n" + "}\n"

				+ " redsocks {\n" + " local_ip = 0.0.0.0;\n"
				+ " local_port = 1344; \n" + " ip = 127.0.0.1; \n"
				+ " port = 1342; \n" + "type = socks5;\n"
				+ "region = jp;\n" + "route_domain = \""
				+ config.getRouteDomainWithOutPrefix() + "\";\n" + "}\n"
				
				+ " redsocks {\n" + " local_ip = 0.0.0.0;\n"
				+ " local_port = 1345; \n" + " ip = 127.0.0.1; \n"
				+ " port = 1342; \n" + "type = socks5;\n"
				+ "region = hk;\n" + "route_domain = \""
				+ config.getRouteDomainWithOutPrefix() + "\";\n" + "}\n"

				+ " redsocks {\n" + " local_ip = 0.0.0.0;\n"
				+ " local_port = 1346; \n" + " ip = 127.0.0.1; \n"
				+ " port = 1342; \n" + "type = socks5;\n"
				+ "region = us;\n" + "route_domain = \""
				+ config.getRouteDomainWithOutPrefix() + "\";\n" + "}\n"

				+ " redsocks {\n" + " local_ip = 0.0.0.0;\n"
				+ " local_port = 1347; \n" + " ip = 127.0.0.1; \n"
				+ " port = 1342; \n" + "type = socks5;\n"
				+ "region = de;\n" + "route_domain = \""
				+ config.getRouteDomainWithOutPrefix() + "\";\n" + "}\n"

				+ " redsocks {\n" + " local_ip = 0.0.0.0;\n"
				+ " local_port = 1348; \n" + " ip = 127.0.0.1; \n"
				+ " port = 1342; \n" + "type = socks5;\n"
				+ "region = uk;\n" + "route_domain = \""
				+ config.getRouteDomainWithOutPrefix() + "\";\n" + "}\n"
				
				+ " redsocks {\n" + " local_ip = 0.0.0.0;\n"
				+ " local_port = 1349; \n" + " ip = 127.0.0.1; \n"
				+ " port = 1342; \n" + "type = socks5;\n"
				+ "region = sg;\n" + "route_domain = \""
				+ config.getRouteDomainWithOutPrefix() + "\";\n" + "}\n"
				
				+ " redsocks {\n" + " local_ip = 0.0.0.0;\n"
				+ " local_port = 1350; \n" + " ip = 127.0.0.1; \n"
				+ " port = 1342; \n" + "type = socks5;\n"
				+ "region = au;\n" + "route_domain = \""
				+ config.getRouteDomainWithOutPrefix() + "\";\n" + "}\n"
				
				+ " redsocks {\n" + " local_ip = 0.0.0.0;\n"
				+ " local_port = 1351; \n" + " ip = 127.0.0.1; \n"
				+ " port = 1342; \n" + "type = socks5;\n"
				+ "region = cn;\n" + "route_domain = \""
				+ config.getRouteDomainWithOutPrefix() + "\";\n" + "}\n"
				
				+ " redsocks {\n" + " local_ip = 0.0.0.0;\n"
				+ " local_port = 1352; \n" + " ip = 127.0.0.1; \n"
				+ " port = 1342; \n" + "type = socks5;\n"
				+ "region = br;\n" + "route_domain = \""
				+ config.getRouteDomainWithOutPrefix() + "\";\n" + "}\n"

				+ " redsocks {\n" + " local_ip = 0.0.0.0;\n"
				+ " local_port = 1339; \n" + "type = tcpc-connect;\n" + "}\n"
				+ "redudp{\n" + "local_ip = 0.0.0.0;\n"
				+ "local_port = 1340;\n" + "ip = 127.0.0.1; \n"
				+ "port = 1342;\n" + "udp_timeout = 30;\n"
				+ "udp_timeout_stream = 180;\n " + "}\n";
		// The constructor sets this same path again as an absolute path once setup finishes.
		confPath = context.getFilesDir() + "/redsocks.conf";
		OutputStream out = new FileOutputStream(confPath);
		// getBytes uses the platform default charset.
		out.write(config_data.getBytes());
		out.flush();
		out.close();
	}

	public SocksClient(Context context) throws IOException {

		this.context = context;

		// Parsing must come before writeRedsocksConf, which calls getRouteDomainWithOutPrefix on
		// this object.
		config = new ServerConfigParser(VpnSettings.getServerConfig());
		config.parse();

		// The config names the ipset and territory files before they are copied below. They are in
		// place before run() starts redsocks.
		writeRedsocksConf();
		// copy the bundled ipset and territory files into the files dir
		InputStream input = this.context.getResources().getAssets()
				.open("ipset_17mon.conf");
		int fileLength = input.available();
		byte[] buffer = new byte[fileLength];
		input.read(buffer);
		input.close();
		File geoipFile = new File(this.context.getFilesDir()
				+ "/ipset_17mon.conf");
		// createNewFile does nothing if the file already exists; FileOutputStream then truncates
		// it, so each construction overwrites the previous copy.
		geoipFile.createNewFile();
		FileOutputStream ipset_output = new FileOutputStream(geoipFile);
		ipset_output.write(buffer);
		ipset_output.close();

		InputStream input_territory = this.context.getResources().getAssets()
				.open("territory.conf");
		int fileLength_territory = input_territory.available();
		byte[] buffer_territory = new byte[fileLength_territory];
		input_territory.read(buffer_territory);
		input_territory.close();
		File territoryFile = new File(this.context.getFilesDir()
				+ "/territory.conf");
		territoryFile.createNewFile();
		FileOutputStream territory_output = new FileOutputStream(territoryFile);
		territory_output.write(buffer_territory);
		territory_output.close();
		// Runs after the redsocks config is written; that config embeds the DNS cache file path.
		ConfManager.getInstance().dnsCache.transConf();
		// Resets confPath to the config just written, discarding any earlier setConfPath value.
		confPath = this.context.getFilesDir().getAbsolutePath()
				+ "/redsocks.conf";
	}

	@Override
	public void run() {
		// Mimics a command line: argv[0] is the program name and -c gives the config file.
		String args[] = { "redsocks", "-c", confPath };
		FileLogger.logV("SocksClient Start. PID = " + android.os.Process.myPid() + ", TID= "
				+ android.os.Process.myTid() + ", TName=" + android.os.Process.myTid());
		// Blocks this thread until the native proxy returns.
		redsocksMain(args);
		FileLogger.logV("SocksClient Exit.");
	}

	public void terminate() {
		FileLogger.logV("SocksClient terminate. PID = " + android.os.Process.myPid() + ", TID= "
				+ android.os.Process.myTid());
		// Logs the caller's stack so the log shows which code requested termination.
		StackTraceElement[] element = Thread.currentThread()
				.getStackTrace();
		for (int i = 0; i < element.length; i++) {
			FileLogger.logV("\n\n----  the " + i + " element  ----");
			FileLogger.logV("toString: " + element[i].toString());
			FileLogger.logV("ClassName: " + element[i].getClassName());
		}
		// Requests the native stop before interrupting. Because terminate runs on the caller's
		// thread, the logged PID and TID belong to that caller, not to this SocksClient thread.
		SocksClient.redsocksTerminate();
		interrupt();
	}

	public static native int redsocksMain(String[] args);

	public static native void redsocksReload();

	public static native void redsocksTerminate();
}
