/*
 * Draws a price or price range behind a smaller "¥" sign, optionally followed by an up or down
 * arrow and the absolute discount, as a replacement span over a single space. The Builder supplies
 * defaults, the constructor copies them, and buildPriceText joins minPrice and maxPrice into
 * priceText. getSize measures the pieces and caches priceLength, and draw reads that cache to
 * place the discount, so draw depends on an earlier getSize call. Both methods log through L.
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

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.util.Transformation;

public class MotorPriceRangeSpan extends ReplacementSpan {
    private final String tag = "MotorPriceRangeSpan";
    @Dimension
    private int priceTextSize;
    @ColorInt
    private int priceTextColor;
    @Dimension
    private int discountTextSize;
    @ColorInt
    private int discountTextColor;
    @IntRange(from = 0)
    private int minPrice;
    @IntRange(from = 0)
    private int maxPrice;
    /**
     * The sign picks the arrow: positive shows a down arrow, negative an up arrow, and zero shows
     * no discount.
     */
    private int discount;
    @IntRange(from = 0)
    private int imageSize;

    /**
     * Holds no currency sign; the sign is drawn separately at 80% of the price size.
     */
    private String priceText;
    private float priceLength;
    private float discountLength;

    private MotorPriceRangeSpan(){}

    private MotorPriceRangeSpan(Builder builder) {
        this.priceTextSize = builder.priceTextSize;
        this.priceTextColor = builder.priceTextColor;
        this.discountTextSize = builder.discountTextSize;
        this.discountTextColor = builder.discountTextColor;
        this.minPrice = builder.minPrice;
        this.maxPrice = builder.maxPrice;
        this.discount = builder.discount;
        this.imageSize = builder.imageSize;
        buildPriceText();
    }

    /**
     * Equal bounds give a single formatted price. Otherwise each positive bound is included, with
     * a dash only when both are positive. For example, min 100 and max 0 give only min's text, min
     * 0 and max 200 give only max's text, and min 100 and max 200 give both joined by "-".
     */
    private void buildPriceText(){
        StringBuilder stringBuilder = new StringBuilder();

        if(minPrice == maxPrice){
            stringBuilder.append(Transformation.getPriceStr(minPrice));
        } else {
            if(minPrice > 0){
                stringBuilder.append(Transformation.getPriceStr(minPrice));
                if (maxPrice>0){
                    stringBuilder.append("-");
                }
            }
            if(maxPrice>0){
                stringBuilder.append(Transformation.getPriceStr(maxPrice));
            }
        }

        this.priceText = stringBuilder.toString();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if(TextUtils.isEmpty(priceText)){
            return 0;
        }

        paint.setTextSize(priceTextSize);

        if (fm != null) {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            fm.ascent = (int) metrics.ascent;
            fm.descent = (int) metrics.descent;
            fm.top = (int) metrics.top;
            fm.bottom = (int) metrics.bottom;
        }

        this.priceLength = paint.measureText(priceText);

        this.discountLength = 0;
        // Discount width, arrow included, is counted for any nonzero discount.
        if (this.discount != 0) {
            paint.setTextSize(discountTextSize);
            this.discountLength = paint.measureText(this.discount > 0 ? "↓" : "↑")
                    + paint.measureText(String.valueOf(Math.abs(discount)));
        }
        // The sign is measured at (int)(priceTextSize*0.8), the same truncated size draw uses, so
        // the reserved and painted widths agree; 45px gives 36px.
        paint.setTextSize((int) (priceTextSize*0.8));
        float rmbWidth = paint.measureText("¥");

        L.d(tag, "getSize: mPriceLength = "+priceLength +" imageSize = " + imageSize +" mDiscountLength = "+discountLength);
        return (int) (rmbWidth + priceLength + imageSize + discountLength);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        L.d(tag,"strPrice = "+ priceText );
        if (!TextUtils.isEmpty(priceText)) {
            // The sign goes first, at 80% size, and its measured width shifts the price to the
            // right.
            double size = priceTextSize*0.8;
            paint.setTextSize((int)size);
            paint.setColor(priceTextColor);
            canvas.drawText("¥", x, y, paint);
            float rmbWidth = paint.measureText("¥");

            paint.setTextSize(priceTextSize);
            paint.setColor(priceTextColor);
            canvas.drawText(priceText, x+rmbWidth, y, paint);

            if (discount > 0) {
                paint.setTextSize(discountTextSize);
                discountTextColor = Color.parseColor("#58bb72");
                paint.setColor(discountTextColor);

                // The discount starts at x + sign width + priceLength + imageSize, with
                // priceLength taken from the last getSize call.
                canvas.drawText("↓", x+priceLength+imageSize+rmbWidth, y, paint);

                float downArrowLength = paint.measureText("↓");
                canvas.drawText(String.valueOf(discount), x+priceLength+downArrowLength+rmbWidth+imageSize, y, paint);
            } else if(discount<0){
                String upArrow="↑";
                paint.setTextSize(discountTextSize);
                discountTextColor = Color.parseColor("#ff782e");
                paint.setColor(discountTextColor);

                canvas.drawText(upArrow, x+priceLength+imageSize+rmbWidth, y, paint);

                float upArrowLength = paint.measureText(upArrow);
                // Math.abs drops the minus sign, since the up arrow already shows the direction.
                canvas.drawText(String.valueOf(Math.abs(discount)), x+priceLength+upArrowLength+rmbWidth+imageSize, y, paint);
            }


        }
    }

    public CharSequence createCharSequence(){
        SpannableStringBuilder builder=new SpannableStringBuilder(" ");
        // The space is the placeholder the span replaces; SPAN_INCLUSIVE_INCLUSIVE makes text
        // inserted at either edge join the span.
        builder.setSpan(this,0,builder.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return builder;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Defaults: text sizes of 15 and 12 passed through Utility.sp2px, fixed parsed colors, zero
     * prices and discount, and a gap of 7. Only minPrice, maxPrice, discount and priceTextSize
     * have setters.
     */
    public static class Builder{
        @Dimension
        private int priceTextSize = Utility.sp2px(15);
        @ColorInt
        private int priceTextColor = Color.parseColor("#e5332c");
        @Dimension
        private int discountTextSize = Utility.sp2px(12);
        @ColorInt
        private int discountTextColor = Color.parseColor("#58bb72");
        @IntRange(from = 0)
        private int minPrice = 0;
        @IntRange(from = 0)
        private int maxPrice = 0;
        private int discount = 0;
        @IntRange(from = 0)
        @Dimension
        private int imageSize = 7;

        public Builder minPrice(@IntRange(from = 0) int minPrice) {
            this.minPrice = minPrice;
            return this;
        }

        public Builder maxPrice(@IntRange(from = 0) int maxPrice) {
            this.maxPrice = maxPrice;
            return this;
        }

        public Builder discount(int discount) {
            this.discount = discount;
            return this;
        }

        /**
         * Takes an sp value and stores the result of Utility.sp2px, so it matches the converted
         * default.
         */
        public Builder priceTextSize(@Dimension(unit = Dimension.SP) int priceTextSize) {
            this.priceTextSize = Utility.sp2px(priceTextSize);
            return this;
        }

        public MotorPriceRangeSpan build(){
            return new MotorPriceRangeSpan(this);
        }

    }

}
