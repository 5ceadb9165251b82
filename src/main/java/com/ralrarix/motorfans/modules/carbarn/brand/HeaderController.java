/*
 * Moves a floating header view between its original parent and a sticky container as the page
 * scrolls, and fades the title bar in. onScroll is the single entry point. While the scroll
 * distance is at most minHeight (the theme's actionBarSize), the view stays in its original parent
 * and applyScrollOffset interpolates its left margin and height. Past that distance,
 * moveToStickyContainer reparents it into the container with fixed collapsed values. Each state
 * transition is reported once to the OnStateChangedListener, and updateAlpha sets the title bar's
 * alpha in proportion to the distance.
 */
package com.ralrarix.motorfans.modules.carbarn.brand;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.spdao.DayNightDao;

/**
 * 负责 "品牌标签" 的状态切换
 *
 */
@Deprecated
class HeaderController {

    private static final String TAG = "HeaderController";

    /**
     * 起始左边距
     */
    private final int startMargin;
    /**
     * 左边距的变化范围
     */
    private final int marginRange;
    /**
     * Target parent once the scroll passes minHeight; the view is attached here with fixed
     * collapsed layout params.
     */
    private FrameLayout stickyContainer;
    private final View titleBar;
    /**
     * The parent the view had at construction; the view is put back here whenever the scroll
     * returns within minHeight.
     */
    private ViewGroup originalParent;
    private ViewGroup floatingView;
    /**
     * maxHeight is 70dp. The constructor replaces minHeight with the theme's actionBarSize, and it
     * serves both as the stick threshold and as the divisor in the offset and alpha math.
     */
    private int maxHeight, minHeight;
    /**
     * 状态变化监听
     */
    private final OnStateChangedListener stateListener;
    /**
     * 当前状态
     */
    private int state = OnStateChangedListener.STATE_NOT_STICKY;
    /**
     * Params object captured at construction and handed back to the view each time it returns to
     * its original parent.
     */
    private ViewGroup.LayoutParams originalParams;
    /**
     * Starts at 0 and holds the last alpha applied, so unchanged values are skipped.
     */
    private float lastAlpha;

    /**
     *
     * @param marginRange 粘连后的左边距
     */
    public HeaderController(FrameLayout stickyContainer,
                            View titleBar,
                            ViewGroup floatingView,
                            int marginRange,
                            OnStateChangedListener stateListener) {

        this.stickyContainer = stickyContainer;
        this.titleBar = titleBar;
        this.floatingView = floatingView;
        this.stateListener = stateListener;

        // The view must already have a parent here, because that parent is remembered as the place
        // to restore it.
        originalParent = (ViewGroup) floatingView.getParent();
        maxHeight = DisplayUtils.convertDpToPx(floatingView.getContext(), 70);
        minHeight = DisplayUtils.convertDpToPx(floatingView.getContext(), 44);
        startMargin = DisplayUtils.convertDpToPx(floatingView.getContext(), 14);

        // Stored as the distance from startMargin, so startMargin + marginRange equals the
        // constructor argument. For example, an argument of 90px with a startMargin of 30px stores
        // 60.
        this.marginRange = marginRange-startMargin;

        // 获取标准的actionBarSize
        TypedArray typedArray = floatingView.getContext()
                .obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // Falls back to 44dp if the theme does not define actionBarSize.
        float actionBarSize = typedArray.getDimension(0,
            DisplayUtils.convertDpToPx(floatingView.getContext(),44)
                );
        typedArray.recycle();

        // This overwrites the 44dp value set above, so the threshold follows the theme's action
        // bar height.
        minHeight = (int) actionBarSize;

        originalParams = floatingView.getLayoutParams();
    }

    /**
     *
     * @param scrollY    总共滑出去了多少
     * @param marginEnd  滑动上限，超过则不处理
     * @param titleBarH titleBar 的高度
     */
    public void onScroll(int scrollY, int marginEnd, int titleBarH) {

        // Beyond marginEnd the call returns before any state, layout or alpha change, so the last
        // applied values remain.
        if (scrollY > marginEnd) {
            // do nothing
            return;
        }

        //dp44
        if (scrollY <= minHeight) {
            // The listener hears only transitions, while the reparent and offset below still run
            // on every call.
            if (state != OnStateChangedListener.STATE_NOT_STICKY) {
                state = OnStateChangedListener.STATE_NOT_STICKY;
                if (null != stateListener) {
                    stateListener.onStateChanged(state);
                }
            }
            moveToOriginalParent();
            // Runs after the reparent, so it edits the params the view holds in its original
            // parent.
            applyScrollOffset(scrollY);
        } else {

            if (state != OnStateChangedListener.STATE_STICKY) {
                state = OnStateChangedListener.STATE_STICKY;
                if (null != stateListener) {
                    stateListener.onStateChanged(state);
                }
            }
            // This returns at once when the view is already in the container, so further scrolls
            // past the threshold only refresh the alpha.
            moveToStickyContainer();
        }

        updateAlpha(scrollY);
    }

    /**
     * 根据滑出去的高度来改变透明度
     *
     * @param scrollY 当前滑出去的高度
     */
    private void updateAlpha(int scrollY) {

        // The distance is clamped to minHeight, so alpha rises from 0 to 1 over the first
        // minHeight pixels and then stays at 1. For example, a minHeight of 100 and a scrollY of
        // 40 give 0.4.
        float alpha = ((float) Math.min(scrollY, minHeight)) / minHeight;

        // Because lastAlpha starts at 0, a first call with scrollY 0 leaves the title bar
        // untouched.
        if (lastAlpha == alpha) {
            return;
        }

        lastAlpha = alpha;

        // The base color follows the day/night setting, and only its alpha varies with the scroll.
        DisplayUtils.setAlphaAndColor(titleBar, DayNightDao.isNight()?R.color.black:R.color.white, alpha);
    }

    /**
     * 将原始位置还原
     */
    private void moveToOriginalParent() {
        ViewGroup currentParent = (ViewGroup) this.floatingView.getParent();

        // Returns early when the view is already in place, so the method can be called on every
        // scroll event.
        if (originalParent.equals(currentParent)) {
            return;
        }

        //将view 移回原始父布局下
        currentParent.removeView(floatingView);
        // Restores the saved params before re-adding the view; the applyScrollOffset call that
        // follows in onScroll then rewrites their margin and height.
        this.floatingView.setLayoutParams(originalParams);
        originalParent.addView(this.floatingView);
    }

    private void applyScrollOffset(int scrollY) {
        // 根据滑动距离调整左边距和高度
        try {
            // If the params are not MarginLayoutParams, the cast throws and the exception is
            // printed, leaving the layout unchanged.
            ViewGroup.MarginLayoutParams originalLP = (ViewGroup.MarginLayoutParams) floatingView.getLayoutParams();

            // Integer linear interpolation from startMargin at scrollY 0 to startMargin +
            // marginRange at minHeight. For example, startMargin 30, marginRange 60, minHeight 100
            // and scrollY 50 give 30 + 3000/100 = 60.
            originalLP.leftMargin = startMargin + marginRange * scrollY / minHeight;
            // Shrinks from maxHeight at 0 to minHeight at minHeight. With maxHeight 160, minHeight
            // 100 and scrollY 50, the result is 160 + 50 - 80 = 130.
            originalLP.height = maxHeight + scrollY - maxHeight * scrollY / minHeight;

            this.floatingView.setLayoutParams(originalLP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void moveToStickyContainer() {

        ViewGroup currentParent = (ViewGroup) this.floatingView.getParent();

        if (stickyContainer.equals(currentParent)) {
            // do nothing
            return;
        }
        // Sets the current params to the fully collapsed values (left margin startMargin +
        // marginRange, height minHeight) while the view is still in its old parent.
        this.applyScrollOffset(minHeight);

        try {
            // Fresh FrameLayout params for the container, using wrap-content width and the saved
            // height.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, originalParams.height
            );
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = originalParams.height;
            // Same left margin that applyScrollOffset gives at scrollY equal to minHeight, so the
            // position is continuous at the switch.
            lp.leftMargin = startMargin+marginRange;

            //粘接到了顶部，则将view 移动到 container下
            currentParent.removeView(floatingView);
            stickyContainer.addView(floatingView);
            floatingView.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives STATE_STICKY (1) or STATE_NOT_STICKY (2) each time onScroll crosses the minHeight
     * threshold.
     */
    public interface OnStateChangedListener {

        /**
         * 非粘连状态，显示原始Layout
         */
        int STATE_NOT_STICKY = 2;
        /**
         * 粘连状态
         */
        int STATE_STICKY = 1;

        /**
         * @param state {@link #STATE_STICKY} 或 {@link #STATE_NOT_STICKY}
         */
        void onStateChanged(int state);
    }

}
