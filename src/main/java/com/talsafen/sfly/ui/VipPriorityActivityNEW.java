/*
 * Lists VIP goods. initData shows a progress dialog and requests goods for "CN" through
 * ApiService.getGoods, using a GoodsListListener built on this activity. onSuccess posts the list
 * to GoodsHandler as message 1. A null list or a failure posts message 2. The right title shows
 * "restore", and the info text opens VipPriorityInfoActivity.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.GoodsListListener;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.data.bean.GoodsBean;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.widget.GoodsItemListener;

import java.util.List;

public class VipPriorityActivityNEW extends BaseActivity implements
		View.OnClickListener, ResponseCallback<List<GoodsBean>> {
	
	LinearLayout goodsContainer;
	private TextView infoView;
	private TextView rightTitleView;

	private Handler handler = new GoodsHandler(this);

	GoodsListListener goodsCallback = new GoodsListListener(this);
	/**
	 * Assigned a GoodsItemClickListener in initData, after the goods request has been sent.
	 */
	GoodsItemListener goodsDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_vip_priority_new;
	}

	@Override
	public String showTitleName() {
		return getResources().getString(R.string.vip_title_description);
	}

	@Override
	public String showRightTitleName() {
		return getString(R.string.restore);
	}

	/**
	 * Sets up only the right title and its click listener; unlike other screens, the title bar's
	 * visibility is not checked here.
	 */
	private void getBroadcastManager() {
		rightTitleView = (TextView) findViewById(R.id.tv_right_title);
		if (showRightTitleName() != null) {
			rightTitleView.setText(showRightTitleName());
			// RightTitleClickListener hands the "restore" tap to OnRightTitleClick.
			rightTitleView.setOnClickListener(new RightTitleClickListener(this));
		}
	}

	@Override
	protected void initViews() {

		infoView = (TextView) findViewById(R.id.tv_info);
		goodsContainer = (LinearLayout) findViewById(R.id.ll_freevip_container);
		infoView.setOnClickListener(this);

		getBroadcastManager();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		DialogHelper.getInstance().showDialog(this);
		ApiService.getGoods("CN", goodsCallback);
		FileLogger.logV("Call DataManager.getGoods(\"CN\", callback);");
		
		goodsDialog = new GoodsItemClickListener(this);
		
	}

	@Override
	protected boolean shouldRegisterReceiver() {
		return false;
	}

	@Override
	protected void registerFilters(IntentFilter filter) {

	}

	@Override
	public void onSuccess(List<GoodsBean> result, int requestCode) {
		// A null list is reported as message 2, the same as onFail, so the handler treats both as
		// one failure case.
		if (result != null) {

			// obtainMessage(1) sets what to 1, and the goods list travels in obj.
			Message msg = handler.obtainMessage(1);
			msg.obj = result;
			handler.sendMessage(msg);
		} else {
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onFail(VolleyError volleyError, String errorMsg, int requestCode) {
		handler.sendEmptyMessage(2);
	}


	@Override
	public void onClick(View view) {
		Intent intent = null;

		switch (view.getId()) {
		case R.id.tv_info:
			intent = new Intent(this, VipPriorityInfoActivity.class);
			startActivity(intent);
			break;
		}

	}

}
