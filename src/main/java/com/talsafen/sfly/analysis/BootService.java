package com.talsafen.sfly.analysis;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.talsafen.sfly.callback.NoOpListener;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.utils.FileLogger;

/**
 * Started at boot (BootupReceiver) and by the splash screen: reports the device as active to the
 * statistics server, then stops.
 */
public class BootService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		FileLogger.logV("BootService start");
		ApiService.activityStatistics(UserManager.getInstance().getUUID(), "service",
				new NoOpListener());
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
