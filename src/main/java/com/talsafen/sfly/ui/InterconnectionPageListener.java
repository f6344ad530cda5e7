/*
 * Relays pager swipes on the interconnection screen to its tab bar. Each newly selected page index
 * goes to selectTab so the highlighted tab follows the page, and scroll events are ignored.
 */
package com.talsafen.sfly.ui;

import android.support.v4.view.ViewPager;

class InterconnectionPageListener implements ViewPager.OnPageChangeListener {

    final GlobalNetworkInterconnectionActivity activity;

    InterconnectionPageListener(GlobalNetworkInterconnectionActivity globalNetworkInterconnectionActivity) {
        activity = globalNetworkInterconnectionActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }
}
