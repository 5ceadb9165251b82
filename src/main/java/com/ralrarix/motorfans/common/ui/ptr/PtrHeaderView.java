/*
 * Draws a pull-to-refresh header from two image views in one inflated layout. While the user
 * drags, pullView shows one still frame, chosen from the pull percent and loaded through Glide.
 * Once refreshing starts, pullView is hidden and loadingView runs a looping frame animation.
 * PtrFrameLayout drives it through the PtrUIHandler callbacks: reset and prepare stop the
 * animation and bring pullView back, refresh begin swaps the two views, and each position change
 * loads a new frame.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrHeaderView extends LinearLayout implements PtrUIHandler {

    ImageView loadingView;
    ImageView pullView;

    /**
     * Built once in bindViews and set as loadingView's background, so starting and stopping it
     * controls what loadingView shows; the reset, prepare and begin callbacks all use it.
     */
    private AnimationDrawable loadingAnimation;

    /**
     * Indexed by pull progress in 5% steps. Entry k is shown from (k+1)*5 % pull, so the last of
     * the 26 entries needs 130%.
     */
    private static final int[] loadingFrames = new int[]{
            R.drawable.loadingpull1,
            R.drawable.loadingpull2,
            R.drawable.loadingpull3,
            R.drawable.loadingpull4,
            R.drawable.loadingpull5,
            R.drawable.loadingpull6,
            R.drawable.loadingpull7,
            R.drawable.loadingpull8,
            R.drawable.loadingpull9,
            R.drawable.loadingpull10,
            R.drawable.loadingpull11,
            R.drawable.loadingpull12,
            R.drawable.loadingpull13,
            R.drawable.loadingpull14,
            R.drawable.loadingpull15,
            R.drawable.loadingpull16,
            R.drawable.loadingpull17,
            R.drawable.loadingpull18,
            R.drawable.loadingpull19,
            R.drawable.loadingpull20,
            R.drawable.loadingpull21,
            R.drawable.loadingpull22,
            R.drawable.loadingpull23,
            R.drawable.loadingpull24,
            R.drawable.loadingpull25,
            R.drawable.loadingpull26,
    };

    public PtrHeaderView(Context context) {
        // Passes null attributes so both constructors share the same inflate-and-bind path.
        this(context, null);
    }

    public PtrHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        // Inflates into this view itself, which must happen before bindViews because its lookups
        // search the inflated children.
        inflate(getContext(), R.layout.ptr_default_header_view, this);
        bindViews();
    }

    private void bindViews() {
        loadingView = findViewById(R.id.id_loadding_view);
        pullView = findViewById(R.id.id_pull_view);

        // The cast throws ClassCastException unless loading_pull is an animation-list drawable.
        loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_pull);
        loadingView.setBackground(loadingAnimation);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        loadingView.setVisibility(INVISIBLE);
        loadingAnimation.stop();
        pullView.setVisibility(VISIBLE);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        loadingView.setVisibility(INVISIBLE);
        loadingAnimation.stop();
        pullView.setVisibility(VISIBLE);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        loadingView.setVisibility(VISIBLE);
        loadingAnimation.start();
        pullView.setVisibility(INVISIBLE);
        if (pullView != null) {
            // Dropping the last pull frame leaves pullView empty when onUIReset shows it again,
            // until the next position change loads a frame.
            pullView.setImageDrawable(null);
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Scans from the highest 5% step down and stops at the first step the pull has reached, so
        // only one frame is loaded per call. For example, a 42% pull fails every i above 8 and
        // matches i = 8 (40), loading loadingFrames[7]. At i = 0 the test passes for any
        // non-negative percent.
        for (int i = loadingFrames.length; i > -1; i--) {
            if (100 * indicator.getCurrentPercent() >= i * 5) {
                try {
                    // Only an Activity context is checked for being destroyed; any other context
                    // loads the frame directly.
                    if (pullView.getContext() instanceof Activity) {
                        Activity activity = (Activity) pullView.getContext();
                        if (activity == null) return;
                        if (!activity.isDestroyed()) {
                            loadFrame(i);
                        } else {
                            //Activity 已销毁时，只在窗口仍显示时加载图片
                            if (activity.isFinishing() || !activity.getWindow().getDecorView().isShown()) {
                                Log.e("PtrHeaderView", "onUIPositionChange activity is destroyed, failed to load Image in ptr");
                            } else {
                                loadFrame(i);
                            }
                        }
                    } else {
                        loadFrame(i);
                    }
                } catch (Exception e) {
                    // Any failure while loading is reported to Bugly and printed, and pullView is
                    // cleared rather than left on a stale frame.
                    CrashReport.postCatchedException(e);
                    e.printStackTrace();
                    if (pullView != null) {
                        pullView.setImageDrawable(null);
                    }
                }
                break;
            }
        }
    }

    private void loadFrame(int i) {
        // Maps step i to entry i - 1, with step 0 also using entry 0, so the first frame covers
        // both 0% and 5%.
        GlideApp.with(pullView.getContext())
                .load(i == 0 ? loadingFrames[0] : loadingFrames[i - 1])
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerInside()
                .into(pullView);
    }

}
