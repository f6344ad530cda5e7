/*
 * VPN service that runs a DnsProxy configured by two flags read from the start intent. Each start
 * command reads the unlock and isvip extras, logs them, fetches the shared ConfManager once per
 * process, then builds and starts a new proxy. Destroying the service kills the whole process.
 */
package com.talsafen.sfly.vpn;

import android.content.Intent;
import android.net.VpnService;
import android.os.IBinder;

import com.talsafen.sfly.config.ConfManager;
import com.talsafen.sfly.proxy.DnsProxy;
import com.talsafen.sfly.utils.FileLogger;

import java.io.IOException;

public class DnsService extends VpnService {

	private DnsProxy proxy;
	private Boolean unlocked = false;
	private Boolean isVip = false;
	
	private static ConfManager configManager = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		FileLogger.logV("DnsService.onCreate() called");		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		FileLogger.logV("DnsService.onStartCommand() called");

		// With a null intent the flags keep their current values, which are false on a fresh
		// instance.
		if(null != intent){
			try{
				unlocked = intent.getBooleanExtra("unlock", false);
				isVip = intent.getBooleanExtra("isvip", false);
			}catch(Exception ex){
				unlocked = false;
				isVip = false;
			}
		}
		FileLogger.logV("User is unlock:" + unlocked);
		FileLogger.logV("User is vip:" + isVip);
		
		if(configManager == null){
			configManager = ConfManager.getInstance();
		}
		try {
			proxy = new DnsProxy(this, unlocked, isVip);
			proxy.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		FileLogger.logV("DnsService.onStartCommand() done");
		return super.onStartCommand(intent, START_STICKY, startId);
	}
	
	@Override
	public void onDestroy(){
		FileLogger.logV("DnsService.onDestroy() called");
		// Killing its own process ends the proxy and every other thread of the process together,
		// so nothing from this run outlives the service.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
