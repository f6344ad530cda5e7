/*
 * Runs one shared onCreate for every screen. It inflates a common frame, puts the subclass layout
 * inside it, then sets up or hides the title bar. It may register a receiver with the
 * application's BroadcastHelper, and it calls initViews before initData. Subclasses supply the
 * layout, views, data and receiver choice through the abstract methods, and may override the title
 * hooks. onResume and onPause report to MobclickAgent. onDestroy unregisters the receiver only if
 * shouldRegisterReceiver still returns true.
 */
package com.talsafen.sfly.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.broadcast.BroadcastHelper;
import com.talsafen.sfly.broadcast.BroadcastListener;
import com.talsafen.sfly.utils.ActivityHelper;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends InstrumentedActivity
        implements BroadcastListener {

    private BroadcastReceiver receiver;
    private View titleBar;
    private FrameLayout contentContainer;
    private TextView titleText;
    private TextView rightTitleText;
    protected String className = null;

    @SuppressLint("InlinedApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        className = getClass().getSimpleName();
        System.out.println(className);
        // requestWindowFeature must be called before setContentView; Android throws if a window
        // feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base_layout);

        contentContainer = (FrameLayout) findViewById(R.id.fl_content_container);
        int layoutId = getLayoutId();
        // A layout id of 0 means the subclass adds no content, and the container stays empty.
        if (layoutId != 0) {
            // Inflating with a null root drops the layout's own root layout parameters; addView
            // then applies the container's defaults.
            View contentView = LayoutInflater.from(this).inflate(
                    layoutId, null);
            contentContainer.addView(contentView);
        }

        titleBar = findViewById(R.id.tl_title);
        if (isShowTitleView()) {
            titleText = (TextView) findViewById(R.id.tv_title_name);
            rightTitleText = (TextView) findViewById(R.id.tv_title_right);
            // getLayoutId has already run here; AppRoadSetActivity fills the name it returns from
            // showTitleName inside getLayoutId.
            if (showTitleName() != null) {
                titleText.setText(showTitleName());
                titleText.setOnClickListener(new FinishClickListener(this));
            }

            if (showRightTitleName() != null) {
                rightTitleText.setText(showRightTitleName());
                rightTitleText
                        .setOnClickListener(new RightTitleClickListener(this));
            }
        } else {
            titleBar.setVisibility(View.GONE);
        }

        // shouldRegisterReceiver must return the same value here and in onDestroy, or the receiver
        // is left registered or never registered.
        if (shouldRegisterReceiver()) {
            receiver = getBroadcastManager().getReceiver(this);
            IntentFilter filter = new IntentFilter();
            registerFilters(filter);
            getBroadcastManager().registerReceiver(receiver, filter);
        }

        ActivityHelper.initAfterSetContentView(this, titleBar);

        // initViews runs before initData, so views found in initViews can be used during data
        // setup.
        initViews();
        initData(savedInstanceState);
    }

    protected boolean isTitleBarEnabled() {
        return true;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract boolean shouldRegisterReceiver();

    protected abstract void registerFilters(IntentFilter filter);

    /**
     * titleText is found only when isShowTitleView returns true, so both setters need the title
     * view to be shown.
     */
    public void setTitleName(String name) {
        titleText.setText(name);
    }

    public void setTitleName(int pos) {
        titleText.setText(pos);
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    public void onReceive(String action, int resultCode, Bundle intentData) {
    }

    ;

    public boolean isShowTitleView() {
        return true;
    }

    public String showTitleName() {
        return null;
    }

    public String showRightTitleName() {
        return null;
    }

    public void OnRightTitleClick() {
    }

    ;

    private BroadcastHelper getBroadcastManager() {
        return SFlyApplication.getInstance().getBroadcast();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the receiver stored in onCreate, which is set only when registration happened
        // there.
        if (shouldRegisterReceiver()) {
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
