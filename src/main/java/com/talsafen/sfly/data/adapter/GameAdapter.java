/*
 * A plain list adapter over the games list: count, item and view all index the same list. getView
 * inflates from the parent's context only when no view is recycled.
 */
package com.talsafen.sfly.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.SpeedGameBean;

import java.util.List;

/**
 * Lists speed games that are not installed, by name and package. The list is shown as given and
 * never changed here.
 */
public class GameAdapter extends BaseAdapter {

	private List<SpeedGameBean> games;

	public GameAdapter(List<SpeedGameBean> games) {
		this.games = games;
	}

	@Override
	public int getCount() {
		// A null list shows as empty; the list view asks getItem and getView only for positions
		// below this count.
		return games != null ? games.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_uninstallspeed_app, parent, false);
		}
		SpeedGameBean game = games.get(position);
		((TextView) view.findViewById(R.id.tv_app_name)).setText(game.getAppName());
		((TextView) view.findViewById(R.id.desc_text)).setText(game.getPackageName());
		return view;
	}
}
