/*
 * Rows are built with an AddAppHolder so views are looked up once per inflated row. Each bind sets
 * the icon, the name and a selected or unselected mark from the bean's isV. A tap checks VIP
 * first. It then posts the add-or-remove event, sets isV, redraws the list and, on an add only,
 * sends message 1 through the handler given by the host.
 */
package com.talsafen.sfly.data.adapter;

import android.app.Activity;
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
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.model.SelfRoadAppInfo;
import com.talsafen.sfly.utils.DialogHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Lists the apps that can be routed, marking those already added (isV). Tapping a row adds or
 * removes the app through a SelfRoadAppInfo event to the route-app screens; adding also sends
 * message 1, which closes the add screen. Only VIP users may change the list.
 */
public class AppListAdapter2 extends BaseAdapter {

	private Activity activity;
	/**
	 * The host's handler; it gets message 1 after an add, and nothing after a remove.
	 */
	Handler handler;
	private List<SelfRoadAppBean> apps;
	private LayoutInflater inflater;
	/**
	 * Kept so each bind can load icons without fetching the package manager again.
	 */
	private PackageManager packageManager;

	public AppListAdapter2(Activity activity, Handler handler, List<SelfRoadAppBean> apps) {
		this.activity = activity;
		this.handler = handler;
		this.apps = apps;
		this.inflater = LayoutInflater.from(activity);
		packageManager = activity.getPackageManager();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		AddAppHolder holder;
		// Holder pattern: findViewById runs only when a row is first inflated; recycled rows take
		// their views from the tag.
		if (convertView == null) {
			view = inflater.inflate(R.layout.item_self_road_add_list, parent, false);
			holder = new AddAppHolder();
			holder.appIcon = (ImageView) view.findViewById(R.id.app_icon);
			holder.appName = (TextView) view.findViewById(R.id.tv_app_name);
			holder.selectIcon = (ImageView) view.findViewById(R.id.select_icon);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (AddAppHolder) view.getTag();
		}

		final SelfRoadAppBean app = apps.get(position);
		// Beans with no app info get default_icon1 instead of a loaded icon.
		if (app.app != null) {
			holder.appIcon.setImageDrawable(app.app.loadIcon(packageManager));
		} else {
			holder.appIcon.setImageResource(R.drawable.default_icon1);
		}
		holder.appName.setText(app.name);
		holder.selectIcon.setImageResource(app.isV ? R.drawable.route_selected : R.drawable.route_not_selected);
		// The listener is made again on each bind and captures the final bean, so a recycled row
		// acts on the app it now shows.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-VIP tap shows the buy dialog and changes neither the bean nor the list.
				if (!UserManager.getInstance().isVip()) {
					DialogHelper.showBuyVipDialog(activity, R.string.insert_vip_hint);
					return;
				}
				// The new state is worked out before posting. If isV is false, add is true: the
				// event says add, isV becomes true and message 1 is sent. If isV is true, the app
				// is removed and no message is sent.
				boolean add = !app.isV;
				EventBus.getDefault().post(new SelfRoadAppInfo(app, add));
				// The subscribers mark the bean, so its state is set again after posting.
				app.isV = add;
				// Redraws the rows so the select icon follows the new isV.
				notifyDataSetChanged();
				if (add) {
					handler.sendEmptyMessage(1);
				}
			}
		});
		return view;
	}

	/**
	 * Views of one row, stored as the row's tag.
	 */
	static class AddAppHolder {
		ImageView appIcon;
		TextView appName;
		ImageView selectIcon;
	}
}
