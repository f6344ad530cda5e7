/*
 * Shows the clear button for the account field only while that field holds text; the before and
 * after callbacks do nothing.
 */
package com.talsafen.sfly.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class LoginInputWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginInputWatcher(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Reads the account field itself rather than the changed text s, so the check follows that
        // field whichever edit fires the callback; an empty field hides the button with GONE.
        if (TextUtils.isEmpty(activity.accountEdit.getText().toString())) {
            activity.clearButton.setVisibility(View.GONE);
        } else {
            // Visibility is set only when the button is actually hidden.
            if (activity.clearButton.getVisibility() == View.GONE) {
                activity.clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
