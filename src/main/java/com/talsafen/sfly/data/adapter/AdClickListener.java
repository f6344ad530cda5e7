/*
 * Handles a tap on a native ad block bound by ArticleListAdapter: it records an analytics event,
 * then forwards the tap to the ad.
 */
package com.talsafen.sfly.data.adapter;

import android.view.View;

import com.qq.e.ads.nativ.NativeADDataRef;
import com.umeng.analytics.MobclickAgent;

class AdClickListener implements View.OnClickListener {
    final ArticleListAdapter owner;
    final NativeADDataRef ad;

    AdClickListener(ArticleListAdapter owner, NativeADDataRef ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        // Uses the same label as the open_ad event in ArticleListAdapter.getView, so shows and
        // clicks fall under one label.
        MobclickAgent.onEvent(owner.context, "click_ad", "GDT_AD_FIND", 0);
        ad.onClicked(v);
    }
}
