/*
 * Lets the user move installed apps between a "controlled" grid and a "free" grid, and stores the
 * controlled set as JSON in VpnSettings for the VPN service. initData loads the saved set into the
 * static controlledApps list and starts a background load of the remaining apps. ControlHandler
 * receives messages 1 and 2 from the click paths. The activity binds to LocalVpnService in
 * onResume and unbinds in onPause. While bound, each move rewrites the JSON and asks the service
 * to reload it, and onPause always persists the final set.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyService;
import com.talsafen.sfly.analysis.AnalysisStore;
import com.talsafen.sfly.data.adapter.AppControlAdapter;
import com.talsafen.sfly.data.bean.SelfRoadAppBean;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.vpn.LocalVpnService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetControlActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Static, so it is shared across instances; initData replaces it each time the activity is
	 * created.
	 */
	private static ServiceConnection serviceConnection = null;

	/**
	 * Static lists, so their contents outlive this activity; loadControlApps clears controlledApps
	 * only when the stored JSON holds an app array.
	 */
	public static List<SelfRoadAppBean> controlledApps = new ArrayList<SelfRoadAppBean>();
	public static List<SelfRoadAppBean> freeApps = new ArrayList<SelfRoadAppBean>();
    private Button toggleButton;
	/**
	 * Keyed by package name and filled alongside controlledApps while the stored set is loaded.
	 */
	Map<String, SelfRoadAppBean> selectedApps = new HashMap<String, SelfRoadAppBean>();
	/**
	 * While true, taps on the controlled grid move apps back to the free grid. It is reset by a
	 * tap on the free grid or when the last controlled app is removed.
	 */
	private boolean allowAll = false;

	GridView controlledGrid;
	AppControlAdapter controlledAdapter;
	GridView freeGrid;
	AppControlAdapter freeAdapter;
    View emptyView;
	Handler handler = new ControlHandler(this);
	// set once the free app grid has been filled
	boolean showingFree = false;

	/**
	 * Used only when non-null. onPause sets it to null after unbinding, so changes made while
	 * unbound are saved but not pushed to the service.
	 */
	static SFlyService vpnService = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_net_control;
	}

	@Override
	protected void initViews() {
		controlledGrid = (GridView) findViewById(R.id.controlled_app_list);
		controlledGrid.setOnItemClickListener(this);
		controlledGrid.setSelector(R.drawable.grid_selector);

		freeGrid = (GridView) findViewById(R.id.free_app_list);
		freeGrid.setOnItemClickListener(this);
		freeGrid.setSelector(R.drawable.grid_selector);

		toggleButton = (Button) findViewById(R.id.toggle_button);
		toggleButton.setOnClickListener(this);
        emptyView = findViewById(R.id.empty_hint_linear);
    }

	@Override
	protected void initData(Bundle savedInstanceState) {
		serviceConnection = new NetControlServiceConnection(this);

		loadControlApps();

		getAllAppWithoutControl();
		// With nothing controlled, no adapter is attached and the empty hint shows.
		// controlledAdapter then stays null, which the free-grid click path checks before sending
		// message 1.
		if (controlledApps.size() > 0) {
			controlledAdapter = new AppControlAdapter(this, controlledApps);
			controlledGrid.setAdapter(controlledAdapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (vpnIntent == null) {
			vpnIntent = new Intent(this, LocalVpnService.class);
		}

		// vpnIntent is always non-null after the assignment above, so binding depends only on
		// serviceConnection having been created in initData.
		if (vpnIntent != null && serviceConnection != null) {
			FileLogger.logV("call bindService");
			bindService(vpnIntent, serviceConnection, BIND_AUTO_CREATE);
		}
	}

	/**
	 * Parses the format buildControlJson writes, {"key_control_apps":[{"key_pkg_name":...}]}.
	 * Entries with an empty package name, or whose package gives an empty app name, are dropped,
	 * and every kept app starts denied. Malformed JSON is caught and leaves whatever was parsed
	 * before the error.
	 */
	private void loadControlApps() {
		String controlblockStr = VpnSettings.getNetControlApps();
		if (!TextUtils.isEmpty(controlblockStr)) {
			try {
				JSONObject jsonObject = new JSONObject(controlblockStr);
				JSONArray jsonArray = jsonObject
						.optJSONArray("key_control_apps");

				if (jsonArray != null) {
					controlledApps.clear();
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						JSONObject jsonObjApp = (JSONObject) jsonArray.get(i);
						String pkgName = jsonObjApp
								.optString("key_pkg_name");
						if (!TextUtils.isEmpty(pkgName)) {
							SelfRoadAppBean appBean = new SelfRoadAppBean();
							appBean.name = AppUtils.getAppNameByPkg(pkgName,
									this);
							appBean.isAllowVistitNet = false;
							if (!TextUtils.isEmpty(appBean.name)) {
								appBean.app = AppUtils.getAppApplicationInfo(
										pkgName, this);
								appBean.packageName = pkgName;

								controlledApps.add(appBean);
								selectedApps.put(pkgName, appBean);

							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void getAllAppWithoutControl() {
		new LoadAppsThread(this).start();
	}

	@Override
	public String showTitleName() {
		return getResources().getString(R.string.net_control_set);
	}

	@Override
	protected boolean shouldRegisterReceiver() {
		return false;
	}

	@Override
	protected void registerFilters(IntentFilter filter) {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.toggle_button:
			// While no app is controlled, the toggle only shows a hint and leaves allowAll
			// unchanged.
			if (controlledApps.size() == 0) {
				Toast.makeText(NetControlActivity.this,
						R.string.control_hint_tip, Toast.LENGTH_SHORT).show();
            } else {
                allowAll = !allowAll;
                refreshToggle();
            }
			break;

		}
	}

	private void refreshToggle() {
		applyAllowState();
		if (allowAll) {
			toggleButton.setText(R.string.deny_all);
		} else {
			toggleButton.setText(R.string.allow_all);
		}
	}

	/**
	 * Sets every controlled app's access flag to allowAll and refreshes the controlled grid. When
	 * that grid has no adapter yet, it instead attaches a new adapter over freeApps to the free
	 * grid.
	 */
	private void applyAllowState() {
		int controlledSize = controlledApps.size();
		for (int i = 0; i < controlledSize; i++) {
			controlledApps.get(i).isAllowVistitNet = allowAll;
		}

		if (controlledAdapter != null) {
			controlledAdapter.notifyDataSetChanged();
		} else {
			freeAdapter = new AppControlAdapter(this, freeApps);
			freeGrid.setAdapter(freeAdapter);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		if (freeAdapter != null) {
			freeAdapter.notifyDataSetChanged();
		}
		if (controlledAdapter != null) {
			controlledAdapter.notifyDataSetChanged();
		} 
	}

	private Intent vpnIntent;

	@Override
	protected void onPause() {
		super.onPause();
		// Saved on every pause, so leaving the screen keeps the latest set even when the service
		// was never bound. buildControlJson also updates the AppSettings net-control switch.
		VpnSettings.setNetControlApps(buildControlJson());
		if (vpnService != null) {
			try {
				vpnService.updateNetControlApps();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		if (serviceConnection != null) {
			unbindService(serviceConnection);
			vpnService = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds {"key_control_apps":[{"key_pkg_name":pkg},...]} from controlledApps. An empty list
	 * yields "" and turns the AppSettings net-control switch off. A JSON error also returns "",
	 * but only after the switch has already been turned on.
	 */
	private String buildControlJson() {
		String jsonString = "";
			int controlsize = controlledApps.size();
			if (controlsize > 0) {
				AppSettings.getInstance().setNetControl(true);
				JSONObject jsonObject = new JSONObject();
				try {
					JSONArray jsonArray = new JSONArray();
					for (int i = 0; i < controlsize; i++) {
						String pkg = controlledApps.get(i).packageName;
						JSONObject jsonObjApp = new JSONObject();
						jsonObjApp.put("key_pkg_name", pkg);
						jsonArray.put(jsonObjApp);
					}
					jsonObject.put("key_control_apps", jsonArray);
				} catch (JSONException e) {
					e.printStackTrace();
					return jsonString;
				}
				jsonString = jsonObject.toString();
			} else {
				AppSettings.getInstance().setNetControl(false);
			}
		return jsonString;
	}

	public void showBuyVipDialog() {
		Dialog dialog = new Dialog(this, R.style.custom_dialog);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialog_view = inflater.inflate(R.layout.og_dialog_view,
				null);
		dialog.setContentView(dialog_view);
		
		TextView title = (TextView) dialog_view
				.findViewById(R.id.alert_title);
		title.setText(R.string.get_mooc_dialog_title);
		
		TextView cancelText = (TextView) dialog_view
				.findViewById(R.id.ok_text);
		// The ok_text view is hidden; the buy and cancel actions are wired to ok_tail_text_right
		// and cancel_text.
		cancelText.setVisibility(View.INVISIBLE);
		
		
		TextView okView = (TextView) dialog_view
				.findViewById(R.id.ok_tail_text_right);
		okView.setOnClickListener(new BuyVipDialogClickListener2(this, dialog));
		
		TextView cancelView = (TextView) dialog_view
				.findViewById(R.id.cancel_text);
		cancelView.setOnClickListener(new CancelDialogClickListener(this, dialog));		
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {

		/*
		 * already controlled apps.
		 */
		case R.id.controlled_app_list:
			// Taps on the controlled grid act only while allowAll is on; otherwise they are
			// ignored.
			if (allowAll) {
				if (position >= 0 && position < controlledApps.size()) {
					// When the tapped app is the last one, the empty hint returns and the toggle
					// is reset to "allow all" and hidden, before the removal itself.
					if (1 == controlledApps.size()) {
						emptyView.setVisibility(View.VISIBLE);
						allowAll = false;
                        toggleButton.setText(R.string.allow_all);
                        toggleButton.setVisibility(View.INVISIBLE);
					}
					
					SelfRoadAppBean bean = controlledApps.get(position);
					controlledApps.remove(bean);
					controlledAdapter.notifyDataSetChanged();

					// The app goes back to the free side marked denied, whatever allowAll was.
					bean.isAllowVistitNet = false;
					
					// Until the free grid has been filled, the bean is handed to the handler as
					// message 2 instead of being inserted into freeApps directly.
					if (!showingFree) {
						Message msg = handler.obtainMessage(2);
						msg.obj = bean;
						handler.sendMessage(msg);
					} else {
						freeApps.add(0, bean);
						freeAdapter.notifyDataSetChanged();
					}
					
					// Pushed to the service only while bound; otherwise onPause persists the set
					// later.
					if (vpnService != null) {
						VpnSettings.setNetControlApps(buildControlJson());
						try {
							vpnService.updateNetControlApps();
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
					AnalysisStore.getInstance().denyAppStop(bean.packageName);
				}
			}

			break;

		/*
		 * apps not yet controlled
		 */
		case R.id.free_app_list:
			// Non-VIP users can control at most 20 apps. With 20 already controlled, a further tap
			// opens the buy dialog and moves nothing.
			if (!UserManager.getInstance().isVip() && controlledApps.size() >= 20) {
				showBuyVipDialog();
				break;
			}

			// Adding an app first turns allowAll off, which marks every app already controlled as
			// denied and relabels the toggle.
			if (allowAll) {
				allowAll = false;
				refreshToggle();
			}

			if (position >= 0 && position < freeApps.size()) {
				SelfRoadAppBean bean = freeApps.get(position);
				freeApps.remove(bean);
				freeAdapter.notifyDataSetChanged();

				// New apps go to the top of the controlled grid; the first one brings back the
				// toggle and hides the empty hint.
				controlledApps.add(0, bean);
                if (controlledApps.size() == 1) {
                    toggleButton.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
				// With no controlled adapter yet (the grid was empty at start), message 1 goes to
				// the handler instead of a notify.
				if (controlledAdapter == null) {
					handler.sendEmptyMessage(1);
				} else {
					controlledAdapter.notifyDataSetChanged();
				}
				
				if (vpnService != null) {
					VpnSettings.setNetControlApps(buildControlJson());
					try {
						vpnService.updateNetControlApps();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				AnalysisStore.getInstance().denyAppStart(bean.packageName);
			}

			break;
		}

	}

}
