/*
 * Sends the gender chosen in the dialog's radio group to the server through ApiService and closes
 * the dialog as soon as a choice is made.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.widget.RadioGroup;

import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.ApiService;

class SexCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    final PersonInfoActivity activity;
    final Dialog dialog;

    SexCheckedChangeListener(PersonInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int j = -1;
        // The mapping is secret to 0, man to 1 and woman to 2; any other id falls to default and
        // sends the initial -1.
        switch (checkedId) {
            case R.id.radioButton_secret:
                j = 0;
                break;
            default:
                break;
            case R.id.radioButton_man:
                j = 1;
                break;
            case R.id.radioButton_woman:
                j = 2;
                break;
        }
        ApiService.setUserSex(j);
        dialog.dismiss();
    }
}
