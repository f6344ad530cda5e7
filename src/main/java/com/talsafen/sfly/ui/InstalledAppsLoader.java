package com.talsafen.sfly.ui;

/**
 * Reads the installed packages for the speed check screen off the main thread, then tells its
 * FinishHandler.
 */
class InstalledAppsLoader implements Runnable {
    final SpeedBtnAnimationActivity activity;

    InstalledAppsLoader(SpeedBtnAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.installedApps.addAll(activity.getPackageManager().getInstalledPackages(0));
        activity.finishHandler.sendEmptyMessage(0);
    }
}
