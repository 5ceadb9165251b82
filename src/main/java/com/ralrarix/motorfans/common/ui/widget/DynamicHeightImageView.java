/*
 * Keeps the width it is given and sets its height from the drawable's aspect ratio, falling back
 * to normal measuring when that ratio or the width is not known.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 宽度固定、高度随图片比例变化的图片：图片载入后按其宽高比算出高度
 */
public class DynamicHeightImageView extends AppCompatImageView {

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Falls back when there is no drawable, when its intrinsic size is not positive (as with
        // plain color drawables), or when the width spec is UNSPECIFIED and so carries no usable
        // width.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            // Integer math truncates: width 1080 and a 800x600 drawable give 1080*600/800 = 810.
            // The height spec is not consulted here.
            int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
