/*
 * Pager adapter over a fixed list of prebuilt guide views. Each page's key object is the view
 * itself, so isViewFromObject is an identity check, and pages are added to or removed from the
 * container by position.
 */
package com.talsafen.sfly.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;

    private List<View> pages;

    public GuidePagerAdapter(GuideActivity guideActivity, List pages) {
        activity = guideActivity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view instance is added and returned as the key, which is what lets the identity
        // check match it.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }
}
