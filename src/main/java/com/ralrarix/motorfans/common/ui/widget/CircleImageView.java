/*
 * Draws its image clipped to the largest circle centered in the view; for example a 100x60 view
 * gets a circle of radius 30 at (50, 30). The path is rebuilt on every draw, so size changes are
 * followed. A view with zero width or height draws without clipping. The canvas is saved and
 * restored around the drawing, so the clip does not spill into later drawing.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形裁剪的图片（头像）
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Reused across draws so onDraw does not allocate a new path each frame.
     */
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
