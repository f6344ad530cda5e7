package com.talsafen.sfly.data.adapter;

import android.os.Handler;
import android.view.View;

import com.talsafen.sfly.data.bean.UserCodeBean;

/**
 * Hands the row's card to the screen's handler as message 1.
 */
class UseCodeClickListener implements View.OnClickListener {
	final Handler handler;
	final UserCodeBean code;

	UseCodeClickListener(Handler handler, UserCodeBean code) {
		this.handler = handler;
		this.code = code;
	}

	@Override
	public void onClick(View v) {
		handler.obtainMessage(1, code).sendToTarget();
	}
}
