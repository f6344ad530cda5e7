/*
 * Reports the captured date to the picker's dateChangeListener through onDatePicked once an
 * animation finishes.
 */
package com.talsafen.sfly.ui.viewsupport.datepicker.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PickAnimationListener extends AnimatorListenerAdapter {
    final DatePickerView picker;
    final String date;

    PickAnimationListener(DatePickerView picker,
                          String date) {
        this.picker = picker;
        this.date = date;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The listener is looked up when the animation ends, so it may be set or cleared while the
        // animation runs; if it is absent, nothing happens.
        if (picker.dateChangeListener != null) {
            picker.dateChangeListener.onDatePicked(date);
        }
    }
}
