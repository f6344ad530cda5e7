/*
 * Shows each RewardDownloadBean as a row of reward_app_list_item, with its name and a button whose
 * look and action depend on its download state. The state is read every time a row is bound, so a
 * changed bean shows after notifyDataSetChanged.
 */
package com.talsafen.sfly.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.RewardDownloadBean;

import java.util.ArrayList;

/**
 * Lists the reward apps. An app not yet installed through the list has a download button; one the
 * install receiver reported (state INSTALLOVER) shows as done.
 */
public class AppListAdapter extends BaseAdapter {

	/**
	 * Used only to get the inflater for new rows.
	 */
	private Activity activity;
	private ArrayList<RewardDownloadBean> apps;

	public AppListAdapter(Activity activity, ArrayList<RewardDownloadBean> apps) {
		this.activity = activity;
		this.apps = apps;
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
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.reward_app_list_item, parent, false);
		}
		RewardDownloadBean app = apps.get(position);
		((TextView) view.findViewById(R.id.tv_app_name)).setText(app.getAppName());
		TextView downloadButton = (TextView) view.findViewById(R.id.tv_submit);
		// Both branches set text, enabled state and listener. A recycled row that last showed an
		// installed app must be fully reset when it shows a pending one, and the other way round.
		if (app.getDownloadState() == RewardDownloadBean.INSTALLOVER) {
			downloadButton.setText(R.string.download_done);
			downloadButton.setEnabled(false);
			// Clears the listener left from the row's earlier use, so a done app's button does
			// nothing.
			downloadButton.setOnClickListener(null);
		} else {
			downloadButton.setText(R.string.download_now);
			downloadButton.setEnabled(true);
			// A fresh listener on each bind ties the button to the bean this row shows now, not to
			// the one it showed before recycling.
			downloadButton.setOnClickListener(new RewardDownloadClickListener(app));
		}
		return view;
	}
}
