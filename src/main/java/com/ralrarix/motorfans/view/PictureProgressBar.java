/*
 * Horizontal progress bar with fully rounded ends that draws a translucent grey track and then a
 * filled part painted with a two-color linear gradient. The gradient is built lazily in onDraw and
 * cached; a size change or resetGradient clears it so that the next draw rebuilds it. Progress and
 * max are clamped at zero, and a zero value of either draws only the track.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆头的横向进度条：灰色底，已完成部分由起止两色渐变填充
 */
public class PictureProgressBar extends View {
    private static final int TRACK_COLOR = 0x33999999;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int max = 100;
    private int progress = 0;
    @ColorInt
    private int gradientStartColor = 0xFFFF8400;
    @ColorInt
    private int gradientEndColor = 0xFFE5332C;
    private Shader gradient;

    public PictureProgressBar(Context context) {
        this(context, null);
    }

    public PictureProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(TRACK_COLOR);
    }

    public void setMax(int max) {
        // A negative max is stored as 0, which onDraw treats as "draw the track only".
        this.max = Math.max(0, max);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, progress);
        invalidate();
    }

    public void setGradientStartColor(@ColorInt int color) {
        // Changing a color does not rebuild the cached shader or redraw; resetGradient must be
        // called afterwards.
        this.gradientStartColor = color;
    }

    public void setGradientEndColor(@ColorInt int color) {
        this.gradientEndColor = color;
    }

    /**
     * 起止颜色改过之后调用，按新颜色重画
     */
    public void resetGradient() {
        gradient = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient's coordinates depend on the width, so it is dropped here and rebuilt on the
        // next draw.
        gradient = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Skips drawing when padding leaves no room, which also avoids a zero-width gradient.
        if (right <= left || bottom <= top) {
            return;
        }
        // Half the content height as radius makes both ends semicircles.
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);

        if (max <= 0 || progress <= 0) {
            return;
        }
        // Progress above max is capped at a full bar; 30 of 100 on a 200px-wide track puts the end
        // 60px from the left.
        float ratio = Math.min(1f, (float) progress / max);
        if (gradient == null) {
            // The gradient spans the whole track rather than the filled part, so the color at any
            // x stays the same as progress changes.
            gradient = new LinearGradient(left, 0, right, 0, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
        }
        progressPaint.setShader(gradient);
        // 进度很小时也至少画出一个圆头
        float end = Math.max(left + (right - left) * ratio, left + radius * 2);
        // The minimum width is capped at the right edge for tracks narrower than the bar's height.
        rect.set(left, top, Math.min(end, right), bottom);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
