/*
 * Draws a struck-through price and an optional discount as one replacement span over a single
 * placeholder character. The price text is the "¥" sign followed by the text that
 * Transformation.getPriceStr gives for price. A nonzero discount adds an arrow and the absolute
 * amount after it. The Builder collects sizes, colors and amounts, and the private constructor
 * copies them and builds priceText once. getSize measures the price and caches priceLength, and
 * draw reads that cache to place the discount, so draw depends on an earlier getSize call on the
 * same span (priceLength stays 0 otherwise).
 */
package com.ralrarix.motorfans.util.span;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

import com.ralrarix.motorfans.util.Transformation;

public class MotorPriceDiscountSpan extends ReplacementSpan {

    @Dimension
    private int priceTextSize;
    @ColorInt
    private int priceTextColor;
    @Dimension
    private int discountTextSize;
    @ColorInt
    private int discountTextColor;
    @ColorInt
    private int discountTextColor2;
    @IntRange(from = 0)
    private int price;
    @IntRange(from = 0)
    private int discountPrice;
    //间距
    @IntRange(from = 0)
    private int imageMarginLeft;
    /**
     * Built in the constructor; when it is null or empty, getSize reserves width 0 and draw paints
     * nothing.
     */
    private String priceText;

    /**
     * Price width at priceTextSize, stored by getSize so that draw can start the arrow where the
     * price ends without measuring it again.
     */
    float priceLength ;
    /**
     * Reset to 0 on each getSize call and used only in the width total returned there.
     */
    float discountLength;
    String downArrow="↓";

    private MotorPriceDiscountSpan(){

    }

    /**
     * buildPriceText has to run after price is copied, because it reads that field to form
     * priceText.
     */
    private MotorPriceDiscountSpan(Builder builder) {
        priceTextSize = builder.priceTextSize;
        priceTextColor = builder.priceTextColor;
        discountTextSize = builder.discountTextSize;
        discountTextColor = builder.discountTextColor;
        price = builder.price;
        discountPrice = builder.discountPrice;
        imageMarginLeft = builder.imageMarginLeft;
        priceText = builder.priceText;
        discountTextColor2 = builder.discountTextColor2;
        buildPriceText();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if(TextUtils.isEmpty(priceText)){
            return 0;
        }

        // The paint is shared with the layout, so each measurement sets its own text size first.
        paint.setTextSize(priceTextSize);

        if (fm != null) {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            fm.ascent = (int) metrics.ascent;
            fm.descent = (int) metrics.descent;
            fm.top = (int) metrics.top;
            fm.bottom = (int) metrics.bottom;
        }

        priceLength = paint.measureText(priceText);

        discountLength = 0;
        // With no discount only the price width is reserved, and draw then paints nothing after
        // the price.
        if (discountPrice == 0) {
            return (int) priceLength;
        }
        // Both branches measure the value without its sign, so -150 measures "150".
        if (discountPrice > 0) {
            paint.setTextSize(discountTextSize);
            discountLength = paint.measureText(String.valueOf(discountPrice));
        } else {
            paint.setTextSize(discountTextSize);
            discountLength = paint.measureText(String.valueOf(-discountPrice));
        }

        // The arrow is measured at discountTextSize, the size left on the paint by the branch
        // above, which is the size draw uses for it. The full margin is counted here, while draw
        // shifts the arrow by only half of it.
        return (int)(priceLength+imageMarginLeft+discountLength + paint.measureText(downArrow));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (!TextUtils.isEmpty(priceText)) {
            paint.setTextSize(priceTextSize);
            paint.setColor(priceTextColor);
            // setFlags replaces the paint's whole flag set; the reset to 0 after the price keeps
            // the arrow and digits from being struck through.
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            canvas.drawText(priceText, x, y, paint);

            paint.setFlags(0);
            // A positive amount draws a down arrow and then the amount, a negative amount draws an
            // up arrow and then its absolute value, and zero draws nothing more.
            if (discountPrice > 0) {
                paint.setTextSize(discountTextSize);
                discountTextColor = Color.parseColor("#58bb72");
                paint.setColor(discountTextColor);

                // The arrow starts at the price end plus half the margin, using priceLength cached
                // by getSize; x=0, priceLength 100 and margin 8 put it at 104.
                canvas.drawText(downArrow, x+priceLength+imageMarginLeft/2f, y, paint);

                float downArrowLength = paint.measureText(downArrow);
                // The digits follow the arrow, whose width is measured at the discount size just
                // set.
                canvas.drawText(String.valueOf(discountPrice), x+priceLength+downArrowLength+imageMarginLeft/2f, y, paint);
            } else if(discountPrice<0){
                String upArrow="↑";
                paint.setTextSize(discountTextSize);
                discountTextColor = Color.parseColor("#ff782e");
                paint.setColor(discountTextColor2);

                canvas.drawText(upArrow, x+priceLength+imageMarginLeft/2f, y, paint);

                float upArrowLength = paint.measureText(upArrow);
                canvas.drawText(String.valueOf(-discountPrice), x+priceLength+upArrowLength+imageMarginLeft/2f, y, paint);
            }
        }
    }

    private void buildPriceText(){
        // The currency sign is prepended here, so draw paints price and sign as one struck-through
        // string.
        this.priceText = "¥" + Transformation.getPriceStr(price);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public CharSequence createCharSequence(){
        // The single space is the character the span replaces; SPAN_INCLUSIVE_INCLUSIVE makes text
        // inserted at either edge join the span.
        SpannableStringBuilder builder=new SpannableStringBuilder(" ");
        builder.setSpan(this,0,builder.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return builder;
    }

    /**
     * Fields start at Java defaults (0 or null), so any size or color left unset is 0; each setter
     * returns the builder for chaining.
     */
    public static final class Builder {
        @Dimension
        private int priceTextSize;
        @ColorInt
        private int priceTextColor;
        @ColorInt
        private int discountTextColor2;
        @Dimension
        private int discountTextSize;
        @ColorInt
        private int discountTextColor;
        @IntRange(from = 0)
        private int price;
        @IntRange(from = 0)
        private int discountPrice;
        @IntRange(from = 0)
        private int imageMarginLeft;
        private String priceText;

        private Builder() {
        }

        public Builder mPriceTextSize(int mPriceTextSize) {
            this.priceTextSize = mPriceTextSize;
            return this;
        }

        public Builder mPriceTextColor(int mPriceTextColor) {
            this.priceTextColor = mPriceTextColor;
            return this;
        }

        public Builder mDiscountTextSize(int mDiscountTextSize) {
            this.discountTextSize = mDiscountTextSize;
            return this;
        }

        public Builder mDiscountTextColor(int mDiscountTextColor) {
            this.discountTextColor = mDiscountTextColor;
            return this;
        }

        public Builder mPrice(int mPrice) {
            this.price = mPrice;
            return this;
        }

        public Builder mDiscountPrice(int mDiscountPrice) {
            this.discountPrice = mDiscountPrice;
            return this;
        }

        public Builder mImageMarginLeft(int mImageMarginLeft) {
            this.imageMarginLeft = mImageMarginLeft;
            return this;
        }

        public Builder mStrPrice(String mStrPrice) {
            this.priceText = mStrPrice;
            return this;
        }

        public MotorPriceDiscountSpan build() {
            return new MotorPriceDiscountSpan(this);
        }

        public Builder mDiscountTextColor2(int mPriceTextColor2) {
            this.discountTextColor2 = mPriceTextColor2;
            return this;
        }
    }
}
