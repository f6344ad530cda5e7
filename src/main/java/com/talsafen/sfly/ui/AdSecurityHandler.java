/*
 * Drives the AdSecurityActivity screen from messages handled on this handler's thread, reading and
 * writing the activity's fields directly. Message 1 reports scan progress one package at a time,
 * with the percentage in arg1. At 100 it swaps the grid to the collected apps or to a fallback
 * list of suggested apps. Message 3 switches to the blocking layout. Message 4 closes the VPN
 * dialog and shows or hides the ad record list.
 */
package com.talsafen.sfly.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.adapter.AppListAdapter4;
import com.talsafen.sfly.data.adapter.BlockedAppAdapter;
import com.talsafen.sfly.data.bean.AdBlockNoAppModel;


class AdSecurityHandler extends Handler
{

    final AdSecurityActivity activity;

    AdSecurityHandler(final AdSecurityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 4:
            // The dialog is touched only if it exists and is on screen. The failure toast appears
            // only when vpnRequested is still set at that moment.
            if (null != activity.vpnDialog && activity.vpnDialog.isShowing())
            {
                activity.vpnDialog.dismiss();
                if (activity.vpnRequested)
                {
                    Toast.makeText(activity, R.string.start_vpn_fail, Toast.LENGTH_SHORT).show();
                }
            }

            // The record list is hidden with INVISIBLE rather than GONE, so it keeps its layout
            // space.
            if (activity.adOpen)
            {
                activity.adRecordList.setVisibility(View.VISIBLE);
            }
            else
            {
                activity.adRecordList.setVisibility(View.INVISIBLE);
            }
            break;

        case 1:

            // msg.obj must be a PackageInfo and arg1 the progress percentage. A null obj would
            // throw when its applicationInfo is read below.
            PackageInfo pkgInfo = (PackageInfo) msg.obj;
            activity.pendingIndex = msg.arg1;
            // At the first step (1 percent) the start button is disabled and the percentage
            // overlay is brought above it, so blocking cannot be started mid-scan.
            if (1 == activity.pendingIndex)
            {
                activity.adBlockOnButton.setClickable(false);
                activity.hiddenTitle.setVisibility(View.VISIBLE);
                activity.hiddenTitle.bringToFront();
            }
            activity.hiddenTitle.setText(activity.pendingIndex + "%");
            ApplicationInfo rInfo = pkgInfo.applicationInfo;
            // Shows the scanning text followed by the label of the app being scanned. For example,
            // arg1 = 40 for an app labelled "Maps" shows "40%" and the scanning text plus "Maps".
            activity.adBlockStatusText.setText(activity.getString(R.string.ad_block_scanning) + rInfo.loadLabel(activity.getPackageManager()));
            // At 100 percent the scan is finished. With any collected packages the grid shows them
            // through BlockedAppAdapter; with none it shows the fixed list from
            // AdBlockNoAppModel.videoApps through AppListAdapter4.
            if (100 == activity.pendingIndex)
            {
                // installedPackages must be non-null by the time the 100 percent message arrives,
                // since it is read without a null check here.
                if (activity.installedPackages.size() > 0)
                {
                    activity.adBlockStatusText.setText(R.string.suggest_open_ad_block);
                    activity.blockCountLabel.setVisibility(View.GONE);
                    activity.blockCountText.setVisibility(View.GONE);
                    activity.blockHintText.setVisibility(View.GONE);
                    activity.blockListAdapter = new BlockedAppAdapter(activity.installedPackages);
                    activity.gridView.setAdapter(activity.blockListAdapter);
                }
                else
                {
                    activity.adBlockStatusText.setText(activity.getString(R.string.only_ad_block_apps));
                    activity.adBlockStatusText.setTextColor(Color.rgb(255, 255, 255));
                    TranslateAnimation hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.1f);
                    hideAnimation.setDuration(1000);
                    hideAnimation.setRepeatCount(0);
                    hideAnimation.setFillAfter(true);
                    hideAnimation.setFillEnabled(true);

                    activity.blockedAppModels = AdBlockNoAppModel.videoApps(activity);

                    activity.appListAdapter = new AppListAdapter4(activity, activity.blockedAppModels);
                    activity.gridView.setAdapter(activity.appListAdapter);
                }
                // Whichever list is shown, the overlay is removed and the start button is brought
                // forward and made clickable again.
                activity.hiddenTitle.setVisibility(View.GONE);
                activity.adBlockOnButton.bringToFront();
                activity.adBlockOnButton.setClickable(true);
            }
            break;
        case 3:
            // A null or empty installedPackages falls back to the suggestion list, like the 100
            // percent branch of message 1.
            if (activity.installedPackages != null && activity.installedPackages.size() != 0)
            {
                activity.adBlockStatusText.setText(R.string.ad_blocking_video);
                activity.blockListAdapter = new BlockedAppAdapter(activity.installedPackages);
                activity.gridView.setAdapter(activity.blockListAdapter);
            }
            else
            {
                activity.adBlockStatusText.setText(R.string.only_ad_block_apps);

                activity.blockedAppModels = AdBlockNoAppModel.videoApps(activity);

                activity.appListAdapter = new AppListAdapter4(activity, activity.blockedAppModels);
                activity.gridView.setAdapter(activity.appListAdapter);

            }
            // The start button is removed, and the block count and hint views are shown with their
            // blocking-mode texts.
            activity.adBlockOnButton.setVisibility(View.GONE);
            activity.blockCountLabel.setVisibility(View.VISIBLE);
            activity.blockCountText.setVisibility(View.VISIBLE);
            activity.blockHintText.setVisibility(View.VISIBLE);
            activity.blockCountLabel.setText(activity.getString(R.string.ad_blocking_times));
            activity.blockHintText.setText(activity.getString(R.string.ad_blocking_stop));

            // Unlike message 4, this branch only makes the record list visible and never hides it.
            if (activity.adOpen)
            {
                activity.adRecordList.setVisibility(View.VISIBLE);
            }
            break;
        }
    }
}
