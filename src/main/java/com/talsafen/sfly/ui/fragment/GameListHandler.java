package com.talsafen.sfly.ui.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 refills the shown games with the filtered ones and redraws the list.
 */
class GameListHandler extends Handler {
	final NetworkInterconnectionFragment fragment;

	GameListHandler(NetworkInterconnectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Clear and refill keeps selectedGames the same list the adapter holds.
			fragment.selectedGames.clear();
			fragment.selectedGames.addAll(fragment.allGames);
			fragment.gameAdapter.notifyDataSetChanged();
			break;
		}
	}
}
