/*
 * Validates a new nickname from the dialog's EditText and, if it passes, sends it to the server
 * through ApiService and closes the dialog. Text containing emoji is refused with a toast. A null
 * or blank value, or one equal to the current nickname from UserManager, shows a hint and keeps
 * the dialog open.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.UserManager;

class NicknameSaveClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;
    final EditText editText;
    final Dialog dialog;

    NicknameSaveClickListener(PersonInfoActivity activity, EditText editText, Dialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (PersonInfoActivity.containsEmoji(editText.getText().toString())) {
            Toast.makeText(activity, "不支持输入表情符号", Toast.LENGTH_SHORT).show();
        } else {
            // The accepted text is kept on the activity as pendingNickname, which the checks below
            // read.
            activity.pendingNickname = editText.getText()
                    .toString();
        }
        // Because of trim, a name made only of spaces, such as "   ", counts as empty.
        if ((activity.pendingNickname == null)
                || ("".equals(activity.pendingNickname.trim()))) {
            Toast.makeText(activity, activity.getResources().getString(R.string.change_username_hint_not_empty), Toast.LENGTH_SHORT).show();
        } else {
            // This comparison is untrimmed, so " abc" differs from a current "abc" and is sent.
            if (activity.pendingNickname.equals(UserManager.getInstance().getNickName())) {
                Toast.makeText(activity, activity.getResources().getString(R.string.person_info_change_username_hint), Toast.LENGTH_SHORT).show();
            } else {
                // Only this path closes the dialog; every rejection leaves it open for another
                // try.
                ApiService.setUserNickName(activity.pendingNickname);
                dialog.cancel();
            }
        }
    }
}
