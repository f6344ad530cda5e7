package com.talsafen.sfly.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the gauge's fade-out: the gauge, the figure and the spark are removed, and the screen
 * may be left (back key and title bar).
 */
class SpeedupRoundAnimListener implements Animation.AnimationListener {
    final SpeedupAnimaActivity activity;

    SpeedupRoundAnimListener(SpeedupAnimaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.roundAnimaView.setVisibility(View.GONE);
        activity.flowText.setVisibility(View.GONE);
        activity.sparkImage.setVisibility(View.GONE);
        SpeedupAnimaActivity.speedupDone = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
