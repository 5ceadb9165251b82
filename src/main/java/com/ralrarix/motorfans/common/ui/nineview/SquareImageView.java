/*
 * An ImageView that always measures as a square, taking its side length from either the width or
 * the height offered by its parent. Constructors that receive XML attributes read the mode from
 * the SquareImageView styleable, defaulting to width. The one-argument constructor keeps the width
 * default. onMeasure builds one EXACTLY spec from the chosen side and passes it to ImageView for
 * both axes.
 */
package com.ralrarix.motorfans.common.ui.nineview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralrarix.motorfans.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 宽高总是相等的 {@link ImageView}
 */

@SuppressLint("AppCompatCustomView")
public class SquareImageView extends ImageView {
    public static final int DEPEND_ON_HEIGHT = 2;//依赖高度
    public static final int DEPEND_ON_WIDTH = 1;//依赖宽度

    /**
     * Only DEPEND_ON_WIDTH and DEPEND_ON_HEIGHT are meant to be stored here, but onMeasure treats
     * every value other than DEPEND_ON_WIDTH as height.
     */
    @DependOn
    private int dependMode = DEPEND_ON_WIDTH;

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads index 0 of the SquareImageView styleable with no default style, so only the XML
        // attributes and theme supply it. Recycling returns the shared TypedArray after the value
        // is copied out.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SquareImageView, 0, 0);
        dependMode = typedArray.getInt(0, DEPEND_ON_WIDTH);
        typedArray.recycle();
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SquareImageView, 0, 0);
        dependMode = typedArray.getInt(0, DEPEND_ON_WIDTH);
        typedArray.recycle();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SquareImageView, 0, 0);
        dependMode = typedArray.getInt(0, DEPEND_ON_WIDTH);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newWs;
        if (dependMode == DEPEND_ON_WIDTH) {
            // The incoming mode is dropped and only the size is kept. For example, a width spec of
            // AT_MOST 300 becomes EXACTLY 300 on both axes, giving 300x300 whatever the height
            // spec says. An UNSPECIFIED spec of size 0 gives 0x0.
            newWs = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
            super.onMeasure(newWs, newWs);
        } else {
            newWs = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
            super.onMeasure(newWs, newWs);
        }


    }

    /**
     * 边长依赖宽度还是高度
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DEPEND_ON_WIDTH, DEPEND_ON_HEIGHT})
    public @interface DependOn {
    }
}
