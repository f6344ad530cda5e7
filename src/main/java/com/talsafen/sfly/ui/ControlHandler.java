package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;

import com.talsafen.sfly.data.adapter.AppControlAdapter;
import com.talsafen.sfly.data.bean.SelfRoadAppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler of the controlled / free app screen. 0 fills the free grid with the apps LoadAppsThread
 * found (obj), 1 gives the controlled grid its first adapter, 2 hands back an app released from
 * control (obj) to the free list.
 */
class ControlHandler extends Handler {

	final NetControlActivity activity;

	/**
	 * Apps released before the free grid was filled; they go to its top with message 0.
	 */
	private final List<SelfRoadAppBean> released = new ArrayList<SelfRoadAppBean>();

	ControlHandler(NetControlActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			NetControlActivity.freeApps.clear();
			NetControlActivity.freeApps.addAll(released);
			NetControlActivity.freeApps.addAll((List<SelfRoadAppBean>) msg.obj);
			released.clear();
			activity.freeAdapter = new AppControlAdapter(activity, NetControlActivity.freeApps);
			activity.freeGrid.setAdapter(activity.freeAdapter);
			activity.showingFree = true;
			break;
		case 1:
			activity.controlledAdapter = new AppControlAdapter(activity, NetControlActivity.controlledApps);
			activity.controlledGrid.setAdapter(activity.controlledAdapter);
			break;
		case 2:
			SelfRoadAppBean bean = (SelfRoadAppBean) msg.obj;
			if (activity.showingFree) {
				NetControlActivity.freeApps.add(0, bean);
				activity.freeAdapter.notifyDataSetChanged();
			} else {
				released.add(0, bean);
			}
			break;
		}
	}
}
