/*
 * Draws a horizontal range selector over scaleCount evenly spaced stops with a left and a right
 * thumb the user drags between them. init reads the look from XML attributes, onLayout turns the
 * view size into a pixel x for each stop, onDraw paints from those positions, and onTouchEvent
 * snaps the dragged thumb to a stop. thumbPositions exists only after the first layout, so drawing
 * and touch handling depend on that pass. Changes are reported through SeekListener as stop
 * indexes.
 */
package com.ralrarix.motorfans.cars.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;

public class DoubleButtonSeekBar extends View {

    private Drawable leftThumb, rightThumb;

    private Paint trackPaint, selectedPaint, textPaint;

    private int barCenterY, barHeight, trackColor, selectedColor = 0xFFFF0000, thumbSize, scaleCount;

    /* relative to scaleCount*/
    private int startIndex = -1, endIndex = -1;

    /**
     * Pixel distance between neighbouring stops as a float; isNearPosition uses half of it as the
     * snapping radius.
     */
    private float stepWidth;

    /**
     * Pixel x of each stop, indexed like startIndex and endIndex; rebuilt on every layout.
     */
    private int[] thumbPositions;

    private boolean showScaleDesc;

    private int descOffset, descColor, descTextSize;

    private String[] scaleDescs;

    /**
     * Values of touchState: no thumb, the left thumb or the right thumb is being dragged; set on
     * ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL.
     */
    private final byte stateNone = 0, stateLeft = 1, stateRight = 2;
    private byte touchState;

    private SeekListener seekListener;

    public DoubleButtonSeekBar(Context context) {
        this(context, null);
    }

    public DoubleButtonSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleButtonSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DoubleButtonSeekBar, defStyleAttr, defStyleRes);

        barHeight = a.getDimensionPixelSize(R.styleable.DoubleButtonSeekBar_seekbar_height, Utility.dip2px(4));
        trackColor = a.getColor(R.styleable.DoubleButtonSeekBar_seekbar_background_color,
                ContextCompat.getColor(context, R.color.colorPublishLocationBg));
        selectedColor = a.getColor(R.styleable.DoubleButtonSeekBar_seekbar_selected_color,
                ContextCompat.getColor(context, R.color.ce5332c));

        leftThumb = a.getDrawable(R.styleable.DoubleButtonSeekBar_left_button_icon);
        if (leftThumb == null) {
            leftThumb = ContextCompat.getDrawable(context, R.drawable.icon_slide_l);
        }
        rightThumb = a.getDrawable(R.styleable.DoubleButtonSeekBar_right_button_icon);
        if (rightThumb == null) {
            rightThumb = ContextCompat.getDrawable(context, R.drawable.icon_slide_r);
        }
        thumbSize = a.getDimensionPixelSize(R.styleable.DoubleButtonSeekBar_button_size, Utility.dip2px(30));
        scaleCount = a.getInt(R.styleable.DoubleButtonSeekBar_scale_count, 10);

        showScaleDesc = a.getBoolean(R.styleable.DoubleButtonSeekBar_show_scale_desc, false);
        // Label attributes are read only when show_scale_desc is true; otherwise descColor and
        // descTextSize stay 0 and initPaints gives textPaint those zero values.
        if (showScaleDesc) {
            descOffset = a.getDimensionPixelSize(R.styleable.DoubleButtonSeekBar_desc_offset, Utility.dip2px(15));
            descColor = a.getColor(R.styleable.DoubleButtonSeekBar_desc_text_color,
                    ContextCompat.getColor(context, R.color.colorTextHint));
            descTextSize = a.getDimensionPixelSize(R.styleable.DoubleButtonSeekBar_desc_text_size,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                            getResources().getDisplayMetrics()));

            String scaleDescArr = a.getString(R.styleable.DoubleButtonSeekBar_scale_desc_arr);
            if (!TextUtils.isEmpty(scaleDescArr)) {
                // Labels come as one comma-separated string, so "0,5,10" yields labels for stops 0
                // to 2; labels past the last stop are never drawn.
                scaleDescs = scaleDescArr.split(",");
            }
        }
        a.recycle();

        initPaints();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DoubleButtonSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    public int getBarScaleCount() {
        return scaleCount;
    }

    /**
     * Only endIndex is clamped to the new range; requestLayout makes onLayout rebuild
     * thumbPositions at the new length.
     */
    public void setBarScaleCount(int scaleCount) {
        this.scaleCount = scaleCount;
        if (this.endIndex >= scaleCount) {
            this.endIndex = scaleCount - 1;
        }
        requestLayout();
        invalidate();
    }

    /**
     * Clamps start to at least 0 and end to at most scaleCount - 1, but neither orders the two nor
     * notifies seekListener.
     */
    public void setSeekIndex(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        if (this.startIndex < 0) {
            this.startIndex = 0;
        }
        this.endIndex = endIndex;
        if (this.endIndex >= scaleCount) {
            this.endIndex = scaleCount - 1;
        }
        invalidate();
    }

    public void setSeekListener(SeekListener seekListener) {
        this.seekListener = seekListener;
    }

    /**
     * Replaces the labels and redraws; they appear only when the show_scale_desc attribute was
     * set.
     */
    public void setScaleDesc(String ... descs) {
        this.scaleDescs = descs;
        invalidate();
    }

    /**
     * Positions outside the label array, or any position when there are no labels, give an empty
     * string.
     */
    public String getScaleDesc(int pos) {
        if (scaleDescs != null && pos >= 0 && pos < scaleDescs.length) {
            return scaleDescs[pos];
        }
        return "";
    }

    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setColor(trackColor);

        selectedPaint = new Paint();
        selectedPaint.setColor(selectedColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(descColor);
        textPaint.setTextSize(descTextSize);

        // A clickable view's base onTouchEvent consumes a gesture even when it misses both thumbs.
        setClickable(true);
    }

    /**
     * Puts the bar half a thumb above the bottom padding, so thumbs sit on the bottom edge and
     * labels fit above: height 100, thumbSize 30 and no padding give 85.
     */
    private void computeBarY() {
        barCenterY = getHeight() - thumbSize / 2 - getPaddingBottom();
    }

    /**
     * Indexes still at -1, meaning never set, become the full range 0 to scaleCount - 1.
     */
    private void computePositions() {
        if (startIndex == -1) {
            startIndex = 0;
        }
        if (endIndex == -1) {
            endIndex = scaleCount - 1;
        }

        // End stops are inset a whole thumbSize from each padded edge because each thumb is drawn
        // wholly outside its stop. Width 400, no padding, thumbSize 30 and scaleCount 10 give
        // stops 30 and 370, stepWidth 340 / 9 ≈ 37.78, and stop 1 at 30 + 37 = 67.
        thumbPositions = new int[scaleCount];
        thumbPositions[0] = getPaddingLeft() + thumbSize;
        thumbPositions[thumbPositions.length - 1] = getWidth() - getPaddingRight() - thumbSize;
        L.d("xxb","index0 = " + thumbPositions[0] + " idnexlaser= " + thumbPositions[thumbPositions.length -1]);
        stepWidth = 1.0f * (getWidth() - getPaddingLeft() - getPaddingRight() - thumbSize * 2) / (scaleCount - 1);
        // Inner stops are measured from stop 0 and truncated separately, so rounding does not
        // build up from stop to stop.
        for (int i = 1; i < thumbPositions.length - 1; i++) {
            thumbPositions[i] = thumbPositions[0] + (int) (stepWidth * i);
            L.d("xxb","index = " + i + " pos= " + thumbPositions[i]);
        }
    }

    /**
     * When the height is not fixed, the view asks for thumbSize plus, with labels on, descOffset
     * and the height of the digits "123" in textPaint, plus vertical padding; the width is the
     * spec size unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        if (modeHeight == MeasureSpec.AT_MOST || modeHeight == MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = thumbSize;
            if (showScaleDesc) {
                height += descOffset;

                Rect bounds = new Rect();
                textPaint.getTextBounds("123", 0, 3, bounds);
                float intHeight = bounds.height();
                L.d("test","textHeight = " + descTextSize + ", " + intHeight);
                height += intHeight;
            }
            setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Positions are redone on every layout, so a size or padding change moves the stops too.
        computeBarY();
        computePositions();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track spans the first to last stop and the selected span startIndex to endIndex,
        // both barHeight tall around barCenterY. The two half-size terms in the thumb bounds add
        // up, so the left thumb covers stop - thumbSize to stop and the right covers stop to stop
        // + thumbSize: with thumbSize 30 and a stop at 100, 70 to 100 and 100 to 130.
        super.onDraw(canvas);

        /*background*/
        canvas.drawRect(thumbPositions[0], barCenterY - barHeight / 2,
                thumbPositions[thumbPositions.length - 1], barCenterY + barHeight / 2, trackPaint);
        /*selected*/
        canvas.drawRect(thumbPositions[startIndex], barCenterY - barHeight / 2,
                thumbPositions[endIndex], barCenterY + barHeight / 2, selectedPaint);
        /*left thumb*/
        leftThumb.setBounds(thumbPositions[startIndex] - thumbSize / 2 - thumbSize / 2, barCenterY - thumbSize / 2,
                thumbPositions[startIndex] + thumbSize / 2 - thumbSize / 2, barCenterY + thumbSize / 2);
        leftThumb.draw(canvas);
        /*right thumb*/
        rightThumb.setBounds(thumbPositions[endIndex] - thumbSize / 2 + thumbSize / 2, barCenterY - thumbSize / 2,
                thumbPositions[endIndex] + thumbSize / 2 + thumbSize / 2, barCenterY + thumbSize / 2);
        rightThumb.draw(canvas);

        /*desc*/
        if (showScaleDesc && scaleDescs != null && scaleDescs.length > 0) {
            // Labels are centred on their stop by the CENTER alignment, with the baseline
            // descOffset above the thumbs' top; only as many as there are both stops and labels
            // are drawn.
            int count = Math.min(thumbPositions.length, scaleDescs.length);
            for (int i = 0; i < count; i++) {
                canvas.drawText(scaleDescs[i], thumbPositions[i], barCenterY - thumbSize / 2 - descOffset, textPaint);
            }
        }
    }

    /**
     * A touch is near a stop within half a step either side, ends included; findNearestIndex tries
     * stops from the left, so a touch exactly midway goes to the lower one.
     */
    private boolean isNearPosition(float touchOnX, @IntRange(from = 1, to = Integer.MAX_VALUE) int position) {
        return touchOnX >= position - stepWidth / 2 && touchOnX <= position + stepWidth / 2;
    }

    /**
     * Hit areas match the drawn thumbs; the left thumb is tested first, so where both areas meet
     * it wins.
     */
    private void updateTouchState(float touchOnX) {
        if (touchOnX <= thumbPositions[startIndex]
                && touchOnX >= thumbPositions[startIndex] - thumbSize) {
            touchState = stateLeft;
        } else if (touchOnX >= thumbPositions[endIndex]
                && touchOnX <= thumbPositions[endIndex] + thumbSize) {
            touchState = stateRight;
        } else {
            touchState = stateNone;
        }
    }

    private int findNearestIndex(float touchOnX) {
        if (touchOnX <= thumbPositions[0]) {
            return 0;
        }
        if (touchOnX >= thumbPositions[thumbPositions.length - 1]) {
            return thumbPositions.length - 1;
        }

        for (int i = 1; i < thumbPositions.length - 1; i++) {
            if (isNearPosition(touchOnX, thumbPositions[i])) {
                return i;
            }
        }

        // Reached when no inner stop's window holds the touch, for example at x 40 between stop 0
        // at 30 and stop 1's window starting near 48, since the loop skips the end stops; the
        // dragged thumb then keeps its index.
        if (touchState == stateLeft) {
            return startIndex;
        } else if (touchState == stateRight) {
            return endIndex;
        }

        return 0;
    }

    private void notifyRangeChange() {
        if (seekListener != null) {
            seekListener.seekRangeChange(this, startIndex, endIndex);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // A press claims the gesture only on a thumb; other presses go to the base View.
            case MotionEvent.ACTION_DOWN:
                updateTouchState(event.getX());
                if (touchState != stateNone) {
                    if (seekListener != null) {
                        seekListener.onPressSeek(this);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState != stateNone) {
                    int index = findNearestIndex(event.getX());
                    if (touchState == stateLeft) {
                        // The left thumb may only land strictly before endIndex and the right
                        // strictly after startIndex, so the thumbs never meet or cross while
                        // dragged; with start 2 and end 5, a left move onto stop 5 or beyond is
                        // ignored. The listener hears only real changes.
                        if (index != startIndex && index < endIndex) {
                            startIndex = index;
                            invalidate();

                            notifyRangeChange();
                        }
                    } else if (touchState == stateRight) {
                        if (index != endIndex && index > startIndex) {
                            endIndex = index;
                            invalidate();

                            notifyRangeChange();
                        }
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // onCancel fires on every cancel, even when no thumb was pressed.
                if (seekListener != null) {
                    seekListener.onCancel(this);
                }
                touchState = stateNone;
                break;
            case MotionEvent.ACTION_UP:
                if (touchState != stateNone) {
                    if (seekListener != null) {
                        seekListener.onSelected(this, startIndex, endIndex);
                    }
                    touchState = stateNone;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Callbacks carry stop indexes, not pixels; seekRangeChange can fire many times per drag,
     * onSelected once at release.
     */
    public interface SeekListener {
        void onPressSeek(DoubleButtonSeekBar seekBarView);

        void seekRangeChange(DoubleButtonSeekBar seekBarView, int min, int max);

        void onSelected(DoubleButtonSeekBar seekBarView, int min, int max);

        void onCancel(DoubleButtonSeekBar seekBarView);

        /**
         * No-op base so callers override only the callbacks they need.
         */
        abstract class SimpleSeekListener implements SeekListener {
            @Override
            public void onPressSeek(DoubleButtonSeekBar seekBarView) {

            }

            @Override
            public void seekRangeChange(DoubleButtonSeekBar seekBarView, int min, int max) {

            }

            @Override
            public void onSelected(DoubleButtonSeekBar seekBarView, int min, int max) {

            }

            @Override
            public void onCancel(DoubleButtonSeekBar seekBarView) {

            }
        }
    }
}
