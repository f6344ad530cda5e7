/*
 * Shows one purchased order and lets the user buy the same goods again. The order arrives as the
 * serialized extra "key_order_info". initViews binds the fields and initData copies the order into
 * them. The buy button copies order fields into a GoodsBean, passes it as "key_goods_info" to
 * BuyVipCreateOrderActivity and then closes this screen.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.GoodsBean;
import com.talsafen.sfly.data.bean.MyOrderBean;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.utils.NetworkUtils;

import java.math.BigDecimal;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
	private TextView orderIdText, timeText, userNameText, durationText;
	private TextView channelText, noteText, paidText, currencyText;
	private MyOrderBean order;
	private TextView buyButton;
	private LinearLayout typeLayout;
	private View discountView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_buy_vip_order_details;
	}

	@Override
	protected void initViews() {
		orderIdText = (TextView) findViewById(R.id.order_id);
		timeText = (TextView) findViewById(R.id.order_time);
		userNameText = (TextView) findViewById(R.id.user_name);
		durationText = (TextView) findViewById(R.id.effective_time);
		channelText = (TextView) findViewById(R.id.purchase_channel);
		typeLayout = (LinearLayout) findViewById(R.id.order_type_layout);
		noteText = (TextView) findViewById(R.id.pay_account);
		paidText = (TextView) findViewById(R.id.income_money);
		currencyText = (TextView) findViewById(R.id.order_currency);
		buyButton = (TextView) findViewById(R.id.buy_vip_btn);
		buyButton.setOnClickListener(this);
		discountView = findViewById(R.id.discount_layout);
	}

	@Override
	public String showTitleName() {
		return getResources().getString(R.string.my_order_details);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// initData dereferences the order without a check, so the extra must be present; onClick,
		// by contrast, tolerates a null order.
		order = (MyOrderBean) getIntent().getSerializableExtra("key_order_info");
		orderIdText.setText(order.getOrderId());
		timeText.setText(String.valueOf(order.getBuyTime()));
		userNameText.setText(UserManager.getInstance().getUserName());
		durationText.setText(order.getEffictiveDuring());
		channelText.setText(order.channel);
		paidText.setText(order.getPaidMoney());
		currencyText.setText(order.currency);
		String color = order.color;
		TextView orderTypeText = (TextView) findViewById(R.id.order_type);
		// A null or empty colour blanks the status and type texts and uses the default background;
		// otherwise Color.parseColor needs a form such as #RRGGBB and throws
		// IllegalArgumentException for anything it cannot read.
		if (color == null || "".equals(color)) {
			((TextView) findViewById(R.id.order_status)).setText(null);
			orderTypeText.setText(null);
			typeLayout.setBackgroundResource(R.drawable.bg_order_type_default);
		} else {
			orderTypeText.setText(order.getOrderType());
			typeLayout.setBackgroundColor(Color.parseColor(order.color));
		}

		noteText.setText("");
		// Hides the discount row when the paid amount is zero or less, e.g. "0.00" compares equal
		// to 0; a value BigDecimal cannot parse is ignored and the row stays visible.
		try {
			if (new BigDecimal(order.getPaidMoney()).compareTo(new BigDecimal(0)) <= 0) {
				discountView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}

	}

	@Override
	protected boolean shouldRegisterReceiver() {
		return false;
	}

	@Override
	protected void registerFilters(IntentFilter bcf) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buy_vip_btn:
			// Without a network connection only a toast is shown and the screen stays open.
			if (!NetworkUtils.isNetworkConnected()){
				Toast.makeText(this,R.string.connectNetwork, Toast.LENGTH_SHORT).show();
			}else {
				com.umeng.analytics.MobclickAgent.onEvent(this,"openPagePay", "openPagePay", 0);
				Intent intent = new Intent(this, BuyVipCreateOrderActivity.class);
				GoodsBean goodsBean = new GoodsBean();
				// With a null order the GoodsBean is sent with its default fields; amount and
				// curAmount both take the paid money.
				if(order != null){
					goodsBean.amount = order.getPaidMoney();
					goodsBean.id = order.goods;
					goodsBean.currency = order.currency;
					goodsBean.color = order.color;
					goodsBean.name = order.getOrderType();
					goodsBean.curAmount = order.getPaidMoney();
					goodsBean.curCurrency = order.currency;
				}
				intent.putExtra("key_goods_info", goodsBean);
				startActivity(intent);
				// Closes this screen so that going back from the order page does not return here.
				finish();
			}
			break;
		default:
			break;
		}
	}
}
