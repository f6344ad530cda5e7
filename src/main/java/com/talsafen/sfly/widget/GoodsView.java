/*
 * Lays out one or two purchase cards from GoodsBeans: the left bean's card aligned to the parent's
 * left and the right bean's to its right, each 155 by 140 dp and centred vertically. Each card
 * shows the bean's colour strip, currency, price and duration with a time-unit label, plus a
 * first-payment gift text when that value isn't 0. Clicks reach the GoodsItemListener set with
 * setItemClickListenr through the two click listener classes. Only the bean constructors call
 * init; the AttributeSet ones leave the view empty.
 */
package com.talsafen.sfly.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.GoodsBean;
import com.talsafen.sfly.utils.AppUtils;

public class GoodsView extends RelativeLayout{
	public static final String TAG = GoodsView.class.getSimpleName();

	private View firstItemView;
	private View secondItemView;
	/**
	 * Package-private so both click listeners read it at click time; while null, clicks do
	 * nothing.
	 */
	GoodsItemListener itemClickListener;
	public GoodsView(Context context, GoodsBean leftGoods) {
		this(context, leftGoods , null);
	}

	public GoodsView(Context context, GoodsBean leftGoods, GoodsBean rightGoods) {
		super(context);
		
		init(leftGoods , rightGoods); 
	}

	public GoodsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GoodsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void init(GoodsBean leftBean , GoodsBean rightBean) {
		
		if(leftBean != null) {
			firstItemView = View.inflate(this.getContext(), R.layout.view_buy_vip_item_layout, null);
			// Color.parseColor throws IllegalArgumentException on a malformed colour and
			// Integer.parseInt below throws NumberFormatException on a non-numeric gift, so beans
			// need valid values for both.
			firstItemView.findViewById(R.id.top_color).setBackgroundColor(Color.parseColor(leftBean.color));
			((TextView)firstItemView.findViewById(R.id.currency)).setText(leftBean.curCurrency);
			((TextView)firstItemView.findViewById(R.id.price)).setText(leftBean.curAmount);
			((TextView)firstItemView.findViewById(R.id.goods_duration)).setText(leftBean.goods + getResources().getString(R.string.label_time_unit));
			TextView first_pay_gift = (TextView)firstItemView.findViewById(R.id.first_pay_gift);
			// A gift of "0" keeps the layout's own text; any other number is formatted into the
			// gift label.
			if(Integer.parseInt(leftBean.first_pay_gift) != 0) {
				first_pay_gift.setText(getResources().getString(R.string.label_1st_pay_gift,leftBean.first_pay_gift));
			}
			LayoutParams lp = new LayoutParams(AppUtils.dip2px(getContext(), 155),
					AppUtils.dip2px(getContext(),  140));
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			// The 25 top margin is in raw pixels, unlike the dp-converted card size.
			lp.setMargins(0, 25, 0, 0);
			firstItemView.setClickable(true);
			firstItemView.setOnClickListener(new FirstGoodsClickListener(GoodsView.this, leftBean));
			addView(firstItemView,lp);
		}
		if(rightBean != null) {
			secondItemView = View.inflate(this.getContext(), R.layout.view_buy_vip_item_layout, null);
			secondItemView.findViewById(R.id.top_color).setBackgroundColor(Color.parseColor(rightBean.color));
			((TextView)secondItemView.findViewById(R.id.currency)).setText(rightBean.curCurrency);
			((TextView)secondItemView.findViewById(R.id.price)).setText(rightBean.curAmount);
			((TextView)secondItemView.findViewById(R.id.goods_duration)).setText(rightBean.goods + getResources().getString(R.string.label_time_unit));
			
			TextView first_pay_gift = (TextView)secondItemView.findViewById(R.id.first_pay_gift);
			if(Integer.parseInt(rightBean.first_pay_gift) != 0) {
				first_pay_gift.setText(getResources().getString(R.string.label_1st_pay_gift,rightBean.first_pay_gift));
			}
			LayoutParams lp2 = new LayoutParams(AppUtils.dip2px(getContext(),  155),
					AppUtils.dip2px(getContext(), 140));
			lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp2.addRule(RelativeLayout.CENTER_VERTICAL);
			lp2.setMargins(0, 25, 0, 0);
			// setOnClickListener also makes this card clickable, matching the explicit call for
			// the left card.
			secondItemView.setOnClickListener(new SecondGoodsClickListener(this , rightBean));
			
			addView(secondItemView,lp2);
		}
	}
	
	public void setItemClickListenr(GoodsItemListener listener){
		this.itemClickListener = listener;
	}

}
