package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 自定义组合控件的基类：子类把自己的布局加进来，用 $ 从中取出子 View
 */
public abstract class BaseView extends FrameLayout {

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(View parent, @IdRes int id) {
        return (T) parent.findViewById(id);
    }
}
