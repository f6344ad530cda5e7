/*
 * Keeps a date in the picker's removedDates collection until its animation has finished, and drops
 * it only at that point.
 */
package com.talsafen.sfly.ui.viewsupport.datepicker.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RemoveAnimationListener extends AnimatorListenerAdapter {
    final DatePickerView picker;
    final String date;

    RemoveAnimationListener(DatePickerView picker,
                            String date) {
        this.picker = picker;
        this.date = date;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        picker.removedDates.remove(date);
    }
}
