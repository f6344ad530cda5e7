/*
 * Binds each AdRecordBean to a row of item_ad_record with its minute and blocked count; a null
 * list gives no rows.
 */
package com.talsafen.sfly.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.AdRecordBean;

import java.util.ArrayList;

/**
 * Lists the ad block records: one row per minute with the number of ads blocked in it.
 */
public class AdRecordAdapter extends BaseAdapter {

	private ArrayList<AdRecordBean> records;

	public AdRecordAdapter(ArrayList<AdRecordBean> records) {
		this.records = records;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows nothing instead of failing.
		return records != null ? records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Rows are inflated only when there is no recycled view; attachToRoot is false because
			// the list attaches the row itself.
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_record, parent, false);
		}
		AdRecordBean record = records.get(position);
		((TextView) view.findViewById(R.id.time)).setText(record.getTimeMin());
		((TextView) view.findViewById(R.id.amount)).setText(String.valueOf(record.getBlockTimes()));
		return view;
	}
}
