/*
 * Acts as a collapsible header that a StickyNestedScrollingView moves by translating it on the Y
 * axis between a sticky minimum and its full measured height. onMeasure records the full height
 * and, once the sticky view is found, fixes the sticky height from either the stickyHeight
 * attribute or that view's measured height. applyOffsetYDiff applies scroll deltas within those
 * bounds to both this header and a given view, and onActive and isMax report the resulting
 * position.
 */
package com.ralrarix.motorfans.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralrarix.motorfans.R;

public final class StickyHeaderView extends RelativeLayout implements
        StickyNestedScrollingView.HeaderView {

    private int configuredStickyHeight = 0;

    @Nullable
    private View stickyView;
    /**
     * Lower bound for the translation; never negative.
     */
    private int stickyHeightPx;
    /**
     * Upper bound for the translation, set on every measure pass.
     */
    private int maxHeight;
    private View child;

    public StickyHeaderView(@NonNull Context context) {
        super(context);
        readStyleAttrs(null);
    }

    public StickyHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readStyleAttrs(attrs);
    }

    public StickyHeaderView(@NonNull Context context, @Nullable AttributeSet
            attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttrs(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StickyHeaderView(@NonNull Context context, @Nullable AttributeSet
            attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readStyleAttrs(attrs);
    }

    private void readStyleAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable
                .StickyHeaderView);
        // -1 means the sticky height is measured from the sticky child
        configuredStickyHeight = (int) typedArray.getDimension(R.styleable.StickyHeaderView_stickyHeight, -1f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height spec of 0 is UNSPECIFIED, so the header measures to its content's full natural
        // height, which becomes maxHeight.
        super.onMeasure(widthMeasureSpec, 0);
        maxHeight = getMeasuredHeight();
        Log.d("tmsg","mMaxHeight"+maxHeight);
        final int childCount = getChildCount();
        if (childCount != 1) throw new IllegalStateException("must have only one child, now is: " + childCount);
        child = getChildAt(0);
        Log.d("tmsg","cmh"+child.getMeasuredHeight());
        // The sticky height is worked out only until the sticky view is found; until then each
        // measure pass tries again and sets stickyHeightPx to max(0, configured), which is 0 when
        // the attribute is absent.
        if (stickyView == null) {
            stickyView = findViewById(R.id.nsp_sticky);
            if (stickyView != null && configuredStickyHeight == -1) {
                measureChild(stickyView, widthMeasureSpec, heightMeasureSpec);
                stickyHeightPx = stickyView.getMeasuredHeight();
            } else {
                stickyHeightPx = Math.max(0, configuredStickyHeight);
            }
        }
    }

    @Override
    public int stickyHeight() {
        return stickyHeightPx;
    }

    @Override
    public boolean onActive(){
        // True only while the header is translated above the sticky minimum, e.g. translation 120
        // with sticky height 50.
        return getTranslationY() > stickyHeightPx;
    }

    @Override
    public boolean isMax(){
        // Exact equality works because applyOffsetYDiff clamps to exactly maxHeight.
        return getTranslationY() == maxHeight;
    }

    @Override
    public float applyOffsetYDiff(float diff,View child) {
        float currentTranslationY = getTranslationY();
        float nextTranslation = currentTranslationY + diff;
        if (nextTranslation < 0) nextTranslation = 0;
        // This bound already covers the check above, since stickyHeightPx is never negative.
        if (nextTranslation < stickyHeightPx) nextTranslation = stickyHeightPx;
        if (nextTranslation > maxHeight) nextTranslation = maxHeight;
        setTranslationY(nextTranslation);
        child.setTranslationY(nextTranslation);
        // Returns 0 when clamping left the position unchanged, otherwise the full requested diff
        // even if it was cut short; e.g. sticky 50, max 300, at 60 with diff -30 moves to 50 and
        // returns -30, while at 50 the same diff returns 0.
        if(currentTranslationY == nextTranslation){
            return 0.0f;
        }else{
            return diff;
        }
    }
}
