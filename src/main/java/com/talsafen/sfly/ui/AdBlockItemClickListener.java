/*
 * Opens the installed app behind a tapped row of the ad-block list. It reads the PackageInfo at
 * the tapped position from the activity's adapter and passes its package name to
 * AppUtils.openOtherAppByPkg.
 */
package com.talsafen.sfly.ui;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.AdapterView;

import com.talsafen.sfly.utils.AppUtils;

class AdBlockItemClickListener implements AdapterView.OnItemClickListener {
	 final AdBlockActivity activity;
	 
	 AdBlockItemClickListener(AdBlockActivity activity)
	 {
		 this.activity = activity;
	 }
	 
	 public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
         if (activity.adapter != null) {
             // The position is checked against the adapter's current count, so a click on a row
             // that no longer exists does nothing.
             if (i >= 0 && i < activity.adapter.getCount()) {
                 PackageInfo item = null;
                 item = (PackageInfo) activity.adapter.getItem(i);
                 if (item != null) {
                     AppUtils.openOtherAppByPkg(item.packageName);
                 }
             }
         }
     }
}
