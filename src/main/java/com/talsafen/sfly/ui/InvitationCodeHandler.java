/*
 * Updates AddInvitationCodeActivity by message code: 1 opens the invitation-code dialog with the
 * current code, 2 shows msg.obj as a short toast, and 3 stores msg.obj as the new code and shows
 * it in the result text.
 */
package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.utils.DialogHelper;

class InvitationCodeHandler extends Handler {

	final AddInvitationCodeActivity activity;

	InvitationCodeHandler(AddInvitationCodeActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// The dialog is always given a non-null code.
			if (this.activity.invitationCode == null) {
				this.activity.invitationCode = "";
			}
			DialogHelper.showInvitationCodeDialog(this.activity,
					this.activity.invitationCode);
			break;
		case 2:
			Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_SHORT)
					.show();
			break;
		case 3:
			this.activity.invitationCode = (String) msg.obj;
			this.activity.resultText.setText(this.activity.getString(
					R.string.send_invitation_code_success,
					this.activity.invitationCode));
			break;
		default:
			break;
		}
	}
}
