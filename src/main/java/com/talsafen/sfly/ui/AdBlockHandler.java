package com.talsafen.sfly.ui;

import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.adapter.AppListAdapter4;
import com.talsafen.sfly.data.adapter.BlockedAppAdapter;
import com.talsafen.sfly.data.bean.AdBlockNoAppModel;
import com.talsafen.sfly.manager.VpnSettings;


/**
 * Handler of the ad block screen. 1 is one step of the scan (arg1 percent, obj the package), 3 the
 * end of the silent scan while blocking already runs, 4 the end of the wait for the VPN.
 */
class AdBlockHandler extends Handler {

    final AdBlockActivity activity;

    AdBlockHandler(AdBlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                // Sent by the CONNECTED broadcast or by the 21 s timeout; a request still pending
                // at that point means the VPN did not come up.
                if (activity.vpnDialog != null && activity.vpnDialog.isShowing()) {
                    activity.vpnDialog.dismiss();
                    if (activity.vpnRequested) {
                        Toast.makeText(activity, R.string.start_vpn_fail, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 1:
                PackageInfo pkgInfo = (PackageInfo) msg.obj;
                activity.mode = msg.arg1;
                // The first step hides the switch behind the percent text until the scan ends.
                if (activity.mode == 1) {
                    activity.enableButton.setClickable(false);
                    activity.hiddenText.setVisibility(View.VISIBLE);
                    activity.hiddenText.bringToFront();
                }
                activity.hiddenText.setText(activity.mode + "%");
                activity.toggleText.setText(activity.getString(R.string.ad_block_scanning)
                        + pkgInfo.applicationInfo.loadLabel(activity.getPackageManager()));
                if (activity.mode == 100) {
                    if (activity.installedPackages.size() > 0) {
                        activity.toggleText.setText(R.string.suggest_open_ad_block);
                        activity.adCountLabel.setVisibility(View.GONE);
                        activity.adCountText.setVisibility(View.GONE);
                        activity.adLabelText.setVisibility(View.GONE);
                        activity.adapter = new BlockedAppAdapter(activity.installedPackages);
                        activity.appGrid.setAdapter(activity.adapter);
                    } else {
                        activity.toggleText.setText(R.string.only_ad_block_apps);
                        showKnownVideoApps();
                    }
                    activity.hiddenText.setVisibility(View.GONE);
                    activity.enableButton.bringToFront();
                    activity.enableButton.setClickable(true);
                }
                break;
            case 3:
                if (activity.installedPackages != null && activity.installedPackages.size() != 0) {
                    activity.toggleText.setText(R.string.ad_blocking_video);
                    activity.adapter = new BlockedAppAdapter(activity.installedPackages);
                    activity.appGrid.setAdapter(activity.adapter);
                } else {
                    activity.toggleText.setText(R.string.only_ad_block_apps);
                    showKnownVideoApps();
                }
                activity.adCountLabel.setVisibility(View.VISIBLE);
                activity.adCountText.setVisibility(View.VISIBLE);
                activity.adLabelText.setVisibility(View.VISIBLE);
                activity.adCountText.setText(String.valueOf(VpnSettings.getAdBlockNum()));
                break;
        }
    }

    /**
     * None of the video apps whose ads are blocked is installed: the grid lists them all.
     */
    private void showKnownVideoApps() {
        activity.noAdApps = AdBlockNoAppModel.videoApps(activity);
        activity.dataAdapter = new AppListAdapter4(activity, activity.noAdApps);
        activity.appGrid.setAdapter(activity.dataAdapter);
    }
}
