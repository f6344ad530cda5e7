/*
 * Click handler that opens MainActivityNEW from the activity given at construction; unlike the
 * other handlers here it holds no dialog to close.
 */
package com.talsafen.sfly.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talsafen.sfly.ui.MainActivityNEW;

final class MainActivityClickListener implements View.OnClickListener {
    final Activity activity;
    MainActivityClickListener(Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MainActivityNEW.class));
    }
}
