/*
 * Relative layout that always measures itself as a square whose side is the width it is given.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0,heightMeasureSpec);
        // This first pass only records the default width, so that getMeasuredWidth can be read
        // back and turned into an exact spec.
        setMeasuredDimension(width, height);
        //将测量出来的宽度和宽度模式、高度和高度模式作为正常的测量那样
        //去调用系统的方法进行测量。
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        // Passing the exact width spec as both width and height lays children out in a
        // width-by-width box; for example, a 300px wide cell also gets a 300px height, whatever
        // height the parent offered.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);//注意这里处理了！

    }

}
