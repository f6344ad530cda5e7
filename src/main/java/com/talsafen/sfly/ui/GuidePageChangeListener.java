/*
 * Keeps the guide screen in step with the pager. On each page selection it marks the matching
 * indicator dot and shows the skip and finish buttons only on the last page. It also swaps the
 * title, description, text size and pager background for that page. The child count of the
 * indicator container decides which page counts as last, so the dots must number the same as the
 * pages for the buttons to appear on the final page.
 */
package com.talsafen.sfly.ui;

import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.talsafen.sfly.R;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity guideActivity) {
        activity = guideActivity;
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
        // After each change exactly the dot at the new position is selected and all others are
        // cleared; a position beyond the dot count clears them all.
        for (int i = 0; i < activity.indicatorContainer.getChildCount(); i++) {
            if (i == position) {
                activity.indicatorContainer.getChildAt(i).setSelected(true);
            } else {
                activity.indicatorContainer.getChildAt(i).setSelected(false);
            }
        }

        // With six dots, for example, only position 5 reveals both buttons, and every earlier page
        // hides them with GONE so they take no layout space.
        if (position == activity.indicatorContainer.getChildCount() - 1) {
            activity.skipButton.setVisibility(View.VISIBLE);
            activity.finishButton.setVisibility(View.VISIBLE);
        } else {
            activity.skipButton.setVisibility(View.GONE);
            activity.finishButton.setVisibility(View.GONE);
        }

        // Positions 0 to 5 each have their own title and description; any other position leaves
        // the text and background unchanged.
        switch (position) {
            case 0:
                activity.titleText.setText(R.string.guide_text1);
                activity.descriptionText.setText(R.string.guide_desc1);
                activity.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
                activity.pager.setBackgroundResource(R.color.bg_guide_white);
                break;
            case 1:
                activity.titleText.setText(R.string.guide_text2);
                activity.descriptionText.setText(R.string.guide_desc2);
                activity.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
                activity.pager.setBackgroundResource(R.color.bg_guide_white);
                break;
            case 2:
                activity.titleText.setText(R.string.guide_text3);
                activity.descriptionText.setText(R.string.guide_desc3);
                activity.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
                activity.pager.setBackgroundResource(R.color.bg_guide_white);
                break;
            case 3:
                activity.titleText.setText(R.string.guide_text4);
                activity.descriptionText.setText(R.string.guide_desc4);
                activity.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
                activity.pager.setBackgroundResource(R.color.bg_guide_white);
                break;
            case 4:
                activity.titleText.setText(R.string.guide_text5);
                activity.descriptionText.setText(R.string.guide_desc5);
                activity.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
                activity.pager.setBackgroundResource(R.color.bg_guide_white);
                break;
            case 5:
                activity.titleText.setText(R.string.guide_text6);
                activity.descriptionText.setText(R.string.guide_desc6);
                // The final page uses larger 22dip description text and a drawable background
                // instead of the white color used on pages 0 to 4.
                activity.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0F);
                activity.pager.setBackgroundResource(R.drawable.bg_guide);
                break;
        }
    }
}
