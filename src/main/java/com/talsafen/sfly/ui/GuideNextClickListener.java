/*
 * Click handler for the guide's next button that leaves the guide by calling
 * GuideActivity.openMain.
 */
package com.talsafen.sfly.ui;

import android.view.View;

class GuideNextClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideNextClickListener(GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openMain();
    }
}
