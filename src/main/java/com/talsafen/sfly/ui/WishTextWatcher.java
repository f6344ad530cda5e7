package com.talsafen.sfly.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the tip only while the wish is empty.
 */
class WishTextWatcher implements TextWatcher {
	final WishDialogActivity activity;

	WishTextWatcher(WishDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.tipView.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.INVISIBLE);
	}
}
