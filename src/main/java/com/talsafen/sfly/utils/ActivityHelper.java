package com.talsafen.sfly.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 沉浸式状态栏: lets the screen draw under a translucent status bar and moves the title view
 * down by the bar's height.
 */
public class ActivityHelper {

	public static void initAfterSetContentView(Activity activity, View titleView) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			if (titleView != null) {
				titleView.setPadding(titleView.getPaddingLeft(),
						titleView.getPaddingTop() + AppUtils.getStatusBarHeight(),
						titleView.getPaddingRight(), titleView.getPaddingBottom());
			}
		}
	}
}
