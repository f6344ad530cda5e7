package com.talsafen.sfly.ui;

import android.view.View;

/**
 * The web page's "refresh" title action: reloads the current page.
 */
class RightTitleClickListener2 implements View.OnClickListener {
    RightTitleClickListener2(WebLoadActivity webLoadActivity) {
        activity = webLoadActivity;
    }

    final WebLoadActivity activity;

    @Override
    public void onClick(View v) {
        activity.webView.reload();
    }
}
