/*
 * Shows a web page in a WebView, with the title and URL taken from the launching intent's extras.
 * A title bar is set up on it: tapping the title closes the screen and the right label reads
 * "refresh". The back key steps back through the page's history; once there is none, it leaves the
 * screen, first starting the splash screen in a new task if MainActivityNEW.uiReady is false.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.talsafen.sfly.R;

/**
 *用于显示加载html页面的activity
 *
 */
public class WebLoadActivity extends BaseActivity{

	WebView webView;
	private TextView titleView;
	private TextView rightTitleView;
	private String title="";
	private String url="";
	@Override
	protected int getLayoutId() {
		// The extras are read when the base class asks for the layout id; a missing extra sets the
		// field to null, replacing the empty default.
		title=getIntent().getStringExtra("key_web_load_title");
		url=getIntent().getStringExtra("key_web_load_url");
		return R.layout.activity_web_load;
	}

	@Override
	public String showRightTitleName() {
		return getResources().getString(R.string.refresh);
	}
	@Override
	public String showTitleName() {
		return title;
	}
	
	private void initTitleBar() {
		if(isShowTitleView()){
			titleView = (TextView) findViewById(R.id.tv_title_name);
			rightTitleView = (TextView) findViewById(R.id.tv_title_right);
			// The title comes from the intent and can be null, so the finish-on-click listener is
			// only attached when a title exists.
			if(showTitleName()!=null){
				titleView.setText(showTitleName());
				titleView.setOnClickListener(new FinishClickListener(this));
			}
			
			if(showRightTitleName()!=null){
				rightTitleView.setText(showRightTitleName());
				rightTitleView.setOnClickListener(new RightTitleClickListener2(this));
			}
		}
	}
	
	
	@Override
	protected void initData(Bundle bundle) {
	}

	@Override
	protected void initViews() {
		initTitleBar();
        webView=(WebView)findViewById(R.id.web_view);
        Log.v("WebLoad", "start load url");
        webView.loadUrl(url);
        webView.setWebViewClient(new PageLoadClient(this));
        webView.setWebChromeClient(new PageChromeClient(this));
	}

	@Override
	protected boolean shouldRegisterReceiver() {
		return false;
	}

	@Override
	protected void registerFilters(IntentFilter filter) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Keys other than back keep their default handling.
	    if (keyCode != KeyEvent.KEYCODE_BACK) {
	        // Returning the superclass result keeps normal handling for volume and other keys.
	        return super.onKeyDown(keyCode, event);
	    }
	    // While the page has history, a back key press steps back in the WebView and the activity's
	    // default key handling is not run.
	    if (webView.canGoBack()) {
	        webView.goBack();
	        // Returning false after goBack lets a page with history consume back presses one page
	        // at a time.
	        return false;
	    } else {
	    	// With no page history left, leaving this page when the main screen is not ready first
	    	// opens the splash screen; the new-task flag starts it in a new task.
	    	if(!MainActivityNEW.uiReady){
	    		Intent it = new Intent(this, SplashActivity.class);
	    		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    		startActivity(it);
	    	}
	        return super.onKeyDown(keyCode, event);
	    }
	}

}
