/*
 * Caps this FrameLayout's measured height at a maxHeight read from XML attributes at construction.
 * There is no setter, and the one-argument constructor leaves it at -1, which means no cap. When a
 * cap applies, onMeasure rewrites the height spec before measuring. Afterwards it posts a check
 * that tells the listener whether the measured height reached the cap.
 */
package com.ralrarix.motorfans.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralrarix.motorfans.R;

public class MaxHeightFrameLayout extends FrameLayout {
    /**
     * Any value of 0 or less disables capping and the listener in onMeasure.
     */
    private int maxHeight = -1;
    private OnContentHeightJudgedListener contentHeightListener;

    public MaxHeightFrameLayout(@NonNull Context context) {
        super(context);
    }

    public MaxHeightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MaxHeightFrameLayout, 0, 0);
        // In pixels, or -1 when unset.
        maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightFrameLayout_maxHeight, -1);
        // The TypedArray goes back to the framework only after the value has been read.
        a.recycle();
    }

    public MaxHeightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No default style is used for maxHeight here; defStyleAttr only reaches super.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MaxHeightFrameLayout, 0, 0);
        maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightFrameLayout_maxHeight, -1);
        a.recycle();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MaxHeightFrameLayout, 0, 0);
        maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightFrameLayout_maxHeight, -1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            final int hMode = MeasureSpec.getMode(heightMeasureSpec);
            int hSize = MeasureSpec.getSize(heightMeasureSpec);

            // The cap keeps a bounded mode and only lowers the size; UNSPECIFIED becomes AT_MOST the
            // max. For example, EXACTLY 1200 with a max of 600 becomes EXACTLY 600, so even
            // match_parent is capped.
            if (hMode == MeasureSpec.EXACTLY && hSize > maxHeight) {
                hSize = maxHeight;
            }

            // Whatever size UNSPECIFIED carried is replaced outright by the max.
            if (hMode == MeasureSpec.UNSPECIFIED) {
                hSize = maxHeight;
            }

            // Caps only lower the size. For example, AT_MOST 400 with a max of 600 stays AT_MOST
            // 400.
            if (hMode == MeasureSpec.AT_MOST && hSize > maxHeight) {
                hSize = maxHeight;
            }

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(hSize,
                    hMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.AT_MOST : hMode);

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Posting runs the check after the current layout pass, and it runs after every capped
            // measure, so the listener may hear the same answer many times. The listener is
            // checked again inside because it can be cleared before the runnable runs.
            if (contentHeightListener != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // >= counts content that fills the cap exactly as over. Example: max 600,
                        // measured 600 gives true; measured 580 gives false.
                        boolean overHeight = getMeasuredHeight() >= maxHeight;
                        if (contentHeightListener != null) {
                            contentHeightListener.onContentHeightJudged(overHeight);
                        }
                    }
                });
            }
        } else {
            // Uncapped layouts measure normally and never call the listener.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public OnContentHeightJudgedListener getOnContentOverHeightListener() {
        return contentHeightListener;
    }

    /**
     * Only consulted when maxHeight is positive.
     */
    public void setOnContentOverHeightListener(OnContentHeightJudgedListener contentHeightListener) {
        this.contentHeightListener = contentHeightListener;
    }

    /**
     * Pixels from XML, or -1 when none was given.
     */
    public int getMaxHeight() {
        return maxHeight;
    }

    public interface OnContentHeightJudgedListener {
        void onContentHeightJudged(boolean isOverHeight);
    }
}
