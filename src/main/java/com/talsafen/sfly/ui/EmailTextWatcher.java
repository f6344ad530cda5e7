/*
 * Keeps the registration email field's clear button in step with the field, hiding it while the
 * field is empty and showing it once there is text.
 */
package com.talsafen.sfly.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class EmailTextWatcher implements TextWatcher {
    final RegistEmailActivity activity;

    EmailTextWatcher(RegistEmailActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {

    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Reads the field itself rather than the text argument, and a null or empty value hides
        // the button.
        if ((activity.emailField.getText() == null) || ("".equals(activity.emailField.getText().toString()))) {
            activity.clearEmailButton.setVisibility(View.GONE);
        } else {
            // Only a GONE button is made visible, so a button left INVISIBLE elsewhere stays
            // hidden.
            if (activity.clearEmailButton.getVisibility() == View.GONE) {
                activity.clearEmailButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
