/*
 * A list adapter whose rows come from two shared structures: keys gives the order and the count,
 * and each key looks up its bean in downloads. getView inflates a row only when no recycled view
 * is given, then fills in the name, the progress and the speed from the bean.
 */
package com.talsafen.sfly.data.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.DownloadBean;
import com.talsafen.sfly.utils.AppUtils;

import java.util.List;
import java.util.Map;

/**
 * Lists the downloads the VPN has seen, in the order of their ids in keys: the app (or the address
 * when the app is unknown), the bytes done of the total and the speed.
 */
public class DownloadAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Gives the row order and count; a null list reads as zero rows.
	 */
	private List<String> keys;
	/**
	 * Looked up by each key; the adapter never adds or removes entries.
	 */
	private Map<String, DownloadBean> downloads;

	public DownloadAdapter(Context context, List<String> keys, Map<String, DownloadBean> downloads) {
		this.context = context;
		this.keys = keys;
		this.downloads = downloads;
	}

	@Override
	public int getCount() {
		return keys != null ? keys.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when a key has no entry in downloads, and getView checks for that.
		return downloads.get(keys.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_wifi_control_download, parent, false);
		}
		DownloadBean bean = (DownloadBean) getItem(position);
		// A key without a bean returns the view without filling it, so a fresh row keeps the
		// layout's text and a recycled one keeps its earlier row's.
		if (bean == null) {
			return view;
		}
		// The app name wins; a null or empty name falls back to the url, since TextUtils.isEmpty
		// treats both alike.
		String name = TextUtils.isEmpty(bean.getAppName()) ? bean.getUrl() : bean.getAppName();
		((TextView) view.findViewById(R.id.tv_app_name)).setText(name);
		((TextView) view.findViewById(R.id.tv_size)).setText(AppUtils.getk2StringT(bean.getDownloadBytes())
				+ "/" + AppUtils.getk2StringT(bean.getTotalBytes()));
		((TextView) view.findViewById(R.id.tv_speed)).setText(AppUtils.getk2String(bean.getSpeed()));
		return view;
	}
}
