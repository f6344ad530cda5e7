package com.talsafen.sfly.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * what 0 comes when the video has played to the end: the game ad screen takes over with the
 * game's image, download url and package from this screen's extras.
 */
class VideoHandler extends Handler {

    final VideoActivity activity;

    VideoHandler(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            Intent intent = new Intent(activity, GameAdActivity.class);
            intent.putExtra("key_game_load_title", activity.titleText4);
            intent.putExtra("key_game_load_url", activity.imageDownloadUrl);
            intent.putExtra("key_game_load_DOWN", activity.downloadUrl);
            intent.putExtra("key_game_load_page", activity.gamePageUrl);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
