/*
 * Shows each SelfRoadAppBean with its icon, name and current road, reusing views through a
 * RoadAppHolder. Only the road text is clickable. It starts AppRoadSetActivity with the app's
 * name, road and row position, and leaves the result to the hosting activity.
 */
package com.talsafen.sfly.data.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.SelfRoadAppBean;
import com.talsafen.sfly.ui.AppRoadSetActivity;

import java.util.List;

/**
 * Lists apps with the road each one takes. Tapping the road opens AppRoadSetActivity for request
 * 101; the host applies the answer in onActivityResult.
 */
public class AppListAdapter3 extends BaseAdapter {

	/**
	 * Must be an Activity for road taps to do anything, since only an Activity can start one for a
	 * result.
	 */
	private Context context;
	private List<SelfRoadAppBean> apps;
	private LayoutInflater inflater;
	private PackageManager packageManager;

	/**
	 * Context is used for the inflater, the package manager and starting the road screen.
	 */
	public AppListAdapter3(Context context, Handler handler, List<SelfRoadAppBean> apps) {
		this.context = context;
		this.apps = apps;
		this.inflater = LayoutInflater.from(context);
		packageManager = context.getPackageManager();
	}

	@Override
	public int getCount() {
		return apps != null ? apps.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * position is final so the click listener can send it back as key_item_index; a tap on the
	 * third row sends 2, which the host can use to find the bean to update.
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View view;
		RoadAppHolder holder;
		if (convertView == null) {
			view = inflater.inflate(R.layout.item_self_road_list, parent, false);
			holder = new RoadAppHolder();
			holder.appIcon = (ImageView) view.findViewById(R.id.app_icon);
			holder.appName = (TextView) view.findViewById(R.id.tv_app_name);
			holder.roadName = (TextView) view.findViewById(R.id.road_name);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (RoadAppHolder) view.getTag();
		}

		final SelfRoadAppBean app = apps.get(position);
		// Apps without ApplicationInfo show the default icon.
		if (app.app != null) {
			holder.appIcon.setImageDrawable(app.app.loadIcon(packageManager));
		} else {
			holder.appIcon.setImageResource(R.drawable.default_icon1);
		}
		holder.appName.setText(app.name);
		// Shows the road string held in the bean, the same value passed on as key_app_road.
		holder.roadName.setText(app.road);
		// The listener sits on the road text only, so a tap elsewhere on the row does nothing.
		holder.roadName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A disabled (dimmed) list takes no road changes.
				if (!parent.isEnabled() || !(context instanceof Activity)) {
					return;
				}
				// The extras carry the app name, its current road and the row index, which is
				// enough for the host to update the right bean when the result comes back.
				Intent intent = new Intent(context, AppRoadSetActivity.class);
				intent.putExtra("key_app_name", app.name);
				intent.putExtra("key_app_road", app.road);
				intent.putExtra("key_item_index", position);
				((Activity) context).startActivityForResult(intent, 101);
			}
		});
		return view;
	}

	/**
	 * Views of one row, stored as the row's tag.
	 */
	static class RoadAppHolder {
		ImageView appIcon;
		TextView appName;
		TextView roadName;
	}
}
