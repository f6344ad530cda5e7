/*
 * Plain holder for one list row's view references: text views, image views, divider and bottom
 * lines, and a container layout, all public and assigned by the caller.
 */
package com.talsafen.sfly.data.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
    public TextView roadName;
    public TextView descText;
    public ImageView appIcon;
    public ImageView arrowIcon;
    public TextView statusText;
    public View divider;
    public View bottomLine;
    public ImageView selectIcon;
    public LinearLayout container;
    public TextView speedText;
}
