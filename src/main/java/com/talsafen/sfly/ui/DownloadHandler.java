/*
 * Handles WifiControlActivity1 messages for VPN startup and a list of downloads. Message 2 follows
 * a VPN connection attempt. Messages 4 and 5 add, update or remove one DownloadBean in the
 * activity's downloadMap and downloadKeys, then persist the map through VpnSettings. Message 7
 * reloads the list from VpnSettings and schedules itself again.
 */
package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.DownloadBean;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.utils.DialogHelper;

import java.util.Iterator;
import java.util.Map;

class DownloadHandler extends Handler{

	final WifiControlActivity1 activity;

	DownloadHandler(final WifiControlActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 2:
				if (null != activity.vpnDialog && activity.vpnDialog.isShowing()) {
					activity.vpnDialog.cancel();
				}
				
				// The failure toast appears when VpnSettings reports no connection at the moment
				// the message is handled.
				if(VpnSettings.isVpnConnected()){
					DialogHelper.showCommentDialog(activity);
					activity.updateVpnState(true);
					activity.getBroadcastManager();
				}else{
					Toast.makeText(activity, R.string.start_vpn_fail, Toast.LENGTH_SHORT).show();
				}
				break;
				
			case 5:
				// Message 5 calls getBroadcastManager and then falls through into message 4's
				// handling, since there is no break.
				activity.getBroadcastManager();
			case 4:
				DownloadBean downloadBean = (DownloadBean) msg.obj;
				if (null != downloadBean) {
					// isCompleted values 1 and 2 both store the bean under its id as a string and
					// add the id to downloadKeys once. Value 3 removes both. Any other value
					// changes nothing, but the adapter is still notified and the map saved.
					if (downloadBean.getIsCompleted() == 1) {
						activity.downloadMap.put("" + downloadBean.getId(), downloadBean);
						if (!activity.downloadKeys.contains("" + downloadBean.getId()))
							activity.downloadKeys.add("" + downloadBean.getId());
					} else if (downloadBean.getIsCompleted() == 2) {
						activity.downloadMap.put("" + downloadBean.getId(), downloadBean);
						if (!activity.downloadKeys.contains("" + downloadBean.getId()))
							activity.downloadKeys.add("" + downloadBean.getId());
					} else if (downloadBean.getIsCompleted() == 3) {
						activity.downloadMap.remove("" + downloadBean.getId());
						if (activity.downloadKeys.contains("" + downloadBean.getId()))
							activity.downloadKeys.remove("" + downloadBean.getId());
					}
					activity.downloadAdapter.notifyDataSetChanged();
					// The whole map is written back after every change, so the saved list matches
					// what is shown.
					VpnSettings.setDownLoadList(activity.downloadMap);
				}
				break;
			
			case 7:
				// Keys are rebuilt in the saved map's iteration order, then the in-memory map is
				// replaced with the saved copy.
				activity.downloadKeys.clear();
				Map<String, DownloadBean> dmap = VpnSettings.getDownloadList();
				Iterator<Map.Entry<String, DownloadBean>> iterator = dmap.entrySet().iterator();
					while (iterator.hasNext()) {
					activity.downloadKeys.add(iterator.next().getKey());
				}
				activity.downloadMap.clear();
				activity.downloadMap.putAll(dmap);
				activity.downloadAdapter.notifyDataSetChanged();
				
				if (activity.downloadKeys.size() > 0) {
					activity.emptyView.setVisibility(View.GONE);
					activity.downloadListView.setVisibility(View.VISIBLE);
				} else {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.downloadListView.setVisibility(View.GONE);
				}
				// Message 7 posts itself again 2000 ms later, so once sent it keeps refreshing the
				// list until those messages are removed.
				activity.handler.sendEmptyMessageDelayed(7, 2000);
				break;
		}
	}
}
