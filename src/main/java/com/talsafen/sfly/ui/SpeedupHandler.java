package com.talsafen.sfly.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import com.talsafen.sfly.notification.DownloadNotification;
import com.talsafen.sfly.utils.AppUtils;

/**
 * Drives the speed-up gauge. 1 starts it: on Wi-Fi the figure shown is the network's peak speed
 * with the VPN (0 elsewhere). 2 ticks every 100 ms: the gauge rises past the top to maxFactor,
 * falls back to minFactor and settles at 1, each of the three phases with its own picture and
 * title; then the pulse and split animations stop and the exit animations run.
 */
class SpeedupHandler extends Handler {
    final SpeedupAnimaActivity activity;
    final Animation pulseAnim;
    final AnimationDrawable splitAnim;

    SpeedupHandler(SpeedupAnimaActivity activity, Animation pulseAnim, AnimationDrawable splitAnim) {
        this.activity = activity;
        this.pulseAnim = pulseAnim;
        this.splitAnim = splitAnim;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.totalFlow = AppUtils.isWifi() ? DownloadNotification.setWifiControlMax(activity) : 0;
                activity.elapsedTime = 0;
                activity.roundAnimaView.setVisibility(View.VISIBLE);
                activity.flowText.setVisibility(View.VISIBLE);
                showPhase();
                sendEmptyMessageDelayed(2, 100);
                break;
            case 2:
                activity.elapsedTime += 100;
                if (activity.frameIndex == 1) {
                    activity.flowRatio -= 0.05f;
                    if (activity.flowRatio <= activity.minFactor) {
                        activity.frameIndex = 2;
                        showPhase();
                    }
                } else {
                    activity.flowRatio += 0.05f;
                    if (activity.frameIndex == 0 && activity.flowRatio >= activity.maxFactor) {
                        activity.frameIndex = 1;
                        showPhase();
                    }
                }
                boolean done = activity.frameIndex == 2 && activity.flowRatio >= 1.0f;
                if (done) {
                    activity.flowRatio = 1.0f;
                }
                activity.roundAnimaView.setProgress(Math.min(activity.flowRatio, 1.0f));
                activity.countdownText.setText((int) (activity.flowRatio * 100) + "%");
                activity.updateFlowText();
                if (done) {
                    splitAnim.stop();
                    pulseAnim.cancel();
                    activity.playExitAnimations();
                } else {
                    sendEmptyMessageDelayed(2, 100);
                }
                break;
            default:
                break;
        }
    }

    private void showPhase() {
        activity.gameTitleText.setText(activity.textIds[activity.frameIndex]);
        activity.glowImage.setImageResource(activity.iconIds[activity.frameIndex]);
    }
}
