/*
 * Caches a grid cell's icon, network marker and name views for reuse.
 */
package com.talsafen.sfly.data.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AppControlHolder {
	public ImageView appIcon;
	public ImageView allowNetIcon;
	public TextView name;
}
