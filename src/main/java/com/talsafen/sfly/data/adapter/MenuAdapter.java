/*
 * A side-menu adapter over a list of UserProfileBean. The inflater is made once from the
 * constructor's context and reused for each new row.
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
import com.talsafen.sfly.data.bean.UserProfileBean;

import java.util.List;

/**
 * Rows of the side menu, one icon and one title per UserProfileBean.
 */
public class MenuAdapter extends BaseAdapter {

	private List<UserProfileBean> menus;
	private LayoutInflater inflater;

	public MenuAdapter(Context context, List<UserProfileBean> menus) {
		this.menus = menus;
		// Made once here, so getView does not look up an inflater for each row.
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return menus != null ? menus.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// When menus is null, getCount already returns zero, and this returns null instead of
		// throwing.
		return menus != null ? menus.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.user_profile_item, parent, false);
		}
		// The icon (a drawable resource id) and the title are both set on every call, so a
		// recycled row shows this position's item.
		UserProfileBean menu = menus.get(position);
		((ImageView) view.findViewById(R.id.menu_iv_icon)).setImageResource(menu.getIconId());
		((TextView) view.findViewById(R.id.menu_tv_name)).setText(menu.getName());
		return view;
	}
}
