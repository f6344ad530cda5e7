/*
 * Decides what a tap on the game promotion does, reading the package, download value, title and
 * settings manager from GameAdActivity. An installed app only gets a toast. Otherwise a running
 * download blocks a new one, a Wi-Fi connection starts the download at once, and any other network
 * shows a DialogHelper dialog instead.
 */
package com.talsafen.sfly.ui;

import android.view.View;
import android.widget.Toast;

import com.talsafen.sfly.R;

class GameAdClickListener implements View.OnClickListener {

    final GameAdActivity activity;

    GameAdClickListener(GameAdActivity gameAdActivity) {
        activity = gameAdActivity;
    }

    @Override
    public void onClick(View v) {
        if (com.talsafen.sfly.utils.AppUtils.isAppInstalled(activity.pageValue)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.page_app_is_installed) + activity.titleText2, Toast.LENGTH_SHORT).show();
        } else {
            // Only one download at a time: while the settings manager reports loading, a tap just
            // shows a toast.
            if (activity.settingsManager.isLoading()) {
                Toast.makeText(activity, R.string.page_loading, Toast.LENGTH_SHORT).show();
            } else {
                if (com.talsafen.sfly.utils.AppUtils.isWifi()) {
                    activity.settingsManager.startDownload(activity.downloadValue, activity.titleText2);
                    Toast.makeText(activity, activity.getResources().getString(R.string.page_start_download) + activity.titleText2, Toast.LENGTH_SHORT).show();
                } else {
                    // Off Wi-Fi the same download value, title and manager go to the dialog
                    // instead of starting the download here.
                    com.talsafen.sfly.utils.DialogHelper.showGAMEDialog(activity, activity.titleText2, activity.downloadValue, activity.settingsManager);
                }
            }
        }
    }
}
