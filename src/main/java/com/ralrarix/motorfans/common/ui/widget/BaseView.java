/*
 * Base for composite widgets built on a FrameLayout: subclasses add their own layout and use these
 * helpers to find children and load images.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrarix.motorfans.common.utils.ImageLoader;

/**
 * 自定义组合控件的基类：子类把自己的布局加进来，用 $ 从中取出子 View，用 loadImg 加载图片
 */
public abstract class BaseView extends FrameLayout {

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast follows the type the caller assigns to, so a wrong type fails with
     * ClassCastException at the call site, and an id that is not found gives null.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T $(View parent, @IdRes int id) {
        return (T) parent.findViewById(id);
    }

    protected void loadImg(ImageView imageView, String url, @DrawableRes int defRes) {
        ImageLoader.Factory.with(imageView).loadImg(imageView, url, defRes);
    }
}
