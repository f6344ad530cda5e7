/*
 * Fills a grid with one cell per app from the supplied list. Each cell shows the app's name, its
 * icon and a marker when the app is allowed network access. Cells are recycled through an
 * AppControlHolder stored as the view tag, so each bind must set every view state again.
 */
package com.talsafen.sfly.data.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.SelfRoadAppBean;

import java.util.List;

public class AppControlAdapter extends BaseAdapter {

	private Context context;
	private List<SelfRoadAppBean> roads;
	private LayoutInflater inflater;
	private PackageManager packageManager;

	public AppControlAdapter(Context context, List<SelfRoadAppBean> roads) {
		this.context = context;
		this.roads = roads;
		this.inflater = LayoutInflater.from(this.context);
		packageManager = this.context.getPackageManager();
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid instead of a crash.
		return roads != null ? roads.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions and a null list return null, which getView treats as nothing to
		// bind.
		return roads != null && position >= 0 && position < roads.size() ? roads
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		AppControlHolder holder;
		// Child views are inflated and looked up only for new cells; recycled cells take the
		// holder from their tag.
		if (convertView == null) {
			holder = new AppControlHolder();
			view = inflater.inflate(R.layout.item_net_control_grid,
					parent, false);
			holder.appIcon = (ImageView) view
					.findViewById(R.id.adapter_app_control_image_icon);
			holder.allowNetIcon = (ImageView) view
					.findViewById(R.id.adapter_app_control_allow_net_icon);
			holder.name = (TextView) view
					.findViewById(R.id.adapter_app_control_app_name);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (AppControlHolder) view.getTag();
		}

		SelfRoadAppBean appBean = (SelfRoadAppBean) getItem(position);
		if (appBean != null) {
			holder.name.setText(appBean.name);

			if (appBean.isAllowVistitNet) {
				holder.allowNetIcon.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the marker's space reserved, and setting it here clears a marker
				// left over from a recycled cell.
				holder.allowNetIcon.setVisibility(View.INVISIBLE);
			}

			// With no app info the icon is not reset, so a recycled cell keeps the icon it showed
			// before.
			if (appBean.app != null) {
				holder.appIcon
						.setImageDrawable(appBean.app.loadIcon(packageManager));
			}

		}

		return view;
	}

}
