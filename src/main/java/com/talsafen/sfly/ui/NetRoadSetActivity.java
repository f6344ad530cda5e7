/*
 * Lets the user choose between two routing modes and, in one of them, assign a road to each app,
 * saving the result as JSON in VpnSettings. The app list comes from SFlyApplication and is sorted
 * by road in onCreate. Tapping an item goes through RoadItemClickListener, and the chosen road
 * comes back in onActivityResult under request 101. The screen binds to LocalVpnService in
 * onResume and unbinds in onPause, pushing route changes only while vpnService is set. autoRoute
 * holds the negation of VpnSettings.isAutoRoute: initData reads it negated, and onPause and
 * OnRightTitleClick write it negated.
 */
package com.talsafen.sfly.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.SFlyService;
import com.talsafen.sfly.analysis.AnalysisStore;
import com.talsafen.sfly.data.adapter.AppListAdapter3;
import com.talsafen.sfly.data.bean.SelfRoadAppBean;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.vpn.LocalVpnService;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetRoadSetActivity extends BaseActivity implements View.OnClickListener {

	ListView appListView;
	private ImageView autoIcon;
	private ImageView manualIcon;

	Handler handler;
	/**
	 * The list returned by SFlyApplication; OnRightTitleClick locks on it while building the JSON.
	 */
	List<SelfRoadAppBean> roadApps;

	private TextView hintText;

	private RelativeLayout manualRouteItem;
	private RelativeLayout autoRouteItem;

	/**
	 * True shows the auto row selected with the app list enabled; false selects the manual row and
	 * dims and disables the list.
	 */
	private boolean autoRoute;
	/**
	 * Apps on this road are left out of the saved route JSON.
	 */
	private String defaultRoadName = "";

	private Context context;
	/**
	 * Static and replaced in each onCreate, so onResume binds with the current instance.
	 */
	private static ServiceConnection roadServiceConnection = null;

	static SFlyService vpnService = null;
	AppListAdapter3 appAdapter;

	@SuppressLint("InlinedApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new RoadHandler(this);
		context = this;

		roadApps = SFlyApplication.getInstance().getRoadAppList();
		// Sorting and message 1 are skipped when there is no list or it is empty.
		if (roadApps != null && roadApps.size() > 0) {
			Collections.sort(roadApps, SortComparators.byRoad);
			handler.sendEmptyMessage(1);
		}

		defaultRoadName = getString(R.string.default_road_name);

		roadServiceConnection = new RoadServiceConnection(this);
	}

	private Intent vpnIntent;

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();

		if (vpnIntent == null) {
			vpnIntent = new Intent(this, LocalVpnService.class);
		}
		if (vpnIntent != null && roadServiceConnection != null) {
			bindService(vpnIntent, roadServiceConnection, BIND_AUTO_CREATE);
		}

		if (appAdapter != null) {
			appAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_netroad_set;
	}

	@Override
	public String showTitleName() {
		return getResources().getString(R.string.net_road_title);
	}

	@Override
	public String showRightTitleName() {
		return getResources().getString(R.string.bt_ok);
	}

	@Override
	public void OnRightTitleClick() {
		if (roadApps != null) {
			// Holds the list's monitor while serializing it, so other code that synchronizes on
			// the same list cannot change it mid-build.
			synchronized (roadApps) {
				String routeJson = buildRouteJson(roadApps);
				VpnSettings.setRouteApps(routeJson);
			}

			if (vpnService != null) {
				try {
					vpnService.updateRouteApps();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else {
				// Without a bound service the routes are only stored, and the service is not told.
				FileLogger
						.logV("iService is null when call iService.updateRouteApps()");
			}
		}

		// Stored negated, matching how initData reads the setting.
		VpnSettings.setAutoRoute(!autoRoute);

		boolean vpnConnected = VpnSettings.isVpnConnected();
		if (!vpnConnected) {
            Toast.makeText(NetRoadSetActivity.this, R.string.vpn_not_connect, Toast.LENGTH_SHORT).show();
        }
        finish();
	}

	@Override
	protected void initViews() {
		manualRouteItem = (RelativeLayout) findViewById(R.id.manual_route_item);
		autoRouteItem = (RelativeLayout) findViewById(R.id.auto_route_item);

		manualRouteItem.setOnClickListener(this);
		autoRouteItem.setOnClickListener(this);

		autoIcon = (ImageView) findViewById(R.id.auto_icon);
		manualIcon = (ImageView) findViewById(R.id.manual_icon);

		hintText = (TextView) findViewById(R.id.hint_text);

		appListView = (ListView) findViewById(R.id.app_list_view);
		appListView.setOnItemClickListener(new RoadItemClickListener(this));
	}

	/**
	 * Produces {"key_route_apps":[{"key_pkg_name":...,"key_road_name":...}]}, skipping apps on
	 * defaultRoadName. Returns "" for a null or empty list or on a JSON error. If every app is on
	 * the default road, the result is an object with an empty array, not "".
	 */
	private String buildRouteJson(List<SelfRoadAppBean> apps) {
		String result = "";
		if (apps == null) {
			return result;
		}
		int size = apps.size();
		if (size > 0) {
			JSONObject jsonObject = new JSONObject();
			try {
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < size; i++) {
					String pkgName = apps.get(i).packageName;
					String road = apps.get(i).road;
					if (defaultRoadName.equals(road)) {
						continue;
					}
					JSONObject jsonApp = new JSONObject();
					jsonApp.put("key_pkg_name", pkgName);
					jsonApp.put("key_road_name", road);
					jsonArray.put(jsonApp);
				}
				jsonObject.put("key_route_apps", jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
				return result;
			}
			result = jsonObject.toString();
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request 101 with an index inside the list is applied; the
		// index defaults to -1, so a missing extra is ignored.
		if (101 == requestCode
				&& Activity.RESULT_OK == resultCode) {
			if (data != null) {
				String roadN = data.getStringExtra("key_app_road");
				int index = data.getIntExtra("key_item_index", -1);
				if (roadApps != null && index >= 0 && index < roadApps.size()) {
					roadApps.get(index).road = roadN;
					appAdapter.notifyDataSetChanged();
					String routeJson = buildRouteJson(roadApps);
					VpnSettings.setRouteApps(routeJson);

					// The road is also stored per package in AppSettings, besides the route JSON
					// written just above.
					AppSettings.getInstance().setAppRoadName(
							roadApps.get(index).packageName, roadN);

					handler.sendEmptyMessage(2);
					AnalysisStore.getInstance().setRouteApp(
							roadApps.get(index).packageName, roadN);
				}
			}
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Inverted read: for example, isAutoRoute returning false gives autoRoute true, which
		// selects the auto row and enables the list.
		autoRoute = !VpnSettings.isAutoRoute();
		updateRouteState(autoRoute);

		boolean vpnConnected = VpnSettings.isVpnConnected();
		if (!vpnConnected) {
			Toast.makeText(NetRoadSetActivity.this, R.string.vpn_not_connect,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void updateRouteState(boolean auto) {
		if (auto) {
			autoIcon.setImageResource(R.drawable.route_selected);
			manualIcon.setImageResource(R.drawable.route_not_selected);
			appListView.setAlpha(1.0f);
			appListView.setEnabled(true);
		} else {
			autoIcon.setImageResource(R.drawable.route_not_selected);
			manualIcon.setImageResource(R.drawable.route_selected);
			appListView.setAlpha(0.5f);
			appListView.setEnabled(false);
		}
	}

	@Override
	protected boolean shouldRegisterReceiver() {
		return false;
	}

	@Override
	protected void registerFilters(IntentFilter filter) {
	}

	public void createDialog() {
		Dialog dialog = new Dialog(this, R.style.custom_dialog);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialog_view = inflater
				.inflate(R.layout.og_dialog_view, null);
		dialog.setContentView(dialog_view);

		TextView title = (TextView) dialog_view
				.findViewById(R.id.alert_title);
		title.setText(R.string.dialog_commons_3);

		TextView okView = (TextView) dialog_view
				.findViewById(R.id.ok_tail_text_right);
		okView.setOnClickListener(new BuyVipDialogClickListener2(this, dialog));
		TextView cancelView = (TextView) dialog_view
				.findViewById(R.id.cancel_text);
		cancelView.setOnClickListener(new CancelDialogClickListener(this, dialog));

		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		/*
		 * 手动选择
		 */
		case R.id.manual_route_item:
			autoRoute = false;
			break;

		/*
		 * 智能选择
		 */
		case R.id.auto_route_item:

			// The auto row needs a logged-in VIP. Anyone else gets the dialog, and the return
			// skips updateRouteState, so the previous selection stays.
			if (UserManager.getInstance().isLoginStatus()) {
				if (!UserManager.getInstance().isVip()) {
					createDialog();
					return;
				} else {
					autoRoute = true;
				}
			} else {
				createDialog();
				return;
			}

			break;

		}
		updateRouteState(autoRoute);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pausing saves the mode even without the confirm button.
		VpnSettings.setAutoRoute(!autoRoute);

		if (roadServiceConnection != null) {
			unbindService(roadServiceConnection);
			FileLogger.logV("call unbindService()");
			vpnService = null;
		}

		if (handler != null) {
			// Drops any pending message 2, which onActivityResult queues after a road change.
			handler.removeMessages(2);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FileLogger.logV("onDestroy");
	}

}
