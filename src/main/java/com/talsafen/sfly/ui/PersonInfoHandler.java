/*
 * Fills the personal-info screen from UserManager on the handler's thread. Message 0 refreshes
 * every profile view, loading the avatar only when an icon is stored and choosing the VIP or
 * non-VIP label. Message 1 only resets the nickname.
 */
package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.UserManager;

 class PersonInfoHandler extends Handler {
	    @Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
		final PersonInfoActivity activity;

		PersonInfoHandler(PersonInfoActivity activity) {
			this.activity = activity;
		}

		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (!TextUtils
						.isEmpty(UserManager.getInstance().getUserIcon())) {
					activity.loadUserIcon();
				}
				if (UserManager.getInstance().isVip()) {
					activity.vipLabel.setText(R.string.user_vip);
				} else {
					activity.vipLabel.setText(R.string.not_vip);
				}
				activity.nicknameView.setText(UserManager.getInstance()
						.getNickName());
				activity.genderView.setText(UserManager.getInstance()
						.getUserGender());
				// The binding type always shows the same fixed string, not a value read from the
				// user.
				activity.bindTypeView.setText(R.string.bign_type);
				activity.userIdView.setText(UserManager.getInstance()
						.getUserID());
				activity.userNameView.setText(UserManager.getInstance()
						.getUserName());
				break;
			case 1:
				// The refresh failed; the nickname view keeps the stored nickname.
				activity.nicknameView.setText(UserManager.getInstance()
						.getNickName());
				break;
			}
		}
	}
