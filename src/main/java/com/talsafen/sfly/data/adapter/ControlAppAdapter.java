/*
 * Lists apps with their traffic totals and two toggles, network access and Wi-Fi access, backed by
 * a savedApps map keyed by package name. getView reads the map to set the toggle icons and gives
 * taps on the divider and bottom areas to NetToggleClickListener and WifiToggleClickListener,
 * which edit the map. setNetControl and setWifiControl apply one choice to all apps at once. After
 * a change, a message with what = 1 goes to the handler, and its owner reacts to it. When the code
 * here turns off an app's last allowed permission, it removes that app's entry.
 */
package com.talsafen.sfly.data.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.SelfRoadAppBean;
import com.talsafen.sfly.data.bean.SelfSaveRoadAppBean;
import com.talsafen.sfly.flow.data.AppFlowInfo;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.FileLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ControlAppAdapter extends BaseAdapter {

	/**
	 * Fields are package-private so the toggle listeners can read and change them.
	 */
	Context context;
	List<SelfRoadAppBean> roads;
	Map<String, SelfSaveRoadAppBean> savedApps;
	private LayoutInflater inflater;
	private PackageManager packageManager;
	Handler handler;

	/**
	 * Per-package traffic totals; a missing entry shows 0B in both columns.
	 */
	private Map<String, AppFlowInfo> flowStats;

	public ControlAppAdapter(Context context, Handler handler,
			List<SelfRoadAppBean> roads,
			Map<String, SelfSaveRoadAppBean> savedApps,
			Map<String, AppFlowInfo> flowStats) {
		this.context = context;
		this.roads = roads;
		this.savedApps = savedApps;
		this.inflater = LayoutInflater.from(context);
		this.flowStats = flowStats;
		this.handler = handler;
		packageManager = context.getPackageManager();
	}

	@Override
	public int getCount() {
		return roads != null ? roads.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Guards against out-of-range positions, but getView reads roads directly and does not go
		// through this method.
		return roads!=null && position >=0 && position < roads.size() ? roads.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_net_control_list,
					parent, false);
			holder.appIcon = (ImageView) view.findViewById(R.id.app_icon);
			holder.roadName = (TextView) view.findViewById(R.id.control_app_name);
			holder.descText = (TextView) view.findViewById(R.id.desc_text);
			holder.selectIcon = (ImageView) view.findViewById(R.id.select_icon);
			holder.statusText = (TextView) view.findViewById(R.id.status_text);
			holder.arrowIcon = (ImageView) view.findViewById(R.id.wifi_icon);
			holder.speedText = (TextView) view.findViewById(R.id.speed_text);
			holder.divider = view.findViewById(R.id.divider_in_middle);
			holder.bottomLine = view.findViewById(R.id.divider_in_bottom);
			holder.container = (LinearLayout) view.findViewById(R.id.last_item);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// Only the last row shows the container; with 5 apps, only position 4 does.
		if (position < roads.size() - 1) {
			holder.container.setVisibility(View.GONE);
		} else {
			holder.container.setVisibility(View.VISIBLE);
		}

		// Reads roads directly, so roads must be non-null here even though getCount accepts null.
		SelfRoadAppBean app = roads.get(position);
		SelfSaveRoadAppBean savedApp = null;
		// savedApp stays null for apps with no entry, and both toggles then render off.
		if (savedApps.get(app.packageName) != null) {
			savedApp = savedApps.get(app.packageName);
		}

		holder.appIcon
				.setImageDrawable(app.app.loadIcon(packageManager));

		holder.roadName.setText(app.name);
		holder.descText.setText(app.info);

		AppFlowInfo stats = flowStats.get(app.packageName);
		FileLogger.logD("FlowStatistcsBean       " + app.packageName);
		holder.descText.setText(app.packageName);
		
		if (stats != null) {
			// statusText gets the data-flow total and speedText the Wi-Fi total, both formatted by
			// AppUtils.getk2StringT.
			holder.statusText.setText(AppUtils.getk2StringT(stats.getDataFlow()));
			holder.speedText.setText(AppUtils.getk2StringT(stats.getWifiFlow()));
		} else {
			holder.statusText.setText("0B"); //$NON-NLS-1$
			holder.speedText.setText("0B"); //$NON-NLS-1$
		}

		// Both branches set an image because recycled rows would otherwise keep another app's
		// toggle state.
		if (savedApp != null && savedApp.isAllowVistitNet()) {
			holder.selectIcon.setImageResource(R.drawable.cell_tog_on);
		} else {
			holder.selectIcon.setImageResource(R.drawable.cell_tog_off);
		}

		if (savedApp != null && savedApp.isAllowVistitWIFI()) {
			holder.arrowIcon.setImageResource(R.drawable.wifi_tog_on);
		} else {
			holder.arrowIcon.setImageResource(R.drawable.wifi_tog_off);
		}

		// 分割线点击事件
		holder.divider.setOnClickListener(new NetToggleClickListener(this, position));
		// 后面部分的点击事件
		holder.bottomLine.setOnClickListener(new WifiToggleClickListener(this, position));

		return view;
	}

	/**
	 * 设置流量控制
	 * 
	 * @param isChecked
	 */
	public void setNetControl(Boolean isChecked) {
		// true turns network access off for every saved app and drops entries left with neither
		// permission; false turns it on for every listed app, creating entries as needed. Example:
		// saved {a: net on, Wi-Fi on; b: net on, Wi-Fi off} becomes {a: net off, Wi-Fi on} after
		// true.
		if (isChecked) {
			// An empty map has nothing to turn off, and this return also skips the handler
			// message.
			if (savedApps.size() == 0) {
				return;
			}
			// Keys are gathered first and removed after the loop, because changing the map while
			// iterating its keySet would make a fail-fast iterator such as HashMap's throw
			// ConcurrentModificationException.
			List<String> packageNameList = new ArrayList<String>();
			Iterator it = savedApps.keySet().iterator();

			while (it.hasNext()) {
				// String.valueOf turns the raw Iterator's Object result into the String key.
				String key = String.valueOf(it.next());
				SelfSaveRoadAppBean roadApp = savedApps.get(key);
				roadApp.setAllowVistitNet(false);
				if (roadApp.isAllowVistitWIFI() == false) {
					packageNameList.add(key);
				}
			}

			for (int i = 0; i < packageNameList.size(); ++i) {
				savedApps.remove(packageNameList.get(i));
			}

		} else {
			// Only apps in roads are touched; saved entries for apps not in the list keep their
			// current state.
			for (int position = 0; position < roads.size(); ++position) {
				SelfRoadAppBean app = roads.get(position);
				if (savedApps.get(app.packageName) != null) {
					savedApps.get(app.packageName).setAllowVistitNet(true);
				} else {
					// New entries here get only the package name and the network flag, unlike
					// entries made in NetToggleClickListener, which also set name and last time.
					SelfSaveRoadAppBean savedApp = new SelfSaveRoadAppBean();
					savedApp.setPackageName(app.packageName);
					savedApp.setAllowVistitNet(true);
					savedApps.put(app.packageName, savedApp);
				}
			}
		}

		// Sent after either branch so the handler's owner can react to the changed map.
		handler.sendEmptyMessage(1);
	}

	/**
	 * 设置wifi的事件
	 * 
	 * @param isChecked
	 */
	public void setWifiControl(Boolean isChecked) {
		// Works like setNetControl with the two flags swapped: it turns Wi-Fi off and prunes on
		// the network flag, or turns Wi-Fi on for every listed app.
		if (isChecked) {
			if (savedApps.size() == 0) {
				return;
			}
			List<String> packageNameList = new ArrayList<String>();
			Iterator it = savedApps.keySet().iterator();

			while (it.hasNext()) {
				String key = String.valueOf(it.next());
				SelfSaveRoadAppBean roadApp = savedApps.get(key);
				roadApp.setAllowVistitWIFI(false);
				if (roadApp.isAllowVistitNet() == false) {
					packageNameList.add(key);
				}
			}

			for (int i = 0; i < packageNameList.size(); ++i) {
				savedApps.remove(packageNameList.get(i));
			}

		} else {
			for (int position = 0; position < roads.size(); ++position) {
				SelfRoadAppBean app = roads.get(position);
				if (savedApps.get(app.packageName) != null) {
					savedApps.get(app.packageName).setAllowVistitWIFI(true);
				} else {
					SelfSaveRoadAppBean savedApp = new SelfSaveRoadAppBean();
					savedApp.setPackageName(app.packageName);
					savedApp.setAllowVistitWIFI(true);
					savedApps.put(app.packageName, savedApp);
				}
			}
		}

		handler.sendEmptyMessage(1);
	}
}
