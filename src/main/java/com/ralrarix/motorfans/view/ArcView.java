/*
 * Draws a solid shape bounded by one quadratic curve and the top or bottom edge of the view,
 * filled with one color. init reads the color and an UP/DOWN mode from XML attributes and builds
 * the one Paint the view uses; setBgColor changes that paint and redraws. onMeasure stores the
 * size in width and height, which onDraw then uses to build the curve on every draw.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.ralrarix.motorfans.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 上下弧形view
 */

public class ArcView extends View {

    private int width;
    private int height;
    private int bgColor;
    private Paint paint;

    /**
     * Read once from the arcMode attribute and never changed afterwards; 0 draws UP, and any other
     * value draws DOWN.
     */
    @ArcMode
    private int mode;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ArcMode {
        public static final int UP = 0;
        public static final int DOWN = 1;
    }

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        bgColor = typedArray.getColor(R.styleable.ArcView_arcBgColor, Color.parseColor("#303F9F"));
        // Without the attribute the arc bulges downward.
        mode = typedArray.getInt(R.styleable.ArcView_arcMode, ArcMode.DOWN);
        typedArray.recycle();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
    }

    public void setBgColor(int color) {
        bgColor = color;
        paint.setColor(bgColor);
        invalidate();
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == ArcMode.UP) {
            Path path = new Path();
            path.moveTo(0, height);
            // The curve runs from bottom-left to bottom-right with its control point at
            // top-center. A quadratic reaches only halfway to its control point, so with height
            // 200 the hump tops out at y=100. The fill closes the shape along the bottom edge.
            path.quadTo(width / 2, 0, width, height);
            canvas.drawPath(path, paint);
        }
        else {
            Path path = new Path();
            path.moveTo(0, 0);
            // Mirror of the UP case: the curve dips to y=height/2 at the center, and the filled
            // region hangs from the top edge.
            path.quadTo(width / 2, height, width, 0);
            canvas.drawPath(path, paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);

        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        if (wMode == MeasureSpec.EXACTLY) {
            width = wSize;
        }

        if (hMode == MeasureSpec.EXACTLY) {
            height = hSize;
        }

        // In AT_MOST or UNSPECIFIED modes the stored value is kept, and it starts at 0, so a
        // wrap_content side measures as 0 until an exact measure has happened.
        setMeasuredDimension(width, height);

    }
}
