/*
 * Click handler that toggles WiFi access for the app at a fixed row position and stores the choice
 * in the adapter's savedApps map, keyed by package name. It reads the row from adapter.roads,
 * updates the allow_wifi icon and shows a toast. Every branch ends by sending message 1 to the
 * adapter's handler.
 */
package com.talsafen.sfly.data.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.SelfRoadAppBean;
import com.talsafen.sfly.data.bean.SelfSaveRoadAppBean;
import com.talsafen.sfly.manager.VpnSettings;

class WifiToggleClickListener implements View.OnClickListener {

    /**
     * The index is fixed at construction and is looked up in adapter.roads on each click, so if
     * that list changes, the click acts on whatever app now sits at this index.
     */
    final int position;
    final ControlAppAdapter adapter;

    WifiToggleClickListener(ControlAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        SelfRoadAppBean pi = adapter.roads.get(position);

        // findViewById also checks v itself, so v may be the icon or any view that contains it.
        ImageView mWifiToggleBtn = (ImageView) v.findViewById(R.id.allow_wifi);

        if (adapter.savedApps.get(pi.packageName) != null) {

            SelfSaveRoadAppBean bean = adapter.savedApps.get(pi.packageName);

            if (bean.isAllowVistitWIFI()) {
                // The entry is removed only when mobile access is also off, so turning WiFi off
                // while mobile is on keeps the entry.
                if (!bean.isAllowVistitNet()) {
                    adapter.savedApps.remove(pi.packageName);
                }
                bean.setAllowVistitWIFI(false);
                mWifiToggleBtn.setImageResource(R.drawable.wififlyin_off);
                Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.notice_wififlyin_del, pi.name), Toast.LENGTH_SHORT).show();

            } else {
                bean.setAllowVistitWIFI(true);

                mWifiToggleBtn.setImageResource(R.drawable.wififlyin_on);
                // The flag is stored either way; the VPN state only picks which toast text
                // appears.
                if (!VpnSettings.isVpnConnected()) {
                    Toast.makeText(adapter.context, R.string.notice_wififlyin_add_vpnoff, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.notice_wififlyin_add, pi.name), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            SelfSaveRoadAppBean bean = new SelfSaveRoadAppBean();
            bean.setName(pi.name);
            bean.setPackageName(pi.packageName);
            bean.setLastTime(System.currentTimeMillis());
            bean.setAllowVistitWIFI(true);
            adapter.savedApps.put(pi.packageName, bean);

            mWifiToggleBtn.setImageResource(R.drawable.wififlyin_on);
            if (!VpnSettings.isVpnConnected()) {
                Toast.makeText(adapter.context, R.string.notice_wififlyin_add_vpnoff, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.notice_wififlyin_add, pi.name), Toast.LENGTH_SHORT).show();
            }
        }

        adapter.handler.sendEmptyMessage(1);
    }
}
