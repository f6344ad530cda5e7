/*
 * Shows a six-page intro in a ViewPager, one inflated image page per drawable, with one dot per
 * page in indicatorContainer and the first dot selected. Page changes and the two buttons are
 * handled by helper listener classes that each get this activity. openLogin and openMain are the
 * two exits, and both finish the guide so that back does not return to it. Umeng analytics is told
 * of each resume and pause.
 */
package com.talsafen.sfly.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {

    private ViewPager viewPager;
    ViewPager pager;
    LinearLayout indicatorContainer;
    Button skipButton;
    Button finishButton;
    TextView titleText, descriptionText;
    private List<View> pageViews;
    private ImageView guideImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        viewPager = (ViewPager) findViewById(R.id.pager);
        indicatorContainer = (LinearLayout) findViewById(R.id.guide_indicator_container);
        skipButton = (Button) findViewById(R.id.skip_button);
        finishButton = (Button) findViewById(R.id.finish_button);
        titleText = (TextView) findViewById(R.id.guide_title);
        descriptionText = (TextView) findViewById(R.id.guide_description);
        // Looked up by the same id as viewPager, so both fields point at one view.
        pager = (ViewPager) findViewById(R.id.pager);
        guideImage = (ImageView) findViewById(R.id.guide_image);

        initPages();
        viewPager.setAdapter(new GuidePagerAdapter(this,pageViews));
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
        skipButton.setOnClickListener(new GuideNextClickListener(this));
        finishButton.setOnClickListener(new GuideSkipClickListener(this));
    }

    final void openLogin(){
        Intent intent = new Intent(this, LoginActivity.class);
        Bundle bundle = new Bundle();
        // LoginActivity reads this guide flag and only then sets up its title bar actions.
        bundle.putBoolean("guide",true);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_guide, menu);
        return true;
    }

    final void openMain(){
        startActivity(new Intent(this, MainActivityNEW.class));
        finish();
    }

    private void initPages(){

        pageViews = new ArrayList<View>();
        // The length of this array sets both the page count and the dot count; adding a drawable
        // here adds one page and one dot.
        int[] imageResIds = new int[]{R.drawable.guide_intro_page_1, R.drawable.guide_intro_page_2,R.drawable.guide_intro_page_3,R.drawable.guide_intro_page_4,R.drawable.guide_intro_page_5, R.drawable.guide_intro_page_6};
        for(int i=0; i<imageResIds.length; i++){
            pageViews.add(createPageView(imageResIds[i]));
        }
        initIndicators(imageResIds.length);

    }

    private void initIndicators(int size){
        for(int i=0; i<size; i++){
            indicatorContainer.addView(createIndicatorView());
        }
        // Selecting dot 0 matches page 0, which the pager shows first; with an empty array
        // getChildAt(0) would return null.
        indicatorContainer.getChildAt(0).setSelected(true);
    }

    private View createIndicatorView(){
        // With a null parent the dot root's XML layout_ attributes are dropped, so addView gives
        // each dot the container's default layout params.
        return LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_dot, null);
    }


    private View createPageView(int imageResId){
        View pageView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_guide, null);
        ImageView imageView = (ImageView) pageView.findViewById(R.id.guide_image);
        imageView.setImageResource(imageResId);
        return pageView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume and pause calls are paired so the analytics library can time each visit to
        // this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
