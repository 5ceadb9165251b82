/*
 * Lets an AppBarLayout's banner image zoom when the user drags down past the top, and fades a
 * toolbar in as the bar collapses. onLayoutChild finds the toolbar and banner and records the
 * bar's resting height. During a touch drag, onNestedPreScroll sends over-pull to scaleBanner,
 * which grows the banner, stretches the bar's bottom and reports progress to an optional listener.
 * onStopNestedScroll then calls recoverBanner, which animates the scale back to 1 and tells the
 * listener whether the pull passed the release threshold. The flags isRecovering and isAnimating
 * make scroll events ignored while a recovery runs.
 */
package com.ralrarix.motorfans.modules.home.behavior;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {
    private static final String TAG = "AppBarLayoutOverScrollViewBehavior";
    private static final String OVER_SCROLL_TAG = "overScroll";
    private static final String TOOLBAR_TAG = "toolbar";

    /**
     * Upper bound on the accumulated pull distance, so the banner scale can never exceed 1.5.
     */
    private static final float MAX_OVER_SCROLL = 1000f;
    /**
     * Compared with the accumulated pull distance at release to decide the isExceedReleaseHeight
     * flag passed to the listener.
     */
    private static final float RECOVERY_THRESHOLD = 800;

    /**
     * Both flags are set at the start of a recovery and cleared in onAnimationEnd; while either is
     * set, nested pre-scrolls are dropped.
     */
    private boolean isAnimating = false;

    private boolean isRecovering = false;

    private View zoomBannerView;

    /**
     * Bar height at first layout; a bottom above this value means the banner is stretched.
     * lastBottom is the bottom most recently set by scaleBanner.
     */
    private int initialBottom;
    private int lastBottom;
    private int bannerHeight;

    /**
     * Running total of downward pull in pixels, clamped to MAX_OVER_SCROLL and reset to zero when
     * recovery starts.
     */
    private float overScrollDistance;
    private float scale;

    boolean isDragging;
    private Toolbar toolbar;

    private final AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // Alpha is the collapsed fraction, e.g. offset -150 with a scroll range of 300 gives
            // 0.5, so the toolbar is opaque only when fully collapsed.
            toolbar.setAlpha(Math.abs(i) / (float) appBarLayout.getTotalScrollRange());
        }
    };

    public AppBarLayoutOverScrollViewBehavior() {
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, final AppBarLayout child, int layoutDirection) {
        // The default layout runs first so the bar has its real height before setupBannerSize
        // reads it.
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);

        if (toolbar == null) {
            toolbar = (Toolbar) parent.findViewWithTag(TOOLBAR_TAG);
        }

        // The lookup and size capture happen only once, on the first layout where the banner is
        // found.
        if (zoomBannerView == null) {
            zoomBannerView = parent.findViewById(R.id.iv_zoom_weather_banner);
            if (zoomBannerView != null) {
                setupBannerSize(child);
            }
        }

        // Removing before adding keeps a single registration even though layout runs many times.
        child.removeOnOffsetChangedListener(offsetChangedListener);
        child.addOnOffsetChangedListener(offsetChangedListener);

        return handled;
    }

    @Override
    public boolean onStartNestedScroll(final CoordinatorLayout parent, final AppBarLayout child, final View directTargetChild,
                                       final View target, final int nestedScrollAxes, int type) {

        L.d(TAG, "=====onStartNestedScroll=====" + type);
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  final AppBarLayout child, final View target, final int dx, final int dy, final int[] consumed, int type) {
        L.d(TAG, "=====onNestedPreScroll===== mLastBottom ->" + lastBottom + " child.getBottom()->" + child.getBottom());
        // Fling-driven scrolls (non-touch types) and scrolls during recovery fall through without
        // any handling, not even the default.
        if (isRecovering || isAnimating || type != ViewCompat.TYPE_TOUCH) {
            return;
        }

        // Zooms when pulling down with the bar already fully expanded, or when pushing up while it
        // is still stretched; every other case scrolls the bar normally.
        if (zoomBannerView != null && ((dy < 0 && child.getBottom() >= initialBottom) || (dy > 0 && child.getBottom() > initialBottom))) {
            scaleBanner(child, target, dy);
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, final AppBarLayout child, View target, float velocityX, float velocityY) {
        L.d(TAG, "=====onNestedPreFling=====" + velocityY + " " + target.canScrollVertically(-1));
        //手指向下滑动且列表已在顶部时，拦截快速滑动
        if (velocityY < 0f) {
            if (!target.canScrollVertically(-1)) {
                return true;
            }
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout,
                                 @NonNull AppBarLayout child,
                                 @NonNull View target,
                                 float velocityX,
                                 float velocityY,
                                 boolean consumed) {
        L.d(TAG, "=====onNestedFling=====" + velocityY + " ");
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        L.d(TAG, "=====onStopNestedScroll=====");
        isDragging = false;

        // Only a stretched bar needs recovery; a normal scroll ending leaves the banner alone.
        if (lastBottom > initialBottom) {
            recoverBanner(child);
        }
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }

    private void setupBannerSize(@NonNull AppBarLayout abl) {
        // Child clipping is turned off so the enlarged banner can draw outside its original
        // bounds.
        abl.setClipChildren(false);
        initialBottom = abl.getHeight();
        bannerHeight = zoomBannerView.getHeight();
    }

    private void scaleBanner(AppBarLayout abl, View target, int dy) {
        L.d(TAG, "=====scale=====");
        // Once the bottom has been pushed 450 px or more past its resting value, further drag
        // events leave the banner as it is.
        if (lastBottom - initialBottom >= 450) {
            return;
        }
        // Pulling down gives a negative dy, so negating it grows the distance; pushing up shrinks
        // it again.
        overScrollDistance += -dy;

        overScrollDistance = Math.min(overScrollDistance, MAX_OVER_SCROLL);

        float percent = overScrollDistance / MAX_OVER_SCROLL;

        // The scale stays at 1 until half of MAX_OVER_SCROLL is pulled: 700 px gives percent 0.7
        // and scale 1.2, while 300 px gives 0.8, raised to 1.
        scale = Math.max(1f, (percent + 0.5f));

        // Scaling about the default center pivot pushes the banner's lower edge down by half its
        // extra height, which the next lines mirror; a 600 px banner at scale 1.2 moves the bottom
        // by 300 × 0.2 = 60 px.
        zoomBannerView.setScaleX(scale);
        zoomBannerView.setScaleY(scale);
        //按缩放比例计算Bottom的偏移值
        lastBottom = initialBottom + (int) ((bannerHeight / 2) * (scale - 1));
        L.d(TAG, "mLastBottom :" + lastBottom);
        abl.setBottom(lastBottom);
        // Resets the list's scroll so it stays at its top while the header stretches.
        target.setScrollY(0);

        if (progressChangeListener != null) {
            // Progress reaches 1 at scale 1.3; scale 1.2 gives 0.2 / 0.3 ≈ 0.67.
            float progress = Math.min((scale - 1) / PROGRESS_RANGE, 1f);
            progressChangeListener.onProgressChange(progress, false);
        }

    }

    onProgressChangeListener progressChangeListener;
    /**
     * Scale increase above 1 that maps to full progress.
     */
    private final float PROGRESS_RANGE = 0.3f;

    /**
     * Called with progress on each zoom step and on each recovery frame.
     */
    public interface onProgressChangeListener {
        /**
         * 刷新的进度变化监听器
         *
         * @param progress               进度值，0-1
         * @param isExceedReleaseHeight 是否超过初步判定刷新的高度，{@link #RECOVERY_THRESHOLD}
         */
        void onProgressChange(float progress, boolean isExceedReleaseHeight);
    }

    public void setOnProgressChangeListener(onProgressChangeListener listener) {
        progressChangeListener = listener;
    }
    private Handler handler = new Handler();

    private void recoverBanner(final AppBarLayout abl) {
        // Guards against a second stop event starting another recovery while one runs.
        if (isRecovering) {
            return;
        }

        L.d(TAG, "recovery : " + overScrollDistance + " isAnimate->" + isAnimating);
        // Nothing is done when the pull never added distance.
        if (overScrollDistance > 0) {
            isRecovering = true;
            //判断是否超过指定下拉比例，超过就可以刷新
            final boolean isExceedReleaseThreshold = overScrollDistance > RECOVERY_THRESHOLD;
            // The threshold result is captured first because the distance is cleared here, so the
            // next drag accumulates from zero.
            overScrollDistance = 0;
            if (!isAnimating) {
                isAnimating = true;
                // Animates from the current scale down to 1 over 300 ms.
                ValueAnimator anim = ValueAnimator.ofFloat(scale, 1f).setDuration(300);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float value = (float) valueAnimator.getAnimatedValue();
                        L.d(TAG, "recovery value :" + value + " ," + (lastBottom - ((lastBottom - initialBottom) * valueAnimator.getAnimatedFraction())));
                        zoomBannerView.setScaleX(value);
                        zoomBannerView.setScaleY(value);
                        // The bar's bottom returns to its resting value on the first frame while
                        // only the banner scale eases back.
                        abl.setBottom(initialBottom);
                        if (progressChangeListener != null) {
                            // Progress falls with the scale, and every frame repeats the flag
                            // decided at release, e.g. a release at 850 px reports true
                            // throughout.
                            float progress = Math.min((value - 1) / PROGRESS_RANGE, 1f);
                            progressChangeListener.onProgressChange(progress, isExceedReleaseThreshold);
                        }
                    }
                });

                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        L.d(TAG, "onAnimationEnd");
                        // Clearing the flags here re-enables drag handling, and resetting
                        // lastBottom marks the bar as no longer stretched.
                        isAnimating = false;
                        isRecovering = false;
                        lastBottom = initialBottom;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        L.d(TAG, "onAnimationRepeat");
                    }
                });
                anim.start();
            } else {
                //动画进行中时直接复位
                isRecovering = false;
                zoomBannerView.setScaleX(1f);
                zoomBannerView.setScaleY(1f);
                abl.setBottom(initialBottom);
                if (progressChangeListener != null) {
                    progressChangeListener.onProgressChange(0, isExceedReleaseThreshold);
                }
            }
        }
    }
}
