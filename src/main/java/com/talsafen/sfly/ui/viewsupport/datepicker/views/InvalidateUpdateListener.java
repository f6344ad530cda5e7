/*
 * Redraws the given picker on every frame of a value animator by invalidating it, so animated
 * values appear at the next draw.
 */
package com.talsafen.sfly.ui.viewsupport.datepicker.views;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;

@TargetApi(11)
class InvalidateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final DatePickerView picker;

	InvalidateUpdateListener(DatePickerView picker) {
		this.picker = picker;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		picker.invalidate();
	}
}
