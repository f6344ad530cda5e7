/*
 * Plays a video whose URL and title come from Intent extras read in getLayoutId, which
 * showTitleName then returns. The same URL is also loaded into R.id.ad_image through AQuery.
 * onStart starts playback, onPause saves the position and stops playback, and onResume restarts
 * from the saved position. When the video completes, message 0 is posted to VideoHandler.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.androidquery.AQuery;
import com.talsafen.sfly.R;

public class VideoActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener {
	private VideoView videoView;
	private AQuery adQuery;
	private Uri videoUri;
	private MediaController mediaController;

	String titleText4 = "";
	private String urlText = "";
	String downloadUrl = "";
	String imageDownloadUrl = "";
	String gamePageUrl = "";

	/**
	 * -1 means no saved position; onPause sets it and onResume clears it after seeking.
	 */
	private int savedPosition = -1;

	private Handler handler = new VideoHandler(this);

	@Override
	protected int getLayoutId() {
		titleText4 = getIntent().getStringExtra("key_video_load_title");
		urlText = getIntent().getStringExtra("key_video_load_url");
		downloadUrl = getIntent().getStringExtra("key_video_load_DOWN");
		imageDownloadUrl = getIntent().getStringExtra("key_image_load_DOWN");
		gamePageUrl = getIntent().getStringExtra("key_game_load_page");
		return R.layout.video_ad;
	}

	@Override
	public String showTitleName() {
		return titleText4;
	}

	@Override
	protected void initViews() {
		adQuery = new AQuery(this);
		(adQuery.id(R.id.ad_image)).image(urlText, false, true);
		videoView = (VideoView) findViewById(R.id.videoView);
		videoUri = Uri.parse(urlText);
		mediaController = new MediaController(this);
		// The controller is attached but invisible, so no playback controls are shown.
		mediaController.setVisibility(View.INVISIBLE);
		videoView.setMediaController(mediaController);
		videoView.setOnCompletionListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected boolean shouldRegisterReceiver() {
		return false;
	}

	@Override
	protected void registerFilters(IntentFilter filter) {

	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The back key opens the splash screen in a new task while the main UI is not ready. The
    	// event is still passed to the default handling afterwards.
    	if(keyCode == KeyEvent.KEYCODE_BACK && !MainActivityNEW.uiReady){
			Intent intent = new Intent(this, SplashActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
    	}

        return super.onKeyDown(keyCode, event);
    }
	@Override
	public void onCompletion(MediaPlayer mp) {
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onStart() {
		// Runs each time the activity becomes visible, so the URI is set again after any earlier
		// stopPlayback.
		videoView.setVideoURI(videoUri);

		videoView.start();
		super.onStart();
	}

	@Override
	public void onPause() {

		// The position is read before stopPlayback, which releases the player.
		savedPosition = videoView.getCurrentPosition();
		videoView.stopPlayback();

		super.onPause();

	}

	@Override
	public void onResume() {

		// Only a position saved by onPause triggers a restart. Example: paused at 12000 ms,
		// playback resumes, seeks to 12000 and the position is reset to -1 so it is not reused.
		if (savedPosition >= 0) {
			videoView.setVideoURI(videoUri);
			videoView.start();
			videoView.seekTo(savedPosition);
			savedPosition = -1;
		}
		super.onResume();
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Toast.makeText(this,R.string.error_msg_unexpected,Toast.LENGTH_LONG);
		return false;
	}
}
