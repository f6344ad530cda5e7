/*
 * Opens the app behind a tapped grid cell of AdSecurityActivity. It looks up the PackageInfo in
 * the activity's current blockListAdapter and launches the app by package name.
 */
package com.talsafen.sfly.ui;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.AdapterView;

import com.talsafen.sfly.utils.AppUtils;

class AdSecurityItemClickListener implements AdapterView.OnItemClickListener
{
    final AdSecurityActivity activity;
    
    AdSecurityItemClickListener(final AdSecurityActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The tap is ignored when no blocked-app adapter is set or the position is out of range,
        // e.g. position 5 with 5 items.
        if (activity.blockListAdapter != null && position >= 0 && position < activity.blockListAdapter.getCount())
        {
            PackageInfo packageInfo = (PackageInfo) activity.blockListAdapter.getItem(position);
            if (packageInfo != null)
            {
                AppUtils.openOtherAppByPkg(packageInfo.packageName);
            }
        }
    }
}
