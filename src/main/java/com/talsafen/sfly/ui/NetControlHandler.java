/*
 * Main-thread side of the networked-control screen. Message 0 binds a new ControlAppAdapter over
 * the static routeApps list and the activity's maps. Message 1 saves the controlled-app map, tells
 * the remote VPN service and redraws the list. Messages 2 and 3 show a toast and set the allow-all
 * or block-all toggle from a Boolean obj. Message 4 sorts by an Integer obj, and 5 relabels the
 * type menu and reloads apps of that type. The load task posts 0 and 4, and the toggle tasks post
 * 2 and 3.
 */
package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.adapter.ControlAppAdapter;
import com.talsafen.sfly.manager.VpnSettings;

class NetControlHandler extends Handler {
	
	final NetworkedControlActivity activity;
	
	NetControlHandler(NetworkedControlActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
   public void handleMessage(Message msg) {
       super.handleMessage(msg);
       switch (msg.what) {
           case 0:
               // load complete
               activity.appAdapter = new ControlAppAdapter(activity, activity.handler,
            		   NetworkedControlActivity.routeApps, activity.controlAppsMap, activity.appsFlowMap);
               activity.appListView.setAdapter(activity.appAdapter);
               break;
           case 1:
            // Without a bound service, the map is neither saved nor sent, but the list is still
            // redrawn.
            if (NetworkedControlActivity.remoteService != null) {
   			VpnSettings.setNetControlAppsList(activity.controlAppsMap);
               try {
                   // A RemoteException is only printed, and the local list still refreshes.
                   NetworkedControlActivity.remoteService.updateNetControlApps();
               } catch (RemoteException e) {
                   e.printStackTrace();
               }
		   }
               // This assumes message 0 has already set appAdapter.
               activity.appAdapter.notifyDataSetChanged();
               break;
           case 2:
               // obj must be a Boolean holding the new allow-all state.
               boolean isAllowAll = (Boolean) msg.obj;
               if (isAllowAll) {
               	Toast.makeText(activity, R.string.allow_all_hint, Toast.LENGTH_SHORT).show();
               }else{
               	Toast.makeText(activity, R.string.forbid_all_hint, Toast.LENGTH_SHORT).show();
               }
               activity.setToggleImage(activity.allowAllButton, isAllowAll);
               break;
           case 3:
               boolean isBlockAll = (Boolean) msg.obj;
               if (isBlockAll) {
               	Toast.makeText(activity, R.string.block_all_hint, Toast.LENGTH_SHORT).show();
               }else{
               	Toast.makeText(activity, R.string.unblock_all_hint, Toast.LENGTH_SHORT).show();
               }
               activity.setToggleImage(activity.blockAllButton, isBlockAll);
               break;
           case 4:
         	  activity.sortApps((Integer)msg.obj);           
               break;
           case 5:
         	  // 0 all, 1 system apps, 2 manually installed (AppUtils.getAppInfo types); other codes
         	  // keep the current label but are still passed on below.
         	  switch((Integer)msg.obj)
         	  {
         	  case 0:
         		  activity.menuButtonText.invalidate();
         		  activity.menuButtonText.setText(activity.getResources().getString(R.string.type_all));
         		  break;
         	  case 1:
         		  activity.menuButtonText.invalidate();
         		  activity.menuButtonText.setText(activity.getResources().getString(R.string.type_system_program));
         		  break;
         	  case 2:
         		  activity.menuButtonText.invalidate();
         		  activity.menuButtonText.setText(activity.getResources().getString(R.string.type_manual_install));
         		  break;
         		  default:
         			  break;
         	  }
         	  activity.getAllAppWithoutControl((Integer)msg.obj);
         	  break;
       }
   }
}
