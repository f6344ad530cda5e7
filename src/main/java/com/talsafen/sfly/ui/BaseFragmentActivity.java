/*
 * Base screen that puts a shared frame with a title bar around the subclass layout and can
 * register a broadcast receiver through the application's BroadcastHelper. onCreate runs a fixed
 * sequence: it sets the frame, inflates the subclass content, sets up the title bar, registers the
 * receiver, runs ActivityHelper setup, and then calls the subclass hooks initViews and initData.
 * By the time those hooks run, views from both layouts can be looked up. onDestroy undoes the
 * registration, and onResume and onPause report the page to MobclickAgent.
 */
package com.talsafen.sfly.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.broadcast.BroadcastHelper;
import com.talsafen.sfly.broadcast.BroadcastListener;
import com.talsafen.sfly.utils.ActivityHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 基于FragmentActivity的Activity基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements BroadcastListener{

    protected String pageName = null;

    private FrameLayout contentContainer;

    private TextView titleText;
    private TextView rightTitleText;
    private View titleBar;
    private BroadcastReceiver receiver;

    @Override
    @SuppressLint("InlinedApi")
	@TargetApi(19)
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageName is the runtime subclass's simple name, so each subclass gets its own value
        // without overriding anything.
        pageName = getClass().getSimpleName();
        System.out.println(pageName);

        setContentView(R.layout.activity_base_layout);

        contentContainer = (FrameLayout) findViewById(R.id.fl_content_container);
        int layoutResId = getLayoutId();
        // A layout id of 0 means the subclass supplies no layout, and the container stays empty.
        if (layoutResId != 0) {
            contentContainer.addView(LayoutInflater.from(this).inflate(layoutResId, null));
        }

        titleBar = findViewById(R.id.tl_title);
        // titleText and rightTitleText are looked up only on this path; when the title view is
        // hidden they stay null, so setTitleName must not be called then.
        if (isShowTitleView()) {

            titleText = (TextView) findViewById(R.id.tv_title_name);
            rightTitleText = (TextView) findViewById(R.id.tv_title_right);

            // A null title keeps the layout's default text and attaches no click listener;
            // showTitleName is called twice, so overrides should return the same value both times.
            if (showTitleName() != null) {
                titleText.setText(showTitleName());
                titleText.setOnClickListener(new BaseFragmentFinishListener(this));
            }
            if(showRightTitleName() != null){
                rightTitleText.setText(showRightTitleName());
                rightTitleText.setOnClickListener(new BaseFragmentRightTitleListener(this));
            }
        } else {
            titleBar.setVisibility(View.GONE);
        }
        // The subclass fills the filter before registration, and the receiver is kept in a field
        // so onDestroy can unregister the same instance.
        if (isReceiverEnabled()) {
            receiver = getBroadcastManager().getReceiver(this);
            IntentFilter filter = new IntentFilter();
            configureFilter(filter);
            getBroadcastManager().registerReceiver(receiver, filter);
        }

        ActivityHelper.initAfterSetContentView(this,titleBar);

        initViews();
        initData(savedInstanceState);
    }

    /**
     * Requires the title view to be shown, since titleText is only assigned in that case in
     * onCreate.
     */
    public void setTitleName(String titleName) {
        titleText.setText(titleName);
    }

    public void setTitleName(int strResId) {
        titleText.setText(strResId);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected abstract int getLayoutId();

    protected abstract void configureFilter(IntentFilter filter);

    protected abstract void initViews();

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public void onReceive(String tag, int what, Bundle data) { }

    public boolean isShowTitleView() {
        return true;
    }

    public String showTitleName() {
        return null;
    }

    public String showRightTitleName(){
        return null;
    }

    public void OnRightTitleClick(){

    }

    private BroadcastHelper getBroadcastManager() {
        return SFlyApplication.getInstance().getBroadcast();
    }

    protected abstract boolean isReceiverEnabled();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isReceiverEnabled is asked again here, so it must give the same answer it gave in
        // onCreate, when receiver was obtained.
        if (isReceiverEnabled()) {
            getBroadcastManager().unregisterReceiver(receiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
