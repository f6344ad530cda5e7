package com.talsafen.sfly.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talsafen.sfly.data.bean.SelfRoadAppBean;

/**
 * Opens the road picker for the tapped app with request 101; the answer comes back to
 * NetRoadSetActivity.onActivityResult with the same index.
 */
class RoadItemClickListener implements AdapterView.OnItemClickListener {
	final NetRoadSetActivity activity;

	RoadItemClickListener(NetRoadSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SelfRoadAppBean app = activity.roadApps.get(position);
		Intent intent = new Intent(activity, AppRoadSetActivity.class);
		intent.putExtra("key_app_name", app.name);
		intent.putExtra("key_app_road", app.road);
		intent.putExtra("key_item_index", position);
		activity.startActivityForResult(intent, 101);
	}
}
