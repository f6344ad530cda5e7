/*
 * Runnable that only asks MainActivity to load the user icon when it runs.
 */
package com.talsafen.sfly.ui;

class MainDelayedRefreshRunnable implements Runnable {

    final MainActivity activity;

    MainDelayedRefreshRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        activity.loadUserIcon();
    }

}
