/*
 * Removes the speed-up gauge content from the layout when its exit animation ends.
 */
package com.talsafen.sfly.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the gauge content's exit animation: the content is removed.
 */
class SpeedupContentAnimListener implements Animation.AnimationListener {
    final SpeedupAnimaActivity activity;

    SpeedupContentAnimListener(SpeedupAnimaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding only at the end lets the exit animation play in full; GONE also frees the
        // content's layout space.
        activity.contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
