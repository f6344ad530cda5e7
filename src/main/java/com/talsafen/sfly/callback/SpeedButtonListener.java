/*
 * Callbacks for showing progress, a speed-button click with its cloud flag, and the end of the
 * button's animation.
 */
package com.talsafen.sfly.callback;

public interface SpeedButtonListener {
    void showProcess();
    void onSpeedButtonClicked(boolean isCloud);
    void onSpeedBtnAnimationEnd();
}
