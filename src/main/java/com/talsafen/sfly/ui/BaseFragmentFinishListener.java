/*
 * Click handler that closes the owning fragment activity by calling finish() on every click.
 */
package com.talsafen.sfly.ui;

import android.view.View;

class BaseFragmentFinishListener implements View.OnClickListener {
    BaseFragmentFinishListener(BaseFragmentActivity baseFragmentActivity) {
        activity = baseFragmentActivity;
    }

    final BaseFragmentActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
