/*
 * Extends ImageSpan with a vertical-centering mode. When alignRule equals CENTER_VERTICAL, draw
 * places the image at the middle of the text's ascent-to-descent box. Any other rule value is
 * passed on to ImageSpan, which draws the image itself.
 */
package com.zenderen.android.ui.span;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 对齐方式
 **/
public class ImageSpanPlus extends ImageSpan {

    public static final int CENTER_VERTICAL = 2;

    @Align
    private int alignRule = CENTER_VERTICAL;

    public ImageSpanPlus(Bitmap b, @Align int alignRule) {
        super(b, alignRule);
        this.alignRule = alignRule;
    }

    public ImageSpanPlus(Drawable d, int alignRule) {
        super(d, alignRule);
        this.alignRule = alignRule;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (alignRule == CENTER_VERTICAL) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centers the image on the middle of the font box. For example, with y=100, ascent=-30
            // and descent=10, the middle is (110+70)/2=90; a drawable whose bounds bottom is 40
            // gives transY=90-20=70, so it spans 70 to 110.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
            // save and restore undo the translate, so text drawn after the span is not shifted.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }

    /**
     * Kept in class files only and declares no allowed values, so it documents the parameter but
     * constrains nothing.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface Align {
    }
}
