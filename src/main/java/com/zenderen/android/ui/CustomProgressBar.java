/*
 * Draws a horizontal rounded bar whose filled part follows progress over maxValue, with a text
 * label centred above it. Each setter stores its value and calls invalidate, so the next onDraw
 * rebuilds the track, the fill and the label from the current fields. onMeasure asks for one line
 * of text plus twice the bar height, and onDraw pins the bar to the bottom padding edge with the
 * text above it.
 */
package com.zenderen.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 横向进度条，进度上方居中显示 {@link BarTextGenerator} 生成的文字（默认为百分比）
 */
public class CustomProgressBar extends View {

    /**
     * Called on every draw; returning null draws no label.
     */
    public interface BarTextGenerator {
        String generateText(CustomProgressBar bar, long progress, long max);
    }

    private long maxValue = 100;
    private long progress;
    private BarTextGenerator barTextGenerator;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setColor(Color.parseColor("#FF8400"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setBarTextGenerator(BarTextGenerator barTextGenerator) {
        this.barTextGenerator = barTextGenerator;
        invalidate();
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Without a generator the percentage is integer-truncated: progress 37 of max 120 gives 3700 /
     * 120 = 30, so "30%". A max of zero or below gives "0%" instead of dividing by zero. Progress
     * is not clamped here, so 150 of 100 reads "150%".
     */
    private String generateText() {
        if (barTextGenerator != null) {
            return barTextGenerator.generateText(this, progress, maxValue);
        }
        return maxValue <= 0 ? "0%" : progress * 100 / maxValue + "%";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Font spacing is rounded to the nearest pixel. The second bar height leaves a gap between
        // text and bar, and resolveSize fits the total into the parent's height spec.
        int textHeight = (int) (textPaint.getFontSpacing() + 0.5f);
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        int height = resolveSize(textHeight + barHeight * 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        float bottom = getHeight() - getPaddingBottom();
        float top = bottom - barHeight;
        float radius = barHeight / 2;

        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);

        // The ratio is clamped to 0..1 so the fill never leaves the track: 150 of 100 gives 1, and
        // -5 of 100 gives 0.
        float ratio = maxValue <= 0 ? 0 : Math.min(1f, Math.max(0f, (float) progress / maxValue));
        rect.set(left, top, left + (right - left) * ratio, bottom);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);

        String text = generateText();
        if (text != null) {
            // The baseline sits half a bar height above the track, minus the descent, so the
            // lowest glyph parts end half a bar above it.
            canvas.drawText(text, (left + right) / 2, top - barHeight / 2 - textPaint.descent(), textPaint);
        }
    }
}
