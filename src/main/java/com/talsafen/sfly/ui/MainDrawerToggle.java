/*
 * Drawer toggle for the main screen. It passes its activity, layout, icon and description
 * resources straight to ActionBarDrawerToggle and adds a debug log line, tagged with
 * MainActivity.TAG, on each open and close.
 */
package com.talsafen.sfly.ui;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;

class MainDrawerToggle extends ActionBarDrawerToggle {

    final MainActivity activity;

    MainDrawerToggle(MainActivity mainActivity, Activity paramActivity, DrawerLayout drawerLayout, int drawerImage, int openDrawerContentDesc, int closeDrawerContentDesc) {
        super(paramActivity, drawerLayout, drawerImage, openDrawerContentDesc, closeDrawerContentDesc);
        activity = mainActivity;
    }

    public void onDrawerClosed(View paramView) {
        // The super calls come first so the toggle's own open and close handling still runs.
        super.onDrawerClosed(paramView);
        Log.d(MainActivity.TAG, "onDrawerClosed...");
    }

    public void onDrawerOpened(View paramView) {
        super.onDrawerOpened(paramView);
        Log.d(MainActivity.TAG, "onDrawerOpened...");
    }
}
