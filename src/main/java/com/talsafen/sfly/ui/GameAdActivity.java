/*
 * Shows a game ad screen: the title and image address come from the starting intent, the image is
 * loaded into ad_image, and a tap on the image is handled by GameAdClickListener, which gets this
 * activity. All intent extras are read inside getLayoutId, so showTitleName and initViews see the
 * intent values only after that call has run. AppDownloadManager's shared instance is fetched in
 * initViews.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.DownloadListener;
import com.talsafen.sfly.data.bean.RewardDownloadBean;
import com.talsafen.sfly.manager.AppDownloadManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;

public class GameAdActivity extends BaseActivity implements DownloadListener<RewardDownloadBean> {

    String titleText2 = "";
    AppDownloadManager settingsManager;
    private AQuery imageQuery;
    private ImageView adImage;
    private String imageUrl = "";

    String downloadValue = "";
    String pageValue = "";

    @Override
    protected int getLayoutId() {
        // getStringExtra returns null for a missing key, so a missing extra replaces the
        // empty-string default with null; showTitleName then returns null and AQuery is handed a
        // null address.
        titleText2 = getIntent().getStringExtra("key_game_load_title");
        imageUrl = getIntent().getStringExtra("key_game_load_url");
        downloadValue = getIntent().getStringExtra("key_game_load_DOWN");
        pageValue = getIntent().getStringExtra("key_game_load_page");

        return R.layout.game_ad;
    }

    @Override
    public String showTitleName() {
        return titleText2;

    }


    @Override
    protected void initViews() {
        imageQuery = new AQuery(this);
        // AQuery's image(url, memCache, fileCache) form is used here with the memory cache off and
        // the file cache on, so the picture comes from disk or the network each time the screen
        // opens, not from memory.
        imageQuery.id(R.id.ad_image).image(imageUrl,false,true);
        adImage = (ImageView) findViewById(R.id.ad_image);
        settingsManager = AppDownloadManager.getInstance();
        adImage.setOnClickListener(new GameAdClickListener(this));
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
        // On the back key, if the main screen has not set uiReady, the splash screen is started,
        // and the key still goes on to default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && !MainActivityNEW.uiReady){
            Intent intent = new Intent(GameAdActivity.this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoading(RewardDownloadBean data, long total, long progress, boolean isUploading) {

    }

    @Override
    public void onSuccess(RewardDownloadBean data, ResponseInfo<File> responseInfo) {

    }

    @Override
    public void onFailure(RewardDownloadBean data, HttpException error, String msg) {

    }

    @Override
    public void onStart(RewardDownloadBean data) {

    }

    @Override
    public void onCancel(RewardDownloadBean data) {

    }
}
