/*
 * Holds two pages in a ViewPager, the insert page and the interconnect page, with a tab view for
 * each above them. Tapping a tab restyles both tabs through selectTab and moves the pager; swipes
 * go to InterconnectionPageListener, which gets this activity. The right title opens the wish
 * screen, and activity results are passed on to every attached fragment.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.adapter.ViewPagerBaseActivityFragmentAdapter;
import com.talsafen.sfly.ui.fragment.NetworkInsertInterconnectionFragment;
import com.talsafen.sfly.ui.fragment.NetworkInterconnectionFragment;

import java.util.ArrayList;
import java.util.List;

public class GlobalNetworkInterconnectionActivity extends BaseFragmentActivity implements View.OnClickListener {

    private LinearLayout tabInsert,tabInterconnect;
    private ViewPager viewPager;


    @Override
    public String showTitleName() {
        return getString(R.string.ll_tab_interconnect);
    }

    @Override
    public String showRightTitleName() {
        return getString(R.string.wish);
    }

    @Override
    public void OnRightTitleClick() {
        startActivity(new Intent(this, WishDialogActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_interconnection;
    }

    @Override
    protected void initViews() {
        tabInsert = (LinearLayout) findViewById(R.id.ll_tab_insert);
        tabInterconnect = (LinearLayout) findViewById(R.id.ll_tab_interconnect);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabInsert.setOnClickListener(this);
        tabInterconnect.setOnClickListener(this);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        List<Fragment> fragments =new ArrayList<Fragment>();
        // Order matters: index 0 is the insert fragment and index 1 the interconnect fragment,
        // matching the indexes used in onClick and selectTab.
        fragments.add(new NetworkInsertInterconnectionFragment());
        fragments.add(new NetworkInterconnectionFragment());
        ViewPagerBaseActivityFragmentAdapter adpter = new ViewPagerBaseActivityFragmentAdapter(getSupportFragmentManager(),fragments);

        viewPager.setAdapter(adpter);
        // Page 0 is shown first; the tabs are not restyled here, so their starting look comes from
        // the layout.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new InterconnectionPageListener(this));

    }

    @Override
    protected boolean isReceiverEnabled() {
        return false;
    }

    @Override
    protected void configureFilter(IntentFilter filter) {

    }


    /**
     * The route list's road picker is started from this activity, so its answer is handed on to
     * the fragments, which apply request 101.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets every result, including ones it did not start, so each fragment must
        // check requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The tab is restyled and the page moved in the same click; setCurrentItem also
            // notifies the page listener when the page actually changes.
            case R.id.ll_tab_insert:
                selectTab(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_tab_interconnect:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Any tag other than 0 selects the interconnect tab. Each tab layout must hold its TextView at
     * child 0 and its underline view at child 1, or the casts fail.
     */
    final void selectTab(int tag) {
        final TextView insertText = (TextView) tabInsert.getChildAt(0);
        final View insertLine = (View) tabInsert.getChildAt(1);
        final TextView interconnectText = (TextView) tabInterconnect.getChildAt(0);
        final View interconnectLine = (View) tabInterconnect.getChildAt(1);
        if (tag == 0) {
            insertText.setTextColor(getResources().getColor(R.color.Blue));
            insertLine.setVisibility(View.VISIBLE);
            interconnectText.setTextColor(getResources().getColor(R.color.White));
            // INVISIBLE rather than GONE keeps the underline's space, so the tab keeps its height
            // when it is not selected.
            interconnectLine.setVisibility(View.INVISIBLE);
        } else {
            interconnectText.setTextColor(getResources().getColor(R.color.Blue));
            interconnectLine.setVisibility(View.VISIBLE);
            insertText.setTextColor(getResources().getColor(R.color.White));
            insertLine.setVisibility(View.INVISIBLE);
        }
    }

}
