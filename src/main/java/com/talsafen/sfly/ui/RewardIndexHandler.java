/*
 * Updates the reward download screen from messages on the main thread. What 0 ends loading, fills
 * emptyView with the download_to_get_vip text formatted with dayLabel, and installs a new
 * AppListAdapter over rewardApps. What 1 ends loading, hides emptyView and reports a network
 * failure, and what 2 only ends loading. What 3 marks a downloaded package, and what 4 shows the
 * invite code from UserManager.
 */
package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.adapter.AppListAdapter;
import com.talsafen.sfly.data.bean.RewardDownloadBean;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;

class RewardIndexHandler extends Handler
{

    final RewardIndexActivity activity;

    RewardIndexHandler(RewardIndexActivity rewardIndexActivity)
    {
        activity = rewardIndexActivity;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        default:
            break;

        case 0:
            activity.dismissLoadingDialog();
            String countText = String.format(activity.activity.getString(R.string.download_to_get_vip), new Object[] {
                activity.dayLabel
            });
            if(activity.rewardApps != null && activity.rewardApps.size() != 0)
                activity.emptyView.setVisibility(View.VISIBLE);
            else
                activity.emptyView.setVisibility(View.INVISIBLE);
            activity.emptyView.setText(countText);
            // Each what 0 builds a new adapter that replaces any earlier one, and what 3 refreshes
            // whichever adapter is current.
            activity.appAdapter = new AppListAdapter(activity.activity, activity.rewardApps);
            activity.appList.setAdapter(activity.appAdapter);
            break;

        case 0x3:
            // obj is expected to be a package name String; a null skips the search but still
            // refreshes the list.
            String packageName = (String)message.obj;
            if(packageName != null)
            {
                for(int i = 0; i < activity.rewardApps.size(); i++)
                {
                    RewardDownloadBean bean = (RewardDownloadBean)activity.rewardApps.get(i);
                    // Every entry with a matching package name is updated, not only the first, and
                    // the name is also recorded through AppSettings.setDownload.
                    if(packageName.equals(bean.getAppPackageName()))
                    {
                        AppSettings.getInstance().setDownload(bean.getAppPackageName());
                        ((RewardDownloadBean)activity.rewardApps.get(i)).setDownloadState(7);
                    }
                }

            }
            // The adapter is still null if what 3 arrives before what 0 has built it, and the
            // refresh is then skipped.
            if(activity.appAdapter != null)
                activity.appAdapter.notifyDataSetChanged();
            break;
        case 0x4:
            String inviteCode;
            String obj = (String)message.obj;
            // A null code leaves the previous text in codeText.
            if((inviteCode = UserManager.getInstance().getCode()) != null)
                activity.codeText.setText(inviteCode);
            break;

        case 0x1:
            activity.dismissLoadingDialog();
            activity.emptyView.setVisibility(View.INVISIBLE);
            Toast.makeText(activity.activity, R.string.fail_connect_net, Toast.LENGTH_SHORT).show();
            break;
        case 0x2:
            activity.dismissLoadingDialog();
            break;
        }
    }
}
