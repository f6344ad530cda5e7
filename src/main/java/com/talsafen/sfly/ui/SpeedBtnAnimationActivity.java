/*
 * Starts two background loads in onCreate, a worker thread over installed apps and an API speed
 * request, and shows a waiting dialog. The first focus gain after windowReady is set sends message
 * 4 to updateHandler, and only once. The animation steps chain through their end listeners:
 * slideInAnimation leads to fadeInAnimation and then slideUpAnimation, slideDownAnimation leads to
 * slideOutAnimation, and fadeOutAnimation closes the screen. A step index from 0 to 6 chooses
 * which image each step shows or hides.
 */
package com.talsafen.sfly.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.NetSpeedListener;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.data.bean.NetSpeedBean;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.FileLogger;

import java.util.ArrayList;

/*
  Plays the speed check animation while the installed app list and the network status are loaded.
 */
public class SpeedBtnAnimationActivity extends Activity {
    private View rootView;
    ImageView animImage15, animImage16;
    LinearLayout animLayout1, animLayout2;
    TextView animText11, animText12, animText15, animText17, animText18;
    TextView animText13, animText14, animText16;
    ImageView animImage17, animImage18, animImage19, animImage20, animImage21, animImage22, animImage23, animImage24,
            animImage25, animImage26, animImage27, animImage28, animImage29, animImage30, animImage31, animImage32,
            animImage33, animImage34;
    ImageView animImage1, animImage2, animImage3, animImage4, animImage5, animImage6, animImage7, animImage8,
            animImage9, animImage10, animImage11, animImage12, animImage13, animImage14;
    TextView animText1, animText2, animText3, animText4, animText5, animText6, animText7, animText8, animText9, animText10;
    /**
     * Set at the end of onCreate and cleared once message 4 is sent, so the start message goes out
     * at most once per instance.
     */
    private boolean pendingStart = false;
    /**
     * Speed status results reach SpeedStatusListener through the NetSpeedListener wrapper passed
     * to ApiService.
     */
    ResponseCallback<NetSpeedBean> listener = new SpeedStatusListener(this);
    NetSpeedListener statusCallback = new NetSpeedListener(listener);
    Dialog loadingDialog;
    boolean animationDone;
    Handler updateHandler = new UpdateHandler(this);
    /**
     * Starts false; a focus gain triggers the start only when this and pendingStart are both true.
     */
    boolean windowReady = false;
    /**
     * While true, every slideOutAnimation call also makes animImage18 invisible right after its
     * slide starts.
     */
    boolean firstRun = true;
    /*
    The system installed application information list.
     */
    ArrayList<PackageInfo> installedApps = new ArrayList<PackageInfo>();
    /**
     * Created with the instance and started in onCreate; a Thread can be started only once, so it
     * cannot be run again on the same instance.
     */
    private Thread workerThread = new Thread(new InstalledAppsLoader(this));
    Handler finishHandler = new FinishHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_btn_animation);
        initViews();
        // Get the data of installed application.
        workerThread.start();
        // Get network status.
        ApiService.getSpeedStatus(statusCallback);
        // On a new instance the dialog is always null here, so it is built on every onCreate and
        // then shown.
        if (loadingDialog == null) {
            // Show a waiting dialog.
            loadingDialog = DialogHelper.getInstance().genDialog(this, getString(R.string.speedtest_wait));
        }
        loadingDialog.show();
        FileLogger.logV("onCreate+++++");
        // Set last, so the first focus gain after the window is ready can send the start message.
        pendingStart = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus may arrive before windowReady is set; then nothing is sent, and a later focus gain
        // with all three true starts the animation.
        if (hasFocus && windowReady && pendingStart) {
            FileLogger.logV("onWindowFocusChanged ++++");
            updateHandler.sendEmptyMessage(4);
            pendingStart = false;
        }
    }

    /*
   Binds the animation views.
    */
    private void initViews() {
        // Only looks up the views; the animation methods change their position and visibility
        // later.
        animImage18 = (ImageView) findViewById(R.id.animImage18);
        animImage19 = (ImageView) findViewById(R.id.animImage19);
        animImage20 = (ImageView) findViewById(R.id.animImage20);
        animImage17 = (ImageView) findViewById(R.id.animImage17);
        animText13 = (TextView) findViewById(R.id.animText13);

        animImage22 = (ImageView) findViewById(R.id.animImage22);
        animImage23 = (ImageView) findViewById(R.id.animImage23);
        animImage24 = (ImageView) findViewById(R.id.animImage24);
        animImage21 = (ImageView) findViewById(R.id.animImage21);
        animText14 = (TextView) findViewById(R.id.animText14);

        animImage26 = (ImageView) findViewById(R.id.animImage26);
        animImage27 = (ImageView) findViewById(R.id.animImage27);
        animImage28 = (ImageView) findViewById(R.id.animImage28);
        animImage25 = (ImageView) findViewById(R.id.animImage25);
        animText15 = (TextView) findViewById(R.id.animText15);


        animImage30 = (ImageView) findViewById(R.id.animImage30);
        animText16 = (TextView) findViewById(R.id.animText16);

        animImage31 = (ImageView) findViewById(R.id.animImage31);
        animImage29 = (ImageView) findViewById(R.id.animImage29);
        animText17 = (TextView) findViewById(R.id.animText17);

        animImage33 = (ImageView) findViewById(R.id.animImage33);
        animText18 = (TextView) findViewById(R.id.animText18);

        animImage34 = (ImageView) findViewById(R.id.animImage34);
        animImage32 = (ImageView) findViewById(R.id.animImage32);
        animText1 = (TextView) findViewById(R.id.animText1);

        animImage2 = (ImageView) findViewById(R.id.animImage2);
        animText2 = (TextView) findViewById(R.id.animText2);

        animImage3 = (ImageView) findViewById(R.id.animImage3);
        animImage1 = (ImageView) findViewById(R.id.animImage1);
        animText3 = (TextView) findViewById(R.id.animText3);

        animImage5 = (ImageView) findViewById(R.id.animImage5);
        animText4 = (TextView) findViewById(R.id.animText4);

        animImage6 = (ImageView) findViewById(R.id.animImage6);
        animImage4 = (ImageView) findViewById(R.id.animImage4);
        animText5 = (TextView) findViewById(R.id.animText5);

        animImage8 = (ImageView) findViewById(R.id.animImage8);
        animText6 = (TextView) findViewById(R.id.animText6);

        animImage9 = (ImageView) findViewById(R.id.animImage9);
        animImage7 = (ImageView) findViewById(R.id.animImage7);
        animText7 = (TextView) findViewById(R.id.animText7);

        animImage11 = (ImageView) findViewById(R.id.animImage11);
        animText8 = (TextView) findViewById(R.id.animText8);

        animImage12 = (ImageView) findViewById(R.id.animImage12);
        animImage10 = (ImageView) findViewById(R.id.animImage10);
        animText9 = (TextView) findViewById(R.id.animText9);

        animImage13 = (ImageView) findViewById(R.id.animImage13);
        animImage14 = (ImageView) findViewById(R.id.animImage14);
        animText10 = (TextView) findViewById(R.id.animText10);
        animLayout1 = (LinearLayout) findViewById(R.id.animLayout1);
        animImage15 = (ImageView) findViewById(R.id.animImage15);
        animImage16 = (ImageView) findViewById(R.id.animImage16);
        animLayout2 = (LinearLayout) findViewById(R.id.animLayout2);
        rootView = findViewById(R.id.animRootView);
        animText11 = (TextView) findViewById(R.id.animText11);
        animText12 = (TextView) findViewById(R.id.animText12);
    }

    /*
    Slides the view down by 1.8 times its height.
     */
    final void slideOutAnimation(final View view, final View view2, final View view3, final View view4, final View view5, final int index) {
        FileLogger.logV("showAnimation++++++++");
        // RELATIVE_TO_SELF makes the Y change 1.8 times the view's own height, so a 100 px tall
        // view ends 180 px lower, and fillAfter keeps it there after 500 ms.
        final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.8F);
        animation.setDuration(500);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Each bringToFront puts its view above its siblings, so after this order view2 is
                // on top, then view3, view4 and view5.
                view5.bringToFront();
                view4.bringToFront();
                view3.bringToFront();
                view2.bringToFront();
                FileLogger.logV("clearAnimation++++++++");
                // The index picks the image to remove: 0 is animImage33, 1 is 31, 2 is 24, 3 is
                // 22, 4 is 27, 5 is 20 and 6 is 18; any other value removes nothing.
                // clearAnimation first drops the kept fill transform, then the view goes GONE.
                switch (index) {
                    case 0:
                        animImage33.clearAnimation();
                        animImage33.setVisibility(View.GONE);
                        break;
                    case 1:
                        animImage31.clearAnimation();
                        animImage31.setVisibility(View.GONE);
                        break;
                    case 2:
                        animImage24.clearAnimation();
                        animImage24.setVisibility(View.GONE);
                        break;
                    case 3:
                        animImage22.clearAnimation();
                        animImage22.setVisibility(View.GONE);
                        break;
                    case 4:
                        animImage27.clearAnimation();
                        animImage27.setVisibility(View.GONE);
                        break;
                    case 5:
                        animImage20.clearAnimation();
                        animImage20.setVisibility(View.GONE);
                        break;
                    case 6:
                        animImage18.clearAnimation();
                        animImage18.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        FileLogger.logV("showAnimation++++++++");
        view.clearAnimation();
        view.startAnimation(animation);
        view.invalidate();
        FileLogger.logV("showAnimation++++++++");
        // Runs right after the slide starts, not when it ends, so on the first run animImage18
        // vanishes at once.
        if (firstRun) {
            animImage18.setVisibility(View.INVISIBLE);
        }
    }

    /*
    Shows the last view and slides the first one to the right, then fades in the next view.
     */
    final void slideInAnimation(final View view, final View view5, final View view6, final View view7, final int index) {
        // view7 is shown and raised before the slide starts, so it sits on top while the first
        // view moves right.
        view7.setVisibility(View.VISIBLE);
        // X moves from 0 to 2.2 widths over 1000 ms, so a 100 px wide view moves 220 px; Y stays
        // put.
        final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 2.2F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setDuration(1000);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        view7.bringToFront();
        view.startAnimation(animation);
        // Setting the listener right after startAnimation still catches the end, because the
        // animation only runs on later frames; the fade and slide steps below use the same order.
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // The index passes through unchanged, so slideUpAnimation shows the image paired
                // with this step.
                fadeInAnimation(view6, view5, index);
            }

            public void onAnimationRepeat(Animation p1) {
            }

        });

    }

    /*
    Fades the view in, then moves the given view.
   */
    final void fadeInAnimation(View view, final View view5, final int index) {
        // Alpha goes from fully transparent to opaque over 700 ms, and fillAfter keeps the view
        // opaque after the end.
        final AlphaAnimation alphaDone = new AlphaAnimation(0, 1);
        alphaDone.setDuration(700);
        alphaDone.setRepeatCount(0);
        alphaDone.setFillAfter(true);
        alphaDone.setFillEnabled(true);
        view.startAnimation(alphaDone);
        alphaDone.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // view5 becomes visible only after the fade ends, and then it is slid.
                view5.setVisibility(View.VISIBLE);
                slideUpAnimation(view5, index);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /*
    Moves the view by its own height.
 */
    final void slideUpAnimation(final View view, final int index) {
        // A positive Y change of 1.0 moves the view down by its full height in 500 ms, so a 100 px
        // view moves 100 px.
        final TranslateAnimation transAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        transAnimation.setDuration(500);
        transAnimation.setRepeatCount(0);
        transAnimation.setFillAfter(true);
        transAnimation.setFillEnabled(true);
        view.startAnimation(transAnimation);
        transAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Shows one image per index: 0 is animImage31, 1 is 32, 2 is 33, 3 is 34, 4 is 30,
                // 5 is 29 and 6 is 17. slideDownAnimation hides the same image for the same index,
                // so the two steps form a show and hide pair.
                switch (index) {
                    case 0:
                        animImage31.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        animImage32.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        animImage33.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        animImage34.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        animImage30.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        animImage29.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        animImage17.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /*
    Moves the view down by three times its height, then starts the slide out step.
     */
    final void slideDownAnimation(final View view, final View view2, final View view3, final View view4, final View view5, final int index) {
        // Moves the view down by three of its own heights in 1000 ms, so a 100 px view moves 300
        // px.
        final TranslateAnimation downAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 3.0F);
        downAnimation.setDuration(1000);
        downAnimation.setRepeatCount(0);
        downAnimation.setFillAfter(true);
        downAnimation.setFillEnabled(true);
        view.startAnimation(downAnimation);
        downAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                FileLogger.logV("zzzx--- index:" + index);
                // Hides the image that slideUpAnimation showed for this index before the slide out
                // step starts.
                switch (index) {
                    case 0:
                        animImage31.clearAnimation();
                        animImage31.setVisibility(View.GONE);
                        break;
                    case 1:
                        animImage32.clearAnimation();
                        animImage32.setVisibility(View.GONE);
                        break;
                    case 2:
                        animImage33.clearAnimation();
                        animImage33.setVisibility(View.GONE);
                        break;
                    case 3:
                        animImage34.clearAnimation();
                        animImage34.setVisibility(View.GONE);
                        break;
                    case 4:
                        animImage30.clearAnimation();
                        animImage30.setVisibility(View.GONE);
                        break;
                    case 5:
                        animImage29.clearAnimation();
                        animImage29.setVisibility(View.GONE);
                        break;
                    case 6:
                        animImage17.clearAnimation();
                        animImage17.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                // view5 is both the view that slides and the first view raised, so it ends beneath
                // view2, view3 and view4.
                slideOutAnimation(view5, view2, view3, view4, view5, index);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /*
    Fades the view out, then closes the screen.
     */
    final void fadeOutAnimation(final View view, final View weakLayer, final int index) {
        // Alpha runs from opaque to transparent over 1000 ms, and fillAfter keeps the view hidden
        // until finish() closes the screen.
        final AlphaAnimation alphaOut = new AlphaAnimation(1, 0);
        alphaOut.setDuration(1000);
        alphaOut.setRepeatCount(0);
        alphaOut.setFillAfter(true);
        alphaOut.setFillEnabled(true);
        view.startAnimation(alphaOut);
        alphaOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // finish() runs only when the fade ends, so the screen stays for the full second.
                finish();
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library can track this screen's
        // sessions.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FileLogger.logV("onPause+++++");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }


}
