/*
 * Builds grid cells of item_ad_block_grid from AdBlockNoAppModel entries, each showing the model's
 * icon resource and name; a null list gives an empty grid.
 */
package com.talsafen.sfly.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.AdBlockNoAppModel;

import java.util.ArrayList;

/**
 * Grid of the video apps whose ads are blocked, shown when none of them is installed: icon and
 * name.
 */
public class AppListAdapter4 extends BaseAdapter {

	/**
	 * Used only to get the inflater for new cells.
	 */
	private Context context;
	private ArrayList<AdBlockNoAppModel> apps;

	public AppListAdapter4(Context context, ArrayList<AdBlockNoAppModel> apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
			// New cells are inflated only when the grid has none to recycle; attachToRoot is false
			// because the grid attaches the cell.
			view = LayoutInflater.from(context).inflate(R.layout.item_ad_block_grid, parent, false);
		}
		// Icons come as drawable resource ids carried in the model, so no package manager lookup
		// is needed here.
		AdBlockNoAppModel app = apps.get(position);
		((ImageView) view.findViewById(R.id.app_icon)).setImageResource(app.getIconId());
		((TextView) view.findViewById(R.id.tv_app_name)).setText(app.getName());
		return view;
	}
}
