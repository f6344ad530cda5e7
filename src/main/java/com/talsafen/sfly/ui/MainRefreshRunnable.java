/*
 * Runnable whose only work is to have MainActivity reload the user icon.
 */
package com.talsafen.sfly.ui;

class MainRefreshRunnable implements Runnable {

    final MainActivity activity;

    MainRefreshRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        activity.loadUserIcon();
    }

}
