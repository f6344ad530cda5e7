/*
 * Click handler on the login screen that opens MainActivityNEW and then finishes the login
 * activity, so going back does not return to login.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.view.View;

class LoginEnterMainClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginEnterMainClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        Intent mainIntent = new Intent(activity, MainActivityNEW.class);
        activity.startActivity(mainIntent);
        activity.finish();
    }
}
