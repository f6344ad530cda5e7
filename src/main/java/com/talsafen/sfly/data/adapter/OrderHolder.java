/*
 * Holds an order row's text views and color bar so OrderAdapter can rebind recycled rows.
 */
package com.talsafen.sfly.data.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class OrderHolder {
	public TextView buyTime;
	public LinearLayout colorBar;
	public TextView orderType;
	public TextView titleText;
	public TextView priceText;
	public TextView durationText;
	public TextView statusText;
}
