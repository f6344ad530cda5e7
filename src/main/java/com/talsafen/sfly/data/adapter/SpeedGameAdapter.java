/*
 * An expandable-list adapter whose groups are the entries of groupTitles, with children.get(i) as
 * the children of group i, so the two lists must line up by index. getChildView builds each child
 * row. In group 0 it reads the user's VIP state at bind time and wires the action and road buttons
 * to the listener given through registerOnSpeedGameItemClickListener. The listener is read at
 * click time, so after unregistering, taps do nothing.
 */
package com.talsafen.sfly.data.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.SpeedGameBean;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.utils.AppUtils;

import java.util.List;

/**
 * Speed games in groups: group 0 holds the installed ones, group 1 (if any) the others. An
 * installed game offers "open" and its road to a VIP user and "speed up" (buy VIP) to anyone
 * else; games not installed are only listed.
 */
public class SpeedGameAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> groupTitles;
	/**
	 * Indexed in step with groupTitles; a group with no list at its index makes getChildrenCount
	 * throw.
	 */
	private List<List<SpeedGameBean>> children;
	/**
	 * Null until registered and again after unregister; each click handler checks it on every tap.
	 */
	private SpeedGameItemClickListener listener;

	public SpeedGameAdapter(Context context, List<String> groupTitles, List<List<SpeedGameBean>> children) {
		this.context = context;
		this.groupTitles = groupTitles;
		this.children = children;
	}

	public void registerOnSpeedGameItemClickListener(SpeedGameItemClickListener listener) {
		this.listener = listener;
	}

	public void unRegisterSpeedGameItemClickListener() {
		this.listener = null;
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are just positions, so they do not stay with an item when the lists change.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.overseas_group_item, parent, false);
		}
		((TextView) view.findViewById(R.id.text_title)).setText(groupTitles.get(groupPosition));
		return view;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.overseas_child_item, parent, false);
		}
		final SpeedGameBean game = children.get(groupPosition).get(childPosition);
		ImageView icon = (ImageView) view.findViewById(R.id.app_icon);
		TextView name = (TextView) view.findViewById(R.id.tv_app_name);
		TextView road = (TextView) view.findViewById(R.id.road_name);
		TextView action = (TextView) view.findViewById(R.id.tv_speedup);

		// Only installed apps (group 0) have an icon; the others show the default one.
		Drawable appIcon = groupPosition == 0 ? AppUtils.getAppIconByPkg(game.getPackageName(), context) : null;
		// A null icon, from a game outside group 0 or from a failed lookup, falls back to the
		// default drawable. Setting an icon in both cases replaces a recycled row's old one.
		if (appIcon != null) {
			icon.setImageDrawable(appIcon);
		} else {
			icon.setImageResource(R.drawable.default_icon1);
		}
		name.setText(game.getAppName());
		// The road text is set in every group, though rows outside group 0 then hide it.
		road.setText(game.roadName);

		// Rows outside group 0 hide the road and action views and return early, so they get no new
		// click listeners.
		if (groupPosition != 0) {
			road.setVisibility(View.GONE);
			action.setVisibility(View.GONE);
			return view;
		}
		// Shown again because a recycled view may come from a group-1 row that hid them.
		road.setVisibility(View.VISIBLE);
		action.setVisibility(View.VISIBLE);
		// Read once at bind time, and the handlers use this captured value, so a change in VIP
		// state shows only after the row is bound again.
		final boolean vip = UserManager.getInstance().isVip();
		action.setText(vip ? R.string.open : R.string.speed_up);
		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener == null) {
					return;
				}
				if (vip) {
					// Passes the child's position within its group, not a position in a flat list.
					listener.onOpenClick(game, childPosition);
				} else {
					listener.onSpeedClick(game, childPosition);
				}
			}
		});
		// The same VIP split as the action button, but a VIP tap chooses a road instead of opening
		// the app.
		road.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener == null) {
					return;
				}
				// Choosing a road is for VIP users; others are offered VIP instead.
				if (vip) {
					listener.onRouteClick(game, childPosition);
				} else {
					listener.onSpeedClick(game, childPosition);
				}
			}
		});
		return view;
	}
}
