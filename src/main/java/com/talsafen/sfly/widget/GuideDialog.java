package com.talsafen.sfly.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talsafen.sfly.R;

/**
 * The home screen's function guide: a popup over the given root view that tells what each tool
 * of the screen does. A tap on it, or on its button, closes it.
 */
public class GuideDialog implements View.OnClickListener {
    private final View rootView;
    private final PopupWindow popupWindow;

    public GuideDialog(Activity activity, View rootView) {
        this.rootView = rootView;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.more_func_dialog, null);
        contentView.setOnClickListener(this);
        contentView.findViewById(R.id.more_func_close).setOnClickListener(this);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background lets a touch outside, or back, close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void showDialog() {
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
