package com.talsafen.sfly.ui;

import com.talsafen.sfly.manager.ApiService;

class SpeedStatusRunnable implements Runnable {

	final BarActivity activity;

	SpeedStatusRunnable(BarActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ApiService.getSpeedStatus(this.activity.dataRequest);
		// Reschedules itself every 300000 ms, which is 5 minutes, on the handler that onStop
		// removes it from.
		this.activity.handler.postDelayed(this, 300000L);
	}
}
