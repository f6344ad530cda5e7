/*
 * Toggles one app's network permission when its row's divider area is tapped, editing the
 * adapter's savedApps map in place. Turning access off removes the entry when Wi-Fi is also off
 * and calls AnalysisStore.denyAppStop for the app. Turning access on creates an entry if needed
 * and shows a toast that depends on whether the VPN is connected. Every tap ends by sending what =
 * 1 to the adapter's handler.
 */
package com.talsafen.sfly.data.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.analysis.AnalysisStore;
import com.talsafen.sfly.data.bean.SelfRoadAppBean;
import com.talsafen.sfly.data.bean.SelfSaveRoadAppBean;
import com.talsafen.sfly.manager.VpnSettings;

class NetToggleClickListener implements View.OnClickListener {
	final ControlAppAdapter owner;
	/**
	 * This is the roads index at the time getView attached this listener.
	 */
	final int position;

	NetToggleClickListener(ControlAppAdapter owner, int pos) {
		this.owner = owner;
		this.position = pos;
	}

	@Override
	public void onClick(View v) {
		SelfRoadAppBean app = owner.roads.get(position);
		// Looks for select_icon under the tapped view; its drawable is then switched to match the
		// new state.
		ImageView iconImageView = (ImageView) v
				.findViewById(R.id.select_icon);

		if (owner.savedApps.get(app.packageName) != null) {
			SelfSaveRoadAppBean savedApp = owner.savedApps
					.get(app.packageName);
			if (savedApp.isAllowVistitNet()) {
				if (savedApp.isAllowVistitWIFI() == false) {
					// Example: with net on and Wi-Fi off, the entry is removed and denyAppStop is
					// called; with net on and Wi-Fi on, the entry stays and only net turns off.
					owner.savedApps.remove(app.packageName);

					AnalysisStore.getInstance().denyAppStop(
							app.packageName);
				}

				// This still runs on a removed entry, so the bean is updated but the map no longer
				// holds it.
				savedApp.setAllowVistitNet(false);
				iconImageView.setImageResource(R.drawable.cell_tog_off);
				String revokedMsg = owner.context.getResources()
						.getString(R.string.revoke_app_be_allow,
								app.name);

				Toast.makeText(owner.context, revokedMsg,
						Toast.LENGTH_SHORT).show();
			} else {
				// Only the toast depends on the VPN state; the flag is set to true either way.
				if (VpnSettings.isVpnConnected()) {
					String allowMsg = owner.context.getResources()
							.getString(R.string.app_be_allowed_by,
									app.name);
					Toast.makeText(owner.context, allowMsg,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(owner.context,
							R.string.click_app_switch_but_no_work,
							Toast.LENGTH_SHORT).show();
				}

				savedApp.setAllowVistitNet(true);
				iconImageView.setImageResource(R.drawable.cell_tog_on);
			}
		} else {
			SelfSaveRoadAppBean savedApp = new SelfSaveRoadAppBean();
			savedApp.setName(app.name);
			savedApp.setPackageName(app.packageName);
			savedApp.setAllowVistitNet(true);
			// The last time is recorded only for entries created here.
			savedApp.setLastTime(System.currentTimeMillis());
			owner.savedApps.put(app.packageName, savedApp);
			iconImageView.setImageResource(R.drawable.cell_tog_on);
			if (VpnSettings.isVpnConnected()) {
				String allowMsg = owner.context.getResources()
						.getString(R.string.app_be_allowed_by,
								app.name);
				Toast.makeText(owner.context, allowMsg,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(owner.context,
						R.string.click_app_switch_but_no_work,
						Toast.LENGTH_SHORT).show();
			}
		}

		// Sent on every path so the handler's owner can react to the change.
		owner.handler.sendEmptyMessage(1);
	}

}
