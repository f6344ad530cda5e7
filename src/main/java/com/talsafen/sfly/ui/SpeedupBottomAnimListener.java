/*
 * Shows the bottom part of the speed-up screen as its entry animation starts, then fills in the
 * speed gain and the finished-speed-up tip when it ends.
 */
package com.talsafen.sfly.ui;

import android.view.View;
import android.view.animation.Animation;

import com.talsafen.sfly.R;
import com.talsafen.sfly.notification.NotificationHelper;

/**
 * End of the bottom part's entry animation: it stays shown with the speed gain reached.
 */
class SpeedupBottomAnimListener implements Animation.AnimationListener {
    final SpeedupAnimaActivity activity;

    SpeedupBottomAnimListener(SpeedupAnimaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The view is made visible at the start, so it appears while sliding in rather than only
        // after.
        activity.bottomView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The gain figure comes from NotificationHelper.setWifiControl() and is set only once the
        // animation has ended.
        activity.speedText.setText(NotificationHelper.setWifiControl());
        activity.tipText.setText(R.string.speedup_text_speedup);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
