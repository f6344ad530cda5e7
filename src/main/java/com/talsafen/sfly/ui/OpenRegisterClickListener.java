/*
 * Click handler that opens RegistActivity from the login screen, building the intent with the
 * application context and leaving the login screen open.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.view.View;

class OpenRegisterClickListener implements View.OnClickListener {

    final LoginActivity activity;

    OpenRegisterClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), RegistActivity.class);
        activity.startActivity(intent);
    }
}
