/*
 * Each animation frame copies the animator's current int value into a DayIndicator's radius, where
 * onDraw reads it.
 */
package com.talsafen.sfly.ui.viewsupport.datepicker.views;

import android.animation.ValueAnimator;

/**
 * Carries the animated radius into the day's indicator; InvalidateUpdateListener redraws.
 */
class RadiusUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DayIndicator indicator;

    RadiusUpdateListener(DayIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast holds for ValueAnimator.ofInt, whose animated values are Integers.
        indicator.setRadius((Integer) animation.getAnimatedValue());
    }
}
