package com.talsafen.sfly.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the activity's WebView instead of handing them to a browser, so the back key
 * can step through them.
 */
class PageLoadClient extends WebViewClient {
    PageLoadClient(WebLoadActivity webLoadActivity) {
        activity = webLoadActivity;
    }

    final WebLoadActivity activity;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
