/*
 * Handler whose message 0 copies allGames into displayedGames and redraws the game list.
 * SpeedGamesRefreshTask posts this message after loading.
 */
package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;

 class RefreshListHandler extends Handler {
	 final NetworkInterconnectionActivity activity;
	 
	 RefreshListHandler(NetworkInterconnectionActivity activity)
	 {
		 this.activity = activity;
	 }
	 
     public void handleMessage(Message msg) {
         super.handleMessage(msg);
         switch (msg.what) {
             case 0:
                 // The list is refilled in place rather than replaced, so any adapter holding this
                 // list instance sees the new contents.
                 activity.displayedGames.clear();
                 activity.displayedGames.addAll(activity.allGames);
                 activity.gameAdapter.notifyDataSetChanged();
                 break;
         }
     }
 }
