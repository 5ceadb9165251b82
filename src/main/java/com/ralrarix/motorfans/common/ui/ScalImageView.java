/*
 * ImageView measured as a square whose side is the width it gets from its parent.
 */
package com.ralrarix.motorfans.common.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 按宽度等比缩放的图片：高度始终等于宽度，九宫格里的每张图都是正方形
 */
public class ScalImageView extends AppCompatImageView {

    public ScalImageView(Context context) {
        super(context);
    }

    public ScalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions measures against the width alone.
        // setMeasuredDimension then makes the height equal the measured width; for example, 240
        // wide gives 240 tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
