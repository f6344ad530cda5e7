/*
 * Background thread that reloads the networked-control screen. It refreshes the activity's map of
 * controlled apps from VpnSettings, refills the shared static routeApps list for the chosen type,
 * and copies per-app traffic figures from appsFlowMap into each entry. It then posts handler
 * messages to rebuild and sort the list.
 */
package com.talsafen.sfly.ui;

import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.data.bean.SelfRoadAppBean;
import com.talsafen.sfly.flow.data.AppFlowInfo;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.utils.AppUtils;

class ControlAppsLoadTask extends Thread {
	final NetworkedControlActivity activity;
	final int controlType;
	
	ControlAppsLoadTask(NetworkedControlActivity activity, int type)
	{
		this.activity = activity;
		this.controlType = type;
	}
	
	public void run() {
      super.run();
      
      // 读取受控app的信息
       activity.controlAppsMap.clear();
       activity.controlAppsMap.putAll(VpnSettings.getNetControlAppsList());
       
      // 获取应用列表信息
       NetworkedControlActivity.routeApps.clear();
   	// Type 0 takes the application's net-control list, and types 1 and 2 ask AppUtils.getAppInfo
   	// for that type. Any other value leaves the list empty.
   	if(controlType == 0)
   	{
   		NetworkedControlActivity.routeApps.addAll(SFlyApplication.getInstance().getNetControlAppList());
   	}else if(controlType == 1)
   	{
   		AppUtils.getAppInfo(1,NetworkedControlActivity.routeApps);
   	}else if(controlType == 2){
   		AppUtils.getAppInfo(2,NetworkedControlActivity.routeApps);
   	}
   	for(int i =0;i<NetworkedControlActivity.routeApps.size();i++)
   	{
   		SelfRoadAppBean selfAppBean = NetworkedControlActivity.routeApps.get(i);
   		// Apps with no entry in appsFlowMap keep whatever flow figures their bean already holds.
   		if(activity.appsFlowMap.get(selfAppBean.packageName) != null)
   		{
   			AppFlowInfo appFlow_info = activity.appsFlowMap.get(selfAppBean.packageName);
   			selfAppBean.netFlow = appFlow_info.getDataFlow();
   			selfAppBean.wifiFlow = appFlow_info.getWifiFlow();
   			// openSize is the number of records in the app's getAllData list, not a byte total.
   			selfAppBean.openSize = (long) appFlow_info.getAllData().size();
   		}
   	}

       // Message 0 makes the handler bind a new adapter to the reloaded list; message 4 orders it
       // by the screen's sort type.
       activity.handler.sendEmptyMessage(0);
       activity.handler.obtainMessage(4, activity.sortType).sendToTarget();
  }

}
