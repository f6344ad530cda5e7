package com.talsafen.sfly.ui;

import android.view.ViewTreeObserver;

/**
 * Once the root view has its real height, the menu rows are sized again from it instead of the
 * screen height (initView(false) does not start the VPN a second time). A layout with an unchanged
 * height does nothing, so resizing does not loop.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MainFragment fragment;

    GlobalLayoutListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        int height = fragment.rootView.getHeight();
        if (height > 0 && height != fragment.screenHeight) {
            fragment.screenHeight = height;
            fragment.initView(false);
        }
    }
}
