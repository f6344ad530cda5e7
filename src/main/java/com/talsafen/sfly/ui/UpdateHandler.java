package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talsafen.sfly.R;

/**
 * Steps of the speed check animation, seven checks one after the other.
 * 4: start. 5 (arg1 = check): the check's row slides in, its text fades in and its mark rises.
 * 6 (arg1 = check): the mark drops and slides out, then the next check starts. 7: all checks done,
 * the screen fades out and closes.
 */
class UpdateHandler extends Handler {
    final SpeedBtnAnimationActivity activity;

    UpdateHandler(SpeedBtnAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SpeedBtnAnimationActivity a = activity;
        // Per check: the image that slides away, the mark, the text and the row image.
        View[] scans = {a.animImage1, a.animImage2, a.animImage3, a.animImage4, a.animImage5, a.animImage6, a.animImage7};
        View[] marks = {a.animImage8, a.animImage9, a.animImage10, a.animImage11, a.animImage12, a.animImage13, a.animImage14};
        View[] texts = {a.animText1, a.animText2, a.animText3, a.animText4, a.animText5, a.animText6, a.animText7};
        View[] rows = {a.animImage15, a.animImage16, a.animImage19, a.animImage21, a.animImage23, a.animImage25, a.animImage26};
        int check = msg.arg1;
        switch (msg.what) {
            case 4:
                a.animLayout1.setVisibility(View.VISIBLE);
                sendMessage(obtainMessage(5, 0, 0));
                break;
            case 5:
                a.slideInAnimation(scans[check], marks[check], texts[check], rows[check], check);
                // slide 1000 ms, fade 700 ms, rise 500 ms
                sendMessageDelayed(obtainMessage(6, check, 0), 2300);
                break;
            case 6:
                a.slideDownAnimation(marks[check], texts[check], scans[check], rows[check], marks[check], check);
                a.firstRun = false;
                // drop 1000 ms, slide out 500 ms
                if (check + 1 < scans.length) {
                    sendMessageDelayed(obtainMessage(5, check + 1, 0), 1600);
                } else {
                    sendEmptyMessageDelayed(7, 1600);
                }
                break;
            case 7:
                a.animationDone = true;
                a.fadeOutAnimation(a.findViewById(R.id.animRootView), a.animLayout2, scans.length);
                break;
            default:
                break;
        }
    }
}
