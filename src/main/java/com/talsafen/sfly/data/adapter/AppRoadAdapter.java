/*
 * Lists road entries by name and shows a select icon on entries whose selectIconVisible flag is
 * set. Selection lives only in those bean flags, so the list owner changes the flags and refreshes
 * the list. Row views are recycled through an AppRoadHolder stored as the tag.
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
import com.talsafen.sfly.data.bean.AppRoadBean;

import java.util.List;

public class AppRoadAdapter extends BaseAdapter {

	private Context context;
	private List<AppRoadBean> roads;
	private LayoutInflater inflater;

	public AppRoadAdapter(Context context, List<AppRoadBean> roads) {
		this.context = context;
		this.roads = roads;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return roads != null ? roads.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// There is no bounds check, so a position outside the list makes List.get throw
		// IndexOutOfBoundsException.
		return roads != null ? roads.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		AppRoadHolder holder;
		// Views are inflated only for new rows; recycled rows reuse the holder found in their tag.
		if (convertView == null) {
			holder = new AppRoadHolder();
			view = inflater.inflate(R.layout.item_app_road, parent,
					false);
			holder.selectIcon = (ImageView) view
					.findViewById(R.id.road_select_icon);
			holder.roadName = (TextView) view.findViewById(R.id.road_name);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (AppRoadHolder) view.getTag();
		}

		AppRoadBean road = (AppRoadBean) getItem(position);
		if (road != null) {
			holder.roadName.setText(road.roadName);
			// Both branches set visibility because a recycled row may still show the icon from
			// another entry.
			if (road.selectIconVisible) {
				holder.selectIcon.setVisibility(View.VISIBLE);
			} else {
				holder.selectIcon.setVisibility(View.INVISIBLE);
			}
		}

		return view;
	}

}
