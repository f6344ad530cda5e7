/*
 * Sends clicks on the right title item to the base activity's OnRightTitleClick(), with no check
 * of its own.
 */
package com.talsafen.sfly.ui;

import android.view.View;

class RightTitleClickListener implements View.OnClickListener {
    RightTitleClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    final BaseActivity activity;

    @Override
    public void onClick(View v) {
        activity.OnRightTitleClick();
    }
}
