/*
 * Saves a check box choice into MainActivity.checkboxPrefs under the key xiaomi, storing the
 * opposite of the box: checked writes false and unchecked writes true.
 */
package com.talsafen.sfly.ui;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class XiaomiCheckListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;
    final CheckBox checkBox;

    XiaomiCheckListener(MainActivity mainActivity, CheckBox checkBox) {
        activity = mainActivity;
        this.checkBox = checkBox;
    }

    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        // The box's own state is read rather than paramBoolean, and commit writes the preference
        // synchronously before returning.
        if (checkBox.isChecked()) {
            activity.checkboxPrefs.edit().putBoolean("xiaomi", false).commit();
        } else {
            activity.checkboxPrefs.edit().putBoolean("xiaomi", true).commit();
        }
    }
}
