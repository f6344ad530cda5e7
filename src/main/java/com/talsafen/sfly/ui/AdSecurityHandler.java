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
            if (null != activity.vpnDialog && activity.vpnDialog.isShowing())
            {
                activity.vpnDialog.dismiss();
                if (activity.vpnRequested)
                {
                    Toast.makeText(activity, 2131100382, Toast.LENGTH_SHORT).show();
                }
            }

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

            PackageInfo pkgInfo = (PackageInfo) msg.obj;
            activity.pendingIndex = msg.arg1;
            if (1 == activity.pendingIndex)
            {
                activity.adBlockOnButton.setClickable(false);
                activity.hiddenTitle.setVisibility(View.VISIBLE);
                activity.hiddenTitle.bringToFront();
            }
            activity.hiddenTitle.setText(activity.pendingIndex + "%");
            ApplicationInfo rInfo = pkgInfo.applicationInfo;
            activity.adBlockStatusText.setText(activity.getString(2131099680) + rInfo.loadLabel(activity.getPackageManager()));
            if (100 == activity.pendingIndex)
            {
                if (activity.installedPackages.size() > 0)
                {
                    activity.adBlockStatusText.setText(2131100388);
                    activity.blockCountLabel.setVisibility(View.GONE);
                    activity.blockCountText.setVisibility(View.GONE);
                    activity.blockHintText.setVisibility(View.GONE);
                    activity.blockListAdapter = new BlockedAppAdapter(activity.installedPackages);
                    activity.gridView.setAdapter(activity.blockListAdapter);
                }
                else
                {
                    activity.adBlockStatusText.setText(activity.getString(2131100174));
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
                activity.hiddenTitle.setVisibility(View.GONE);
                activity.adBlockOnButton.bringToFront();
                activity.adBlockOnButton.setClickable(true);
            }
            break;
        case 3:
            if (activity.installedPackages != null && activity.installedPackages.size() != 0)
            {
                activity.adBlockStatusText.setText(2131099685);
                activity.blockListAdapter = new BlockedAppAdapter(activity.installedPackages);
                activity.gridView.setAdapter(activity.blockListAdapter);
            }
            else
            {
                activity.adBlockStatusText.setText(2131100174);

                activity.blockedAppModels = AdBlockNoAppModel.videoApps(activity);

                activity.appListAdapter = new AppListAdapter4(activity, activity.blockedAppModels);
                activity.gridView.setAdapter(activity.appListAdapter);

            }
            activity.adBlockOnButton.setVisibility(View.GONE);
            activity.blockCountLabel.setVisibility(View.VISIBLE);
            activity.blockCountText.setVisibility(View.VISIBLE);
            activity.blockHintText.setVisibility(View.VISIBLE);
            activity.blockCountLabel.setText(activity.getString(2131099684));
            activity.blockHintText.setText(activity.getString(2131099683));

            if (activity.adOpen)
            {
                activity.adRecordList.setVisibility(View.VISIBLE);
            }
            break;
        }
    }
}
