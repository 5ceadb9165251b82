/*
 * Runs a full-screen 3, 2, 1, GO countdown and then opens the riding screen. The first onResume
 * starts a chain of scale animations on mTextCount. The end of each animation switches the text,
 * advances countIndex and starts the next animation. When the text changes to "1", the riding
 * service is started ahead of time. After the GO animation ends, RidingActivity is opened and this
 * activity finishes. Back presses are ignored. onDestroy swaps in a no-op listener and cancels the
 * animation, so the chain stops.
 */
package com.ralrarix.motorfans.map;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.framework.BaseActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.CondensedTextView;

/**
 * 倒计时3、2、1,go
 */
public class RidingCountActivity extends BaseActivity {

    /**
     * 0=3,1=2,2=1,3=GO
     */
    byte countIndex = 0;

    /**
     * 倒计时是否已开始
     */
    boolean countStarted = false;

    @BindView(R.id.tv_count)
    CondensedTextView mTextCount;

    /**
     * @param srcView 要实现变身的起始View
     */
    public static void newInstance(Activity context, View srcView) {
        // Scales the new activity up from srcView's whole bounds, at offset 0,0 with its full
        // width and height. srcView must already be laid out, or the animation starts from zero
        // size.
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeScaleUpAnimation(srcView, 0, 0, srcView.getWidth(), srcView.getHeight());
        Intent starter = new Intent(context, RidingCountActivity.class);
        ActivityCompat.startActivity(context, starter, optionsCompat.toBundle());
    }

    @Override
    protected void setWindowFeature() {
        super.setWindowFeature();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar color can only be set from API 21 (Lollipop). Older versions keep the
            // theme's default.
            getWindow().setStatusBarColor(Color.parseColor("#32333f"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the chain on the first resume only; later resumes let the running chain continue.
        if (!countStarted) {
            countStarted = true;
            // The flag keeps a second resume, for example after the screen turns back on, from
            // starting a second overlapping animation chain.
            startCountAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling an animator also delivers onAnimationEnd to its listener. Setting the no-op
        // listener first keeps the chain from advancing or launching RidingActivity after this
        // activity is destroyed.
        mTextCount.animate().setListener(new NoOpAnimatorListener()).cancel();
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // The count text starts at zero scale, so the first animation grows it from nothing.
        mTextCount.setScaleX(0f);
        mTextCount.setScaleY(0f);
    }

    @Override
    protected void initListener() {

    }

    final void startCountAnimation() {
        // ViewPropertyAnimator keeps one listener per view, and each call replaces it. Every step
        // lasts 400 ms, so the four steps 3, 2, 1 and GO take about 1.6 s before the riding screen
        // opens.
        mTextCount.animate().scaleX(1.3f).scaleY(1.3f).setDuration(400).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Trace: the end at index 0 shows "2" and moves to 1. The end at 1 shows "1",
                // starts the service and moves to 2. The end at 2 shows "GO" and moves to 3. The
                // end at 3 leaves the screen.
                switch (countIndex) {
                    case 0:
                        mTextCount.setText("2");
                        break;
                    case 1:
                        mTextCount.setText("1");
                        // 提前开始骑行服务
                        RidingMemoryCache.getInstance().startRidingService();
                        break;
                    case 2:
                        mTextCount.setText("GO");
                        break;
                    case 3:
                        // Returns instead of breaking, so countIndex stops at 3 and no further
                        // animation is started.
                        goToRidingAndFinish();
                        return;
                }

                // countIndex only reaches 0 to 3 before the chain ends, so the byte cannot
                // overflow.
                countIndex += 1;
                startCountAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    // Do nothing.
    @Override
    public void onBackPressed() {
    }

    final void goToRidingAndFinish() {
        RidingActivity.startSelf(this);
        // Finishing removes the countdown from the back stack, so leaving the riding screen does
        // not return here.
        finish();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_count_riding;
    }

    /**
     * Used only in onDestroy, to make the cancel call a silent stop.
     */
    class NoOpAnimatorListener implements Animator.AnimatorListener{

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
}
