/*
 * Sets the WebView page's own title as the activity title when no title was given.
 */
package com.talsafen.sfly.ui;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Uses the page's own title when the launching intent gave none.
 */
class PageChromeClient extends WebChromeClient {
    PageChromeClient(WebLoadActivity webLoadActivity) {
        activity = webLoadActivity;
    }

    final WebLoadActivity activity;

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Both checks are needed: an empty page title never overwrites the bar.
        if (TextUtils.isEmpty(activity.showTitleName()) && !TextUtils.isEmpty(title)) {
            activity.setTitleName(title);
        }
    }
}
