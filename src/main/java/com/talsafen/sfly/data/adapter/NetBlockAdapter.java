/*
 * An adapter over a list of AppNetBean rows; each row shows the bean's url, its count as text and
 * its time string unchanged.
 */
package com.talsafen.sfly.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.AppNetBean;

import java.util.List;

/**
 * Lists the bad sites blocked: the address, the number of blocked requests and the last time.
 */
public class NetBlockAdapter extends BaseAdapter {

	private List<AppNetBean> blocks;

	public NetBlockAdapter(List<AppNetBean> blocks) {
		this.blocks = blocks;
	}

	@Override
	public int getCount() {
		return blocks != null ? blocks.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return blocks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_net_block, parent, false);
		}
		// count goes through String.valueOf so setText gets text; setText(int) would look the
		// number up as a string resource id.
		AppNetBean block = blocks.get(position);
		((TextView) view.findViewById(R.id.title)).setText(block.url);
		((TextView) view.findViewById(R.id.amount)).setText(String.valueOf(block.count));
		((TextView) view.findViewById(R.id.time)).setText(block.time);
		return view;
	}
}
