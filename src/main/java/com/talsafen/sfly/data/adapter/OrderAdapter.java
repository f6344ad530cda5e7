/*
 * Shows the user's orders, one row each, with buy time, title, type, status, price and available
 * duration taken from MyOrderBean. An order with a color string gets that color as a solid bar,
 * plus the expire status and its type. An order without one gets the order_bg drawable and blank
 * status and type. Rows are recycled through OrderHolder, so both branches reset every view they
 * touch.
 */
package com.talsafen.sfly.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.MyOrderBean;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

	private List<MyOrderBean> orders;
	private Context context;
	private LayoutInflater inflater;

	public OrderAdapter(Context context, List<MyOrderBean> orders) {
		this.orders = orders;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return orders != null ? orders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// There is no bounds check, so a position outside the list makes List.get throw.
		return orders != null ? orders.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderHolder holder;
		View view = null;
		if (convertView == null) {
			holder = new OrderHolder();
			view = inflater.inflate(R.layout.order_list_item, parent,
					false);
			holder.buyTime = (TextView) view.findViewById(R.id.adapter_order_buy_time);
			holder.colorBar = (LinearLayout) view.findViewById(R.id.adapter_order_buy_color);
			holder.titleText = (TextView) view.findViewById(R.id.adapter_order_title_text);
			holder.orderType = (TextView) view.findViewById(R.id.adapter_order_type);
			holder.statusText = (TextView) view.findViewById(R.id.adapter_order_status_text);
			holder.durationText = (TextView) view.findViewById(R.id.adapter_order_duration_text);
			holder.priceText = (TextView) view.findViewById(R.id.adapter_order_price_text);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (OrderHolder) view.getTag();
		}

		MyOrderBean order = (MyOrderBean) getItem(position);
		if (order != null) {
			String stringOPrder = context.getResources().getString(
					R.string.order_buy_time);
			// order_buy_time is a format string, and getBuyTime fills its placeholder.
			String date = String.format(stringOPrder, order.getBuyTime());
			holder.buyTime.setText(date);

			// A null or empty color selects the drawable branch below.
			if (order.color != null && !"".equals(order.color)) {
				holder.statusText.setText(context.getResources().getString(
						R.string.order_expire));
				holder.orderType.setText(order.getOrderType());
				// Drops any order_bg drawable left on a recycled row before the color is painted.
				holder.colorBar.setBackgroundResource(0);
				// Color.parseColor accepts forms like "#3F51B5" or "#AA3F51B5" and throws
				// IllegalArgumentException for text it cannot parse.
				holder.colorBar.setBackgroundColor(Color.parseColor(order.color));
			} else {
				holder.statusText.setText(null);
				holder.orderType.setText(null);
				// A color of 0 is transparent; the drawable set next becomes the bar's background.
				holder.colorBar.setBackgroundColor(0);
				holder.colorBar.setBackgroundResource(R.drawable.order_bg);
			}

			stringOPrder = context.getResources().getString(
					R.string.order_title);
			// The order type is passed through String.valueOf before it fills the order_title
			// format.
			String orderTileString = String.format(stringOPrder,
					String.valueOf(order.getOrderType()));
			holder.titleText.setText(orderTileString);

			// The parts are joined with no separator, so currency "$" and paid money "9.99" give
			// "$9.99".
			String priceString = order.currency + order.getPaidMoney();
			holder.priceText.setText(priceString);

			// The available_time label is followed directly by the effective duration, with
			// nothing between them.
			stringOPrder = context.getString(R.string.available_time)
					+ order.getEffictiveDuring();
			holder.durationText.setText(stringOPrder);

		}// end of order != null

		return view;
	}
}
