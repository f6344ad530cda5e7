package com.talsafen.sfly.data.adapter;

import com.talsafen.sfly.data.bean.SpeedGameBean;

/**
 * Told which speed-game row the user tapped and which of its buttons: open the app, choose its
 * road, or speed it up (which needs VIP).
 */
public interface SpeedGameItemClickListener {
	void onOpenClick(SpeedGameBean data, int position);

	void onRouteClick(SpeedGameBean data, int position);

	void onSpeedClick(SpeedGameBean data, int position);
}
