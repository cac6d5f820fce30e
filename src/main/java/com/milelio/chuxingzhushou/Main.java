/*
 * Plays a splash sequence of four view animations and then replaces itself with LogoActivity. Each
 * animation's end callback starts the next step, either directly or through mainHandler with a
 * delay. The listeners and the handler share the view and animation fields, which initAnimations
 * fills in before the chain starts. Key presses are swallowed while the sequence runs.
 */
package com.milelio.chuxingzhushou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milelio.chuxingzhushou.activity.LogoActivity;
import com.milelio.chuxingzhushou.logic.LogicFace;

/**
 * 程序入口
 *
 */

public class Main extends Activity {
    private Animation showAnimation;// 显示介绍图动画
    private Animation hideAnimation;// 隐藏动画
    private Animation activityshowAnimation;// 显示闪屏动画
    private Animation activityhideAnimation;// 隐藏动画
    private ImageView imageview_logo;
    private ImageView imageview_intro;
    private RelativeLayout relativeMain;

    /**
     * Message codes carried in the what field of messages sent to mainHandler; they only need to
     * differ from each other.
     */
    public static final int SHOW_ANIMATION = 901;
    public static final int HIDE_ANIMATION = 902;
    public static final int START_LOGO = 903;
    public static final int START_APP = 904;
    public static final int ACTIVITY_HIDE = 905;

    /**
     * Drives the splash sequence. When the animations run, the order is activity show, logo hide,
     * intro show, activity hide, then START_LOGO. No case handles START_APP.
     */
    public Handler mainHandler = new Handler() {

        /**
         * 消息处理函数
         */
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler binds to the thread that built the activity, the main
            // thread, so these view changes run on the UI thread.
            switch (msg.what) {
                case SHOW_ANIMATION: {
                    // 设置动画
                    imageview_intro.setAnimation(showAnimation);
                    imageview_intro.setVisibility(View.VISIBLE);
                }
                    break;
                case HIDE_ANIMATION: {
                    imageview_logo.setAnimation(hideAnimation);
                    hideAnimation.start();
                }
                    break;
                case START_LOGO: {
                    Intent i = new Intent();
                    i.setClass(Main.this, LogoActivity.class);
                    startActivity(i);
                    // Finishing here takes the splash off the back stack, so Back pressed in
                    // LogoActivity does not return to it.
                    finish();
                }
                    break;
                case ACTIVITY_HIDE: {
                    // The layout still holds the filled-after show animation, so it is cleared
                    // before the hide animation starts on the same view.
                    relativeMain.clearAnimation();
                    relativeMain.startAnimation(activityhideAnimation);
                }
                    break;
            }
        }
    };


    /**
     * Entry point. It records itself in LogicFace, initialises LogicFace, sets the layout and
     * starts the splash animations; their chain ends in START_LOGO, which goes on to LogoActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is recorded and LogicFace is set up before any layout or animation work
        // starts.
        LogicFace.currentActivity = this;
        LogicFace.init(this);
        setContentView(R.layout.main);
        initAnimations();
    }

    /**
     * 初始化动画
     */
    private void initAnimations() {
        // All the views and animations must be looked up before the last line starts the chain,
        // because each listener uses the next view or animation.
        relativeMain = (RelativeLayout) findViewById(R.id.relative_main);
        activityshowAnimation = AnimationUtils.loadAnimation(this,
                R.anim.activityshow);
        activityhideAnimation = AnimationUtils.loadAnimation(this,
                R.anim.activityhide);
        // Fill-after keeps each view in its end state, so a faded view does not snap back while
        // the next step waits for its delay.
        activityshowAnimation.setFillAfter(true);
        activityhideAnimation.setFillAfter(true);
        activityshowAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The logo starts hiding as soon as the layout finishes showing, with no delay.
                imageview_logo.startAnimation(hideAnimation);
            }
        });
        activityhideAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The last animation hands over to the handler, which opens LogoActivity and
                // finishes this one.
                mainHandler.sendEmptyMessage(START_LOGO);
            }
        });
        imageview_logo = (ImageView) findViewById(R.id.imageView_logo);
        imageview_intro = (ImageView) findViewById(R.id.imageView_intro);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.hide);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.show);
        hideAnimation.setFillAfter(true);
        showAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Waits 200 ms after the logo hides before the intro is shown.
                mainHandler.sendEmptyMessageDelayed(SHOW_ANIMATION, 200);
            }
        });
        showAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Keeps the intro on screen for 500 ms before the whole layout hides. The added
                // delays come to 200 + 500 = 700 ms on top of the four animation durations.
                mainHandler.sendEmptyMessageDelayed(ACTIVITY_HIDE, 500);
            }
        });
        // Starts the chain; everything it needs was set above, so this must stay the last step.
        relativeMain.startAnimation(activityshowAnimation);

    }
    /**
     * Returning true for every key also consumes Back, so the splash can't be left early and only
     * the animation chain moves it on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽所有按键
        return true;
    }
}
