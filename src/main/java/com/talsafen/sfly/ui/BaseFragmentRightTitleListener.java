/*
 * Forwards clicks on the right-hand title item to the activity's OnRightTitleClick(), leaving the
 * action itself to the activity.
 */
package com.talsafen.sfly.ui;

import android.view.View;

class BaseFragmentRightTitleListener implements View.OnClickListener {
    BaseFragmentRightTitleListener(BaseFragmentActivity baseFragmentActivity) {
        activity = baseFragmentActivity;
    }

    final BaseFragmentActivity activity;

    @Override
    public void onClick(View v) {
        activity.OnRightTitleClick();
    }
}
