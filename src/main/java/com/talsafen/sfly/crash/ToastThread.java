/*
 * Shows the crash alert toast from its own thread. Looper.prepare gives the thread the message
 * queue a Toast needs, and Looper.loop runs that queue so the toast appears.
 */
package com.talsafen.sfly.crash;

import android.os.Looper;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;

class ToastThread extends Thread {
	final CrashHandler crashHandler;

	ToastThread(CrashHandler handler) {
		super();
		this.crashHandler = handler;
	}

	public void run() {
		Looper.prepare();
		
		Toast.makeText(
				SFlyApplication.getInstance().getAppContext(), 
				R.string.crash_alert_message, 
				Toast.LENGTH_SHORT).show();
		Looper.loop();
	}
}
