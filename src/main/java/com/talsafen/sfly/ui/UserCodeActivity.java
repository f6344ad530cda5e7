/*
 * Lists the user's codes or, when started with the boolean extra "type" set to true, the user's
 * gifts. isGiftMode is set only in showTitleName, so initData sees gift mode only if the title was
 * requested first. initData adjusts the views for gift mode, binds CodeAdapter to codeList and the
 * handler, and calls ApiService.getUserCode. For request 10006, onSuccess parses the "cards" array
 * into a new UserCodeBean list and posts it to UserCodeHandler as message 0. For request 10007, a
 * positive "viplife" is posted as message 3.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.callback.ResultJsonCallback;
import com.talsafen.sfly.callback.ResultPassListener;
import com.talsafen.sfly.data.adapter.CodeAdapter;
import com.talsafen.sfly.data.bean.UserCodeBean;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.FileLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCodeActivity extends BaseActivity implements View.OnClickListener,
		ResponseCallback<JSONObject> {

	private View titleBarView;
	private TextView rightTitleView;
	private ImageView emptyImageView;
	private TextView emptyTextView;

	public View contentView;

	List<UserCodeBean> codeList = new ArrayList<UserCodeBean>();
	ListView codeListView;
	CodeAdapter codeAdapter;
	/**
	 * Static, so one dialog reference is shared by every instance of this activity; it is created
	 * in initData.
	 */
	private static Dialog loadingDialog;

	private final int cardType = 0;

	/**
	 * Chooses gifts or codes for the title, the empty-state views, the adapter and the server
	 * request.
	 */
	boolean isGiftMode = false;

	String typeExtraKey = "type";

	Handler handler = new UserCodeHandler(this);

	/**
	 * Passed to ApiService.getUserCode in initData; both callbacks are built on this activity.
	 */
	ResultJsonCallback userCodeCallback = new ResultJsonCallback(this);
	ResultPassListener cardCallback = new ResultPassListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_user_code;
	}

	@Override
	public String showTitleName() {

		isGiftMode = getIntent().getBooleanExtra(typeExtraKey, false);

		return isGiftMode ? getString(R.string.my_gifts)
				: getString(R.string.my_code);
	}

	@Override
	public String showRightTitleName() {
		return getString(R.string.exchange);
	}

	/**
	 * When the base title bar is shown, the "exchange" right title is wired to
	 * RightTitleClickListener; otherwise the whole title bar is hidden and rightTitleView is never
	 * assigned.
	 */
	private void getBroadcastManager() {
		titleBarView = findViewById(R.id.layout_titlebar);
		if (isShowTitleView()) {
			rightTitleView = (TextView) findViewById(R.id.tv_right_title);
			if (showRightTitleName() != null) {
				rightTitleView.setText(showRightTitleName());
				rightTitleView.setOnClickListener(new RightTitleClickListener(
						this));
			}
		} else {
			titleBarView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initViews() {
		contentView = (View) findViewById(R.id.content);
		codeListView = (ListView) findViewById(R.id.lv_codelist);

		emptyImageView = (ImageView) findViewById(R.id.iv_empty);
		emptyTextView = (TextView) findViewById(R.id.tv_empty);
		getBroadcastManager();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		// Gift mode hides the exchange action and the empty image, and switches the empty text to
		// the no-gifts message.
		if(isGiftMode){
			rightTitleView.setVisibility(View.GONE);
			emptyImageView.setVisibility(View.GONE);
			emptyTextView.setText(R.string.no_gifts_alert);
		}
		codeAdapter = new CodeAdapter(this, handler, codeList, isGiftMode);
		codeListView.setAdapter(codeAdapter);
		loadingDialog = DialogHelper.getInstance().genDialog(this, getString(R.string.wait));

		UserManager.getInstance().getToken();
		// The user's UUID and the gift flag decide which list the server returns.
		ApiService.getUserCode(UserManager.getInstance().getUUID(), isGiftMode, userCodeCallback);
	}

	@Override
	protected boolean shouldRegisterReceiver() {
		return false;
	}

	@Override
	protected void registerFilters(IntentFilter filter) {

	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onSuccess(JSONObject result, int requestCode) {
		if (requestCode == 10006) {
			// A fresh list is built for each response and handed over as msg.obj; codeList itself
			// is not changed here.
			List<UserCodeBean> list = new ArrayList<UserCodeBean>();
			FileLogger.logV("response = " + result.toString());
			JSONArray responseArray = result.optJSONArray("cards");
			// A missing or empty "cards" array still sends message 0, with an empty list.
			if (responseArray != null && responseArray.length() > 0) {
				for (int index = 0; index < responseArray.length(); ++index) {
					// A card that getJSONObject rejects is logged and skipped. Missing fields
					// become 0 or false through optInt and optBoolean.
					try {
						UserCodeBean codeBean = new UserCodeBean();
						codeBean.id = responseArray.getJSONObject(index)
								.optInt("id");
						codeBean.channel = responseArray
								.getJSONObject(index).optInt("channel");
						codeBean.creteTime = responseArray
								.getJSONObject(index).optInt("create_time");
						codeBean.giftTime = responseArray.getJSONObject(
								index).optInt("gift_time");
						codeBean.userd = responseArray.getJSONObject(index)
								.optBoolean("used");
						list.add(codeBean);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			Message msg = handler.obtainMessage();
			msg.what = 0;
			msg.obj = list;
			handler.sendMessage(msg);
		} else if (requestCode == 10007) {
			// When viplife is 0, negative or absent, no message is sent.
			int viplife = result.optInt("viplife");

			if (viplife > 0) {
				Message msg = handler.obtainMessage();
				msg.what = 3;
				msg.obj = viplife;
				handler.sendMessage(msg);
			}
		}

	}

	@Override
	public void onFail(VolleyError volleyError, String errorMsg, int requestCode) {

	}

}
