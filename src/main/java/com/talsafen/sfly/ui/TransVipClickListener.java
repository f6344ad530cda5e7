/*
 * On click, reads a card code from the given EditText and calls ApiService.transVip with it. An
 * empty field instead shows a centered error toast and sends nothing.
 */
package com.talsafen.sfly.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.ApiService;

class TransVipClickListener implements View.OnClickListener {
    TransVipClickListener(BuyVipActivity buyVipActivity, EditText cardCodeEdit) {
        activity = buyVipActivity;
        editText = cardCodeEdit;
    }
    final BuyVipActivity activity;
    final EditText editText;

    @Override
    public void onClick(View v) {
        String code = editText.getText().toString();
        // An empty field fails this test and ends in the toast, while whitespace-only text passes
        // and is sent.
        if (code != null && !"".equals(code)) {
            ApiService.transVip(code);
        } else {
            Toast toast = Toast.makeText(activity, R.string.err_vipcard_code, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
