/*
 * Shows a focusable popup listing ad-block counts per minute key, read as a JSON object from
 * VpnSettings and turned into AdRecordBeans. The constructor builds the list and the window once.
 * Each showDialog rebuilds the adapter from the current settings, shows the popup near the
 * top-right of the anchor's window and dims the activity window to half opacity. dismissDialog, or
 * any other dismissal through PopupDismissListener, restores full opacity.
 */
package com.talsafen.sfly.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.adapter.AdRecordAdapter;
import com.talsafen.sfly.data.bean.AdRecordBean;
import com.talsafen.sfly.manager.VpnSettings;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRecordPopup {
	
	private Activity activity;
	private LayoutInflater inflater;
	private PopupWindow popupWindow;
	private View contentView;
	private View anchorView;
	
	private ListView listView;
	private AdRecordAdapter adapter;
	
	public AdRecordPopup(Activity activity, View anchorView) {
		this.activity = activity;
		this.anchorView = anchorView;
		inflater = LayoutInflater.from(this.activity);
		
		initContent();
		
        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // An empty background drawable lets the focusable popup close on outside touches and the
        // back key, which then runs PopupDismissListener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupDismissListener(AdRecordPopup.this));
        popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
	}
	
	private void initContent() {
		contentView = inflater.inflate(R.layout.dialog_ad_record, null);
		listView = (ListView) contentView.findViewById(R.id.adRecordLv);
		adapter = new AdRecordAdapter(loadAdRecords());
		listView.setAdapter(adapter);
	}
	
	public void showDialog() {
		if(popupWindow != null && !popupWindow.isShowing()) {
			// Rebuilt before every show so counts saved since the last show appear.
			refreshAdapter();
			// Pinned to the top-right of the window holding the anchor, 240 px down, with no
			// horizontal offset.
			popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, 0, 240);
			backgroundAlpha(0.5f);
		}
	}
	
	public void dismissDialog() {
		if(popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			backgroundAlpha(1f);
		}
	}
	
	private void refreshAdapter() {
		adapter = new AdRecordAdapter(loadAdRecords());
		listView.setAdapter(adapter); 
	}
  
   /**
    * Dims the whole activity window behind the popup; 0.5 is used on show and 1 to restore.
    */
   public void backgroundAlpha(float bgAlpha)
  {
    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
    lp.alpha = bgAlpha; // 0.0-1.0
    activity.getWindow().setAttributes(lp);
  }
   
   /**
    * Each key of the stored JSON object becomes one bean, with the key as timeMin and its value
    * through optInt as blockTimes, or 0 if it is not a number; {"k":3} gives one bean (k, 3). Rows
    * follow the object's key order, unsorted. An empty setting or malformed JSON yields an empty
    * list, so the popup shows no rows.
    */
   private ArrayList<AdRecordBean> loadAdRecords() {
	   ArrayList<AdRecordBean> result = new ArrayList<AdRecordBean>();
	   String adBlockByMinStr = VpnSettings.getAdBlockByMin();
	   if (!TextUtils.isEmpty(adBlockByMinStr)) {
		   try {
			   JSONObject jbo = new JSONObject(adBlockByMinStr);
			   if (jbo != null) {
				   for (Iterator<?> iterator = jbo.keys(); iterator.hasNext();) {
					   AdRecordBean tempBean = new AdRecordBean();
					   String key = iterator.next().toString();
					   tempBean.setTimeMin(key);
					   tempBean.setBlockTimes(jbo.optInt(key));
					   
					   result.add(tempBean);
				   }
			   }
		   } catch (JSONException e) {
			   e.printStackTrace();
		   }
	   }
	   
	   return result;
   }
  
}
