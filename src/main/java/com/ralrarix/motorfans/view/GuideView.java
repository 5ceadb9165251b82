/*
 * Tooltip overlay that points at a target view: a small triangle under the target's bottom center,
 * a rounded rectangle below it, and one line of text inside. The text constructors record the
 * target's position in the window and measure the text. show adds the overlay to the activity's
 * decor view and starts a 5-second timer. dismiss, reached from the timer or from a finished
 * touch, stops the timer and removes the overlay. The anchor decides how the rectangle and the
 * text line up with the target.
 */
package com.ralrarix.motorfans.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

/**
 * 引导图view
 */

public class GuideView extends View {

    /**
     * Side length in pixels of the equilateral pointer triangle; its height is 20·√3/2 ≈ 17.32.
     */
    public final int triangleSideLength = 20; // 三角形三边长度

    private ViewGroup decorView;
    private String text;
    private Paint fillPaint;
    private Paint textPaint;
    private int offset;
    /**
     * Set by show; disposing it cancels the pending auto-dismiss.
     */
    private Disposable timer;

    /**
     * Window coordinates of the target, captured once in the constructor; later moves of the
     * target are not followed.
     */
    private int targetLeft;
    private int targetTop;
    private int targetRight;
    private int targetBottom;
    private float textHeight;
    private float textWidth;
    /**
     * Set by getTrianglePath, so it is 0 until the first triangle is built; onDraw builds the
     * triangle before the rectangle so the rectangle sees the real value.
     */
    private float triangleHeight;
    public final int horizontalPadding = Utility.dip2px(15); //矩形左右留白
    public final int verticalPadding = Utility.dip2px(10); //矩形上下留白

    /**
     * Used as both the x and y corner radius, in raw pixels, not converted from dp.
     */
    public final int rectRound = 4; //圆角
    public final int textSize = Utility.dip2px(13); //文字大小


    @Anchor
    private int anchor; //锚点位置

    /**
     * Only down anchors exist: the pointer always sits under the target, with the box below it.
     */
    public static final int ANCHOR_LEFT_DOWN = 5; // 三角形在下边居左
    public static final int ANCHOR_CENTER_DOWN = 6; // 三角形在下边居中
    public static final int ANCHOR_RIGHT_DOWN = 7; // 三角形在下边居右

    @IntDef({ANCHOR_LEFT_DOWN, ANCHOR_CENTER_DOWN, ANCHOR_RIGHT_DOWN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Anchor{}

    /**
     * Constructors without text and a target leave text and the paints unset; only the text
     * constructors prepare the view for drawing.
     */
    public GuideView(Context context) {
        super(context);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     *
     * @param targetView 目标view
     * @param offset 横向偏移
     */
    public GuideView(Context context, String text, View targetView, @Anchor int position, int offset) {
        super(context);
        this.bringToFront();
        // The view covers the decor view and receives every touch.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.text = text;
        this.offset = offset;
        int[] location = new int[2];
        // The target should already be laid out, since its window position and size are read here
        // only once.
        targetView.getLocationInWindow(location);
        targetLeft = location[0];
        targetTop = location[1];
        targetRight = targetLeft + targetView.getWidth();
        targetBottom = targetTop + targetView.getHeight();
        L.d("test", "GuideView left = " + targetLeft + " top = " + targetTop + " right = " + targetRight + " bottom = " + targetBottom);
        this.anchor = position;
        initPaints();
    }

    public GuideView(Context context, String text, View targetView, @Anchor int position) {
        this(context, text, targetView, position, 0);
    }

    public void show(@NonNull Activity activity){
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Added to the decor view, the overlay lies over the whole window content.
        decorView.addView(this);
        // The delay runs off the main thread, and observeOn brings the dismiss back to the main
        // thread, where views can be removed.
        timer = Observable.just(this).delay(5000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The emitted item is this view itself, passed in through just().
                        dismissView((GuideView) o);
                    }

                    private void dismissView(GuideView view){
                        if(view != null){
                            view.dismiss();
                        }
                    }
                });
    }


    private void initPaints(){
        fillPaint = new Paint();
        fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.cCC1b1c20));
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);

        switch (anchor){
            case ANCHOR_LEFT_DOWN:
                textPaint.setTextAlign(Paint.Align.LEFT);
                break;
            case ANCHOR_CENTER_DOWN:
                textPaint.setTextAlign(Paint.Align.CENTER);
                break;
            case ANCHOR_RIGHT_DOWN:
                textPaint.setTextAlign(Paint.Align.RIGHT);
                break;
        }

        Rect textBounds = new Rect();
        // text must not be null here. The bounds give the tight ink size, which sets the
        // rectangle's size and the baseline.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        textHeight = textBounds.height();
        textWidth = textBounds.width();
    }

    private Path getTrianglePath(){

        Path path = new Path();
        switch (anchor){
            case ANCHOR_LEFT_DOWN:
            case ANCHOR_CENTER_DOWN:
            case ANCHOR_RIGHT_DOWN:
                // The apex is the target's bottom-center, and the base lies triangleHeight lower,
                // so the triangle points up at the target.
                PointF centerPoint = new PointF(targetRight-(targetRight-targetLeft)/2f, targetBottom);
                path.moveTo(centerPoint.x, centerPoint.y); //移动到目标view底边中点
                triangleHeight = (float) (triangleSideLength * 0.5 * Math.sqrt(3));
                path.lineTo(centerPoint.x-triangleSideLength/2f, targetBottom + triangleHeight);
                path.lineTo(centerPoint.x+triangleSideLength/2f, targetBottom + triangleHeight);
                path.close();
                break;
        }

        return path;
    }

    private RectF getBackgroundRect(){
        float left = 0;
        float top = 0;
        float right = 0;
        float bottom = 0;
        switch (anchor){
            case ANCHOR_LEFT_DOWN:
                // Left anchor: the rectangle starts at the target's left edge shifted right by
                // offset and is textWidth plus two horizontal paddings wide.
                left = targetLeft+offset;
                right = targetLeft + horizontalPadding*2 + textWidth + offset;
                // The rectangle's top meets the triangle's base, and its height is textHeight plus
                // two vertical paddings.
                top = targetBottom + triangleHeight;
                bottom = top + textHeight + verticalPadding*2;
                break;
            case ANCHOR_CENTER_DOWN:
                // Integer division truncates here; for left 100 and right 151 the center is 151 -
                // 25 = 126. offset is not used for this anchor.
                float centerX = targetRight-(targetRight-targetLeft)/2;
                left = centerX - textWidth/2f - horizontalPadding;
                right = centerX + textWidth/2f + horizontalPadding;
                top = targetBottom + triangleHeight;
                bottom = top + textHeight + verticalPadding*2;
                break;
            case ANCHOR_RIGHT_DOWN:
                // Right anchor: the rectangle's right edge is the target's right edge moved left
                // by offset.
                left = targetRight - horizontalPadding*2-textWidth-offset;
                right = targetRight - offset;
                top = targetBottom + triangleHeight;
                bottom = top + textHeight + verticalPadding*2;
                break;
        }
        return new RectF(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(getTrianglePath(), fillPaint);
        canvas.drawRoundRect(getBackgroundRect(), rectRound, rectRound, fillPaint);
        // Baseline is the rectangle's top plus verticalPadding plus textHeight, raised by half the
        // descent so the glyphs sit inside the measured box.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        switch (anchor){
            case ANCHOR_LEFT_DOWN:
                // With left alignment, x is the rectangle's left edge plus padding; the center and
                // right cases use the target's center and the rectangle's right edge minus
                // padding, matching the alignment set in initPaints.
                canvas.drawText(text, targetLeft+horizontalPadding+offset,
                        targetBottom+triangleHeight+verticalPadding+textHeight-fontMetrics.descent/2f,
                        textPaint);
                break;
            case ANCHOR_CENTER_DOWN:
                canvas.drawText(text, targetRight-(targetRight-targetLeft)/2,
                        targetBottom+triangleHeight+verticalPadding+textHeight-fontMetrics.descent/2f,
                        textPaint);
                break;
            case ANCHOR_RIGHT_DOWN:
                canvas.drawText(text, targetRight-horizontalPadding-offset,
                        targetBottom+triangleHeight+verticalPadding+textHeight-fontMetrics.descent/2f,
                        textPaint);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any gesture that ends dismisses the overlay, and returning true consumes every event, so
        // views underneath receive no touches while it is shown.
        if (MotionEvent.ACTION_UP == event.getAction()){
            dismiss();
        }
        return true;
    }

    /**
     * Can run from both the timer and a touch: the timer is disposed only if still live, and
     * removeView uses the decor view saved by show.
     */
    private void dismiss(){
        if (timer != null && !timer.isDisposed()){
            timer.dispose();
        }
        if (decorView != null){
            decorView.removeView(GuideView.this);
        }
    }

    @Nullable
    public Disposable getTimerDisposable(){
        return timer;
    }
}
