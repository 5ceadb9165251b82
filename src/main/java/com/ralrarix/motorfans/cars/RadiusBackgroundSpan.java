/*
 * Draws a span's text in a slightly smaller size inside a rounded outline of one colour, using its
 * own Paint rather than the host's. getSize measures the text at textSizeSp and stores that width.
 * draw reuses the stored width for the outline, so it depends on getSize having run for the same
 * range.
 */
package com.ralrarix.motorfans.cars;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.common.utils.Utility;

public class RadiusBackgroundSpan extends ReplacementSpan {
    private Paint paint;
    @ColorInt
    private int color;

    private int radius;
    /**
     * Pixels taken off the text size while drawing, so the glyphs sit inside the outline.
     */
    private float textSizeOffset = 4;
    @Dimension(unit = Dimension.SP)
    private int textSizeSp;
    private int textWidth;
    private final String tag = "RadiusBackgroundSpan";

    /**
     * @param color the color of border
     * @param radius border radius
     * @param textSizeSp border text size
     */
    public RadiusBackgroundSpan(int color, int radius, @Dimension(unit = Dimension.SP) int textSizeSp) {
        super();
        this.color = color;
        this.radius = radius;
        this.textSizeSp = textSizeSp;

        initPaint();
    }

    public RadiusBackgroundSpan(@ColorInt int color) {
        // Defaults: a radius of 6 and, through the next constructor, 12 sp text.
        this(color, 0x06);
    }

    public RadiusBackgroundSpan(int color, int radius) {
        this(color, radius, 0x0C);
    }

    private void initPaint() {
        paint = new Paint();

        paint.setTextSize(Utility.sp2px(textSizeSp));
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // The fm argument is left untouched, so the span does not change line height; only the
        // width comes from this span's own paint.
        textWidth = (int) this.paint.measureText(text, start, end);
        L.d(tag, "getSize = " + textWidth);
        return textWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int textSize = Utility.sp2px(textSizeSp);

        // The box starts the stroke width plus half a pixel to the right of x.
        float px = this.paint.getStrokeWidth();
        float d1= Math.abs(paint.ascent() - this.paint.ascent());
        float d2 = paint.descent() - this.paint.descent();
        // offsetY shifts the outline to centre it against the host text. Example: host ascent -40
        // and descent 10, own ascent -30 and descent 8, give d1 10, d2 2 and offsetY 4, so the box
        // moves up 4 px.
        float offsetY = Math.abs((d1 - d2) / 2);

        RectF rectF = new RectF(x + px + 0.5f, this.paint.ascent() + y - offsetY, textWidth + x + px + 0.5f, this.paint.descent() + y - offsetY);
        canvas.drawRoundRect(rectF, radius, radius, this.paint);

        this.paint.setTextSize(textSize - textSizeOffset);
        d1= Math.abs(paint.ascent() - this.paint.ascent());
        d2 = paint.descent() - this.paint.descent();
        offsetY = Math.abs((d1 - d2) / 2);

        CharSequence sub = text.subSequence(start, end);
        // padding is the width freed by the smaller size; a 60 px box and 52 px text give 8, so
        // the text starts 4 px in and is centred.
        float padding = textWidth - this.paint.measureText(sub.toString());
        L.d(tag, "padding = " + padding + " text = " + text + " start = " + start + " end = " + end + " x = " + x + " top =" + top + " y = " + y + " bottom = " + bottom + " ascent = " + this.paint.ascent() + " descent = " + this.paint.descent());
        canvas.drawText(text, start, end, x + padding / 2, y - offsetY, this.paint);
        // Restores the full size so the next getSize or draw measures with it.
        this.paint.setTextSize(textSize);
    }
}
