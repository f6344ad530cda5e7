package com.talsafen.sfly.proxy;

import android.content.Context;

import com.talsafen.sfly.utils.FileLogger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Thread that runs the native SS5 SOCKS5 server for the PC speed-up: another machine on the same
 * network uses this device's address and port 1400 as its SOCKS5 proxy. terminate() is called from
 * another thread to stop it.
 */
public class SS5Proxy extends Thread {

	private String confPath;

	/**
	 * Writes ss5.conf in the files directory: no authentication; clients on a local network
	 * (private or loopback addresses) may connect anywhere, others are refused.
	 */
	public SS5Proxy(Context context) throws IOException {
		confPath = context.getFilesDir().getAbsolutePath() + "/ss5.conf";
		OutputStream out = new FileOutputStream(confPath);
		out.write(("auth 0.0.0.0/0 - -\n"
				+ "permit - 127.0.0.0/8 - 0.0.0.0/0 - - - - -\n"
				+ "permit - 10.0.0.0/8 - 0.0.0.0/0 - - - - -\n"
				+ "permit - 172.16.0.0/12 - 0.0.0.0/0 - - - - -\n"
				+ "permit - 192.168.0.0/16 - 0.0.0.0/0 - - - - -\n").getBytes());
		out.close();
	}

	@Override
	public void run() {
		String[] args = { "ss5", "-c", confPath, "-b", "0.0.0.0:1400" };
		FileLogger.logV("SS5Proxy Start.");
		// Blocks this thread until the native server returns.
		int ret = ss5Main(args);
		FileLogger.logV("SS5Proxy Exit. return=" + ret);
	}

	public void terminate() {
		FileLogger.logV("SS5Proxy terminate.");
		ss5Terminate();
		interrupt();
	}

	public static native int ss5Main(String[] args);

	public static native void ss5Terminate();
}
