/*
 * Closes the base activity on click, but only when isTitleBarEnabled() reports true; otherwise the
 * click does nothing.
 */
package com.talsafen.sfly.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    FinishClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    final BaseActivity activity;

    @Override
    public void onClick(View v) {
        if(activity.isTitleBarEnabled()){
            activity.finish();
        }
    }
}
