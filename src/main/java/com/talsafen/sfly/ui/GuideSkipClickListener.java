/*
 * Click handler that turns the finish button's text orange and then opens the login screen through
 * GuideActivity.openLogin.
 */
package com.talsafen.sfly.ui;

import android.view.View;

import com.talsafen.sfly.R;

class GuideSkipClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideSkipClickListener(GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finishButton.setTextColor(activity.getResources().getColor(R.color.orange));
        activity.openLogin();
    }
}
