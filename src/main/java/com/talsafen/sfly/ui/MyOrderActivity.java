/*
 * Lists the user's orders. initData binds an OrderAdapter and an item click listener to the list,
 * and each onResume shows the shared progress dialog and requests the orders again through
 * ApiService. A non-null result replaces the orders field and posts message 0 to a MyOrderHandler;
 * a failure closes the dialog and shows the server's message or a general network error.
 */
package com.talsafen.sfly.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.OrderListListener;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.data.adapter.OrderAdapter;
import com.talsafen.sfly.data.bean.MyOrderBean;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements ResponseCallback<List<MyOrderBean>>{
	ListView orderList;
	TextView emptyView;
	OrderAdapter orderAdapter;
	/**
	 * Starts empty; initData builds the adapter over this list, and onSuccess later points the
	 * field at the returned list.
	 */
	List<MyOrderBean> orders = new ArrayList<MyOrderBean>();
	private Handler handler = new MyOrderHandler(this);
	OrderListListener orderCallback = new OrderListListener(this);
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_myorder;
	}

	@Override
	protected void registerFilters(IntentFilter arg0) {
		
	}
	
	@Override
	protected void initViews() {
		orderList =(ListView)findViewById(R.id.order_list);
		emptyView = (TextView) findViewById(R.id.order_empty);

	}

	@Override
	public String showTitleName() {
		return getResources().getString(R.string.my_orders);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		orderAdapter = new OrderAdapter(this,orders);
		orderList.setAdapter(orderAdapter);
		orderList.setOnItemClickListener(new OrderItemClickListener(this));
	}
	
	@Override
	protected boolean shouldRegisterReceiver() {
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		DialogHelper.getInstance().showDialog(this);
		ApiService.getMyOrder(orderCallback);
	}

	@Override
	public void onSuccess(List<MyOrderBean> result, int requestType) {
		// A null result posts no message.
		if(result != null){
			orders = result;
			handler.sendEmptyMessage(0);
		}
	}
	@Override
	public void onFail(VolleyError error, String message, int requestType) {
		DialogHelper.getInstance().dismissDialog();
		// TextUtils.isEmpty covers both null and empty text, which fall back to the network error
		// string.
		Toast.makeText(this, TextUtils.isEmpty(message) ? getString(R.string.fail_connect_net) : message, Toast.LENGTH_SHORT).show();
	}
}
