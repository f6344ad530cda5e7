/*
 * Builds grid cells of item_ad_block_grid from PackageInfo entries, loading each app's icon and
 * label through the package manager every time a cell is bound. A null list gives an empty grid.
 */
package com.talsafen.sfly.data.adapter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsafen.sfly.R;

import java.util.ArrayList;

/**
 * Grid of the installed video apps whose ads are blocked: icon and name. A tap opens the app.
 */
public class BlockedAppAdapter extends BaseAdapter {

	/**
	 * Kept by reference, so changes the caller makes to the list show after notifyDataSetChanged.
	 */
	private ArrayList<PackageInfo> packages;

	public BlockedAppAdapter(ArrayList<PackageInfo> packages) {
		this.packages = packages;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return packages != null ? packages.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return packages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_block_grid, parent, false);
		}
		// The package manager comes from the parent's context, so no context is stored in the
		// adapter.
		PackageManager pm = parent.getContext().getPackageManager();
		PackageInfo info = packages.get(position);
		((ImageView) view.findViewById(R.id.app_icon)).setImageDrawable(info.applicationInfo.loadIcon(pm));
		((TextView) view.findViewById(R.id.tv_app_name)).setText(info.applicationInfo.loadLabel(pm));
		return view;
	}
}
