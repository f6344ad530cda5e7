/*
 * Holds a road row's name text and selection icon for view recycling.
 */
package com.talsafen.sfly.data.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AppRoadHolder {
	public TextView roadName;
	public ImageView selectIcon;
}
