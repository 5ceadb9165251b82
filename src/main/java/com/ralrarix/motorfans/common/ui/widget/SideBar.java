/*
 * Draws a vertical index bar with one entry of A_Z per fixed 20dp row, puts a circle behind the
 * touched entry, and reports touches. dispatchTouchEvent turns the touch y into a row index. When
 * the index changes, it notifies the listener and the display widget, stores selectedIndex and
 * redraws. Up or cancel clears the selection and hides the widget. onDraw reuses two Paints and
 * resets them after every entry. When an ItemLookup is set, it restyles each entry through a
 * delegate that wraps those same Paints. LetterPlus entries can be hidden, which draws empty text
 * and no circle but still keeps their row.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.Utility;

/**
 * 右侧主页对应的letter条
 */

public class SideBar extends View {
    /**
     * 右侧索引widget
     */
    private DisplayWidget displayWidget;
    /**
     * Optional per-entry styling hook; when it is null, onDraw applies its own fixed highlight
     * colours instead.
     */
    private ItemLookup itemLookup;

    public interface DisplayWidget {
        /**
         * @param index 索引
         * @param text  文本内容
         */
        void show(int index, CharSequence text);

        /**
         * 隐藏widget
         */
        void hide();
    }

    public interface ItemLookup {
        /**
         * 装饰文本和背景颜色
         *
         * @param index   文字列表的索引
         * @param letter  文本内容
         * @param checked 是否被选择(被触摸)
         */
        void decor(int index, CharSequence letter, boolean checked, LookupDecorDelegate delegate);
    }

    /**
     * Wraps the SideBar's own Paints, which onDraw assigns before each entry, so any decor call
     * changes the Paints used to draw that entry. Only the outer class can set the Paints.
     */
    public static final class LookupDecorDelegate {
        @NonNull
        private Paint bgPaint;
        @NonNull
        private Paint textPaint;

        private void setBgPaint(@NonNull Paint bgPaint) {
            this.bgPaint = bgPaint;
        }

        private void setTextPaint(@NonNull Paint textPaint) {
            this.textPaint = textPaint;
        }

        public void setBgAntiAlias(boolean antiAlias) {
            this.bgPaint.setAntiAlias(antiAlias);
        }

        public void setBackgroundColor(@ColorInt int color) {
            this.bgPaint.setColor(color);
        }

        public void setTextColor(@ColorInt int color) {
            this.textPaint.setColor(color);
        }

        public void setTypeface(Typeface typeface) {
            this.textPaint.setTypeface(typeface);
        }

        public void setTextAntiAlias(boolean antiAlias) {
            this.textPaint.setAntiAlias(antiAlias);
        }

        /**
         * The value is turned from sp into the pixels Paint.setTextSize reads.
         */
        public void setTextSize(@Dimension(unit = Dimension.SP) int sp) {
            this.textPaint.setTextSize(Utility.sp2px(sp));
        }
    }

    /**
     * 触摸事件回调
     */
    public interface OnTouchingLetterChangedListener {

        /**
         * 当前选择的item letter
         *
         * @param letter
         */
        void onTouchingLetterChanged(String letter);
    }

    /**
     * Public and replaceable through setAz; every element takes one row, and the row index is the
     * position in this array.
     */
    public CharSequence[] A_Z = new CharSequence[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no row is touched; onDraw compares each index with this value to decide where the
     * circle goes.
     */
    private int selectedIndex = -1;

    private Paint textPaint = new Paint();
    private Paint bgPaint = new Paint();
    /**
     * -1 marks the height as not yet computed; getItemHeight fills it in on first use.
     */
    private int itemHeight = -1; // px

    /**
     * A single rectangle that is rewritten for each highlighted circle.
     */
    RectF circleRect = new RectF();
    LookupDecorDelegate decorDelegate = new LookupDecorDelegate();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDisplayWidget(DisplayWidget displayWidget) {
        this.displayWidget = displayWidget;
    }

    public void setItemLookup(ItemLookup itemLookup) {
        this.itemLookup = itemLookup;
    }

    /**
     * 计算item高度
     *
     * @return 单位px
     */
    private int getItemHeight() {
        // Converted from 20dp once and cached, so later calls return the stored pixel value.
        if (itemHeight == -1) {
            itemHeight = DisplayUtils.convertDpToPx(getContext(), 20);
        }
        return itemHeight;
    }

    /**
     * 计算总高度 , 占高度的位置是
     * 1. letter 数目
     * 2. item高度
     *
     * @return 单位px
     */
    private int getTotalHeight() {
        // Reserves one row more than the entry count; for example, 27 entries with 60px rows give
        // 28 * 60 = 1680px.
        return getItemHeight() * (A_Z.length + 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is always 20dp and the height is always getTotalHeight, replacing whatever
        // super measured from the specs.
        int w = DisplayUtils.convertDpToPx(getContext(), 20);
        int h = getTotalHeight();
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float xPos;
        float yPos;
        int viewWidth = getWidth();
        int itemHeight = getItemHeight();

        for (int i = 0; i < A_Z.length; i++) {
            // The Paints are reset at the end of every iteration, so the delegate target and the
            // default style are set again here for each entry.
            this.decorDelegate.setBgPaint(bgPaint);
            this.decorDelegate.setTextPaint(textPaint);

            textPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorTextThird));
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(Utility.dip2px(12));

            // Half the text width; for example, a 40px-wide view and 10px-wide text give textWidth
            // 5 and xPos 15, which centres the glyph.
            float textWidth = textPaint.measureText(A_Z[i].toString()) / 2;
            xPos = viewWidth / 2.0F - textWidth;
            // Places the text baseline at the bottom of row i, for example (2 + 1) * 60 = 180 for
            // i = 2 with 60px rows.
            yPos = i * itemHeight + itemHeight;// item的垂直中心位位置
            boolean onTouched = i == selectedIndex;

            // Without a lookup, every entry is drawn bold in colorTextFirst (replacing the
            // colorTextThird set above), with the cff8400 resource as circle colour.
            if (this.itemLookup == null) {
                textPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.colorTextFirst));
                textPaint.setFakeBoldText(true);
                bgPaint.setColor(getResources().getColor(R.color.cff8400));
                bgPaint.setAntiAlias(true);
            } else {
                this.itemLookup.decor(i, A_Z[i], onTouched, this.decorDelegate);
            }

            // 绘制圆形背景
            if (onTouched) {
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

                // The circle centre sits (descent + ascent) / 2 from the baseline; for example,
                // ascent -30 and descent 8 give textHeight 19 and compensation 11, so the centre
                // is 11px above the baseline.
                float textHeight = (fontMetrics.descent - fontMetrics.ascent) / 2;
                float descentCompensate = textHeight - fontMetrics.descent;
                float center[] = new float[]{xPos + textWidth, yPos - descentCompensate};// 背景中心点

                // With ascent -30 the radius starts at 21; it grows to textWidth + 6 only for text
                // wider than that, such as textWidth 20 giving 26.
                float radius = Math.abs(fontMetrics.ascent) / 2 + 6; //⚪半径
                radius = Math.max(radius, textWidth + 6); //⚪半径
                circleRect.left = center[0] - radius;
                circleRect.top = center[1] - radius;
                circleRect.right = center[0] + radius;
                circleRect.bottom = center[1] + radius;

                // Entries of zero length, such as a hidden LetterPlus, get no circle.
                if (A_Z[i].length() > 0) {
                    canvas.drawOval(circleRect, bgPaint);
                }
            }

            canvas.drawText(A_Z[i].toString(), xPos, yPos, textPaint);
            // Resetting both Paints stops bold text, colours or decor changes from carrying over
            // to the next entry; it also clears anti-aliasing, which the loop sets again.
            textPaint.reset();
            this.bgPaint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final float y = ev.getY();
        final int oldChoose = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        final int colCount = A_Z.length;

        // The (int) cast applies to y before the division. For example, y = 130 with 60px rows
        // gives 2, y above the top gives 0, and y below the last row gives length - 1. With an
        // empty A_Z the result is 0, which the bounds check below rejects.
        int c = Math.max(0, Math.min((int) y / getItemHeight(), colCount - 1));
        switch (action) {
            // ACTION_UP and ACTION_CANCEL clear the selection; every other action is handled like
            // a move.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = -1;
                invalidate();
                if (displayWidget != null) displayWidget.hide();
                break;
            default:
                // Callbacks fire only when the row changes, so moving inside one row does not
                // repeat them, and the first down always fires because oldChoose starts at -1.
                if (oldChoose != c) {
                    if (c >= 0 && c < A_Z.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(A_Z[c].toString());
                        }
                        if (displayWidget != null) {
                            displayWidget.show(c, A_Z[c]);
                        }
                        selectedIndex = c;
                        invalidate();
                    }
                }
                break;
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }


    /**
     * The array is stored as given and layout is requested, because the measured height depends on
     * its length.
     */
    public void setAz(CharSequence[] letters) {
        this.A_Z = letters;
        requestLayout();
    }

    /**
     * 携带一个boolean对象的letter文本
     * 比如: #()*
     */
    public static final class LetterPlus implements CharSequence {
        /**
         * When false, length is 0 and toString is empty, while charAt and subSequence still read
         * the stored text.
         */
        private boolean visible;
        private String text;

        public LetterPlus(String text, boolean isShow) {
            this.text = text;
            this.visible = isShow;
            // A null text is stored as an empty string, so the other methods never meet null.
            if (this.text == null) this.text = "";
        }

        public boolean isShow() {
            return visible;
        }

        public void setShow(boolean show) {
            this.visible = show;
        }

        public static LetterPlus of(String text) {
            return new LetterPlus(text, true);
        }

        public static LetterPlus of(String text, boolean show) {
            return new LetterPlus(text, show);
        }

        @NonNull
        public static LetterPlus[] of(String[] letters) {
            // Null or empty input gives an empty array; otherwise every element is wrapped as
            // visible.
            if (letters == null || letters.length == 0) return new LetterPlus[0];

            LetterPlus[] letterPluses = new LetterPlus[letters.length];
            for (int i = 0; i < letters.length; i++) {
                letterPluses[i] = LetterPlus.of(letters[i]);
            }
            return letterPluses;
        }

        @Override
        public int length() {
            if (!visible) return 0;
            return text.length();
        }

        @Override
        public char charAt(int index) {
            return text.charAt(index);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return text.subSequence(start, end);
        }

        @NonNull
        @Override
        public String toString() {
            if (this.visible) return text;
            return "";
        }
    }
}
