/*
 * Base class for title bars. Every constructor calls init, which inflates the layout that the
 * subclass returns from layoutRes into this frame and then hands the result to onViewInflated for
 * binding. Both abstract methods therefore run during construction, before the subclass's own
 * constructor body and field initializers.
 */
package com.ralrarix.motorfans.view.bar;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 标题栏的基类：构造时把子类给出的布局加进来，再交给子类取出其中的 View
 */
public abstract class MtBar extends FrameLayout {

    public MtBar(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MtBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MtBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public MtBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // With this as the root, the inflated views are attached here and the returned view is
        // this MtBar itself, so lookups in onViewInflated search the new children.
        View view = inflate(context, layoutRes(), this);
        // Runs inside the superclass constructor, so an override must not depend on subclass field
        // initializers or constructor arguments.
        onViewInflated(view);
    }

    /**
     * 布局已加入后调用，子类在这里 findViewById
     */
    protected abstract void onViewInflated(View view);

    @LayoutRes
    protected abstract int layoutRes();
}
