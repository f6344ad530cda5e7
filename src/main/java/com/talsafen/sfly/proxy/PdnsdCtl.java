package com.talsafen.sfly.proxy;

import android.content.Context;

import com.talsafen.sfly.utils.FileLogger;

/**
 * Thread that runs the native pdnsd-ctl once: it tells the running pdnsd (through its status
 * socket in the files directory, status_ctl in pdnsd.conf) to use new addresses for the local DNS
 * server "114-dns".
 */
public class PdnsdCtl extends Thread {

	private Context context;
	private String dnsIps;

	public PdnsdCtl(Context context) {
		this.context = context;
	}

	/**
	 * The addresses as pdnsd-ctl takes them: "ip1,ip2".
	 */
	public void setDnsIps(String dnsIps) {
		this.dnsIps = dnsIps;
	}

	@Override
	public void run() {
		String[] args = { "pdnsd-ctl", "-c", context.getFilesDir().getAbsolutePath(),
				"server", "114-dns", "up", dnsIps };
		int ret = pdnsdCtlMain(args);
		FileLogger.logV("PdnsdCtl server 114-dns up " + dnsIps + " return=" + ret);
	}

	public static native int pdnsdCtlMain(String[] args);
}
