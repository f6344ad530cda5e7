package com.talsafen.sfly.data.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.UserCodeBean;
import com.talsafen.sfly.utils.AppUtils;

import java.util.List;

/**
 * Lists the user's cards: the days each one gives and when it was issued. An unused card, outside
 * gift mode, has a use button that hands the card to the screen's handler as message 1.
 */
public class CodeAdapter extends BaseAdapter {

	private Context context;
	private Handler handler;
	private List<UserCodeBean> codes;
	private boolean giftMode;

	public CodeAdapter(Context context, Handler handler, List<UserCodeBean> codes, boolean giftMode) {
		this.context = context;
		this.handler = handler;
		this.codes = codes;
		this.giftMode = giftMode;
	}

	@Override
	public int getCount() {
		return codes.size();
	}

	@Override
	public Object getItem(int position) {
		return codes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_user_code_list, parent, false);
		}
		UserCodeBean code = codes.get(position);
		((TextView) view.findViewById(R.id.text_title)).setText(code.giftTime + context.getString(R.string.days));
		// create_time is in seconds.
		((TextView) view.findViewById(R.id.time)).setText(AppUtils.getDateByMills(code.creteTime * 1000L));
		TextView useButton = (TextView) view.findViewById(R.id.submit);
		if (code.userd || giftMode) {
			useButton.setText(R.string.my_used_card);
			useButton.setEnabled(false);
		} else {
			useButton.setText(R.string.use_card);
			useButton.setEnabled(true);
			useButton.setOnClickListener(new UseCodeClickListener(handler, code));
		}
		return view;
	}
}
