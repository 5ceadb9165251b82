/*
 * Abstract popup window that takes a given content view or inflates the subclass layout, binds
 * ButterKnife views to it and runs setup hooks, all from the five-argument constructor. Every
 * other constructor chains into that one, so initPopupWindow, initView, initData and initListener
 * run in that order during construction, before any subclass field initializers have run. The
 * remaining methods show the popup relative to an anchor, measure the content at its natural size,
 * and dim the window behind it once it is showing.
 */
package com.zenderen.android.framework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.zenderen.android.util.ApplicationContext;

/**
 * 基类PopupWindow
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected View contentView;

    public BasePopupWindow(Context context, View contentView, int width, int height, boolean focusable) {
        // The super call may receive a null view; the real content is set a few lines below.
        super(contentView, width, height, focusable);
        if (contentView == null) {
            // With no view given, the subclass layout is inflated without a parent, using the
            // application context when context is null.
            this.contentView = View.inflate((context == null) ? ApplicationContext.getApplicationContext() : context, setContentViewId(), null);
        } else {
            this.contentView = contentView;
        }
        setContentView(this.contentView);
        // Binding must follow setContentView, since bound fields are looked up in
        // this.contentView.
        ButterKnife.bind(this, this.contentView);
        // initPopupWindow calls setFocusable(true), so the focusable argument passed in is
        // overridden.
        initPopupWindow();
        initView();
        initData();
        initListener();

    }

    /**
     * Taken from the content view, so it is the context used for inflation or the one the supplied
     * view was built with.
     */
    public Context getContext() {
        return contentView.getContext();
    }

    public BasePopupWindow() {
        // Chains through the one-argument constructor to a wrap-content popup with a null view, so
        // the layout is inflated from the application context.
        this(null);
    }

    /**
     * 建议使用{@link #BasePopupWindow(Context, View, int, int)}
     *
     * @param contentView the content view
     */
    @Deprecated
    public BasePopupWindow(View contentView) {
        this(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupWindow(Context context, View contentView) {
        this(context, contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 建议使用{@link #BasePopupWindow(Context, View, int, int)}
     *
     * @param contentView the content view
     * @param width       the width
     * @param height      the height
     */
    @Deprecated
    public BasePopupWindow(View contentView, int width, int height) {
        this(null, contentView, width, height, true);
    }

    public BasePopupWindow(Context context, View contentView, int width, int height) {
        this(context, contentView, width, height, true);
    }

    public BasePopupWindow(int width, int height) {
        this(null, null, width, height, true);
    }

    /**
     * 设置布局resId
     *
     * @return 布局资源id
     */
    @LayoutRes
    protected abstract int setContentViewId();

    /**
     * 初始化布局
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化事件
     */
    public abstract void initListener();

    /**
     * 设置popupwindow相关属性
     */
    private void initPopupWindow() {
        //透明背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置可触
        setFocusable(true);
        setTouchable(true);
        //点击弹窗外部可消失
        setOutsideTouchable(true);
    }

    public void showTopCenter(View anchor) {
        // A repeat call while showing is ignored; the overload that takes yoff does no such check.
        if (isShowing()) {
            return;
        }
        // With BOTTOM gravity the y offset is measured up from the bottom of the window, here by
        // the anchor's height; the anchor supplies the window token. An anchor 120px tall with
        // yoff 20 in the other overload gives an offset of 140.
        showAtLocation(anchor, Gravity.BOTTOM, 0, anchor.getHeight());
    }

    public void showTopCenter(View anchor, int yoff) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, anchor.getHeight() + yoff);
    }

    public int[] getWidthAndHeight() {
        int[] wh = new int[2];
        // Measuring with an unspecified spec yields the content's natural size, which may differ
        // from the size the popup is shown at.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        wh[0] = contentView.getMeasuredWidth();    //获取宽度
        wh[1] = contentView.getMeasuredHeight();   //获取高度
        return wh;
    }

    /**
     * 添加背景阴影
     */
    public void dimBehind() {
        // Must be called while the popup is showing, since container has to be the view attached
        // to the window manager so that its layout params are WindowManager.LayoutParams.
        View container;

        // 按是否有背景及系统版本找到弹窗的窗口根视图
        if (getBackground() == null) {
            // The window root sits one level higher on Android M and later, and one more level
            // higher when a background wraps the content; since initPopupWindow sets a background,
            // the second branch applies unless it is cleared.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                container = (View) getContentView().getParent();
            } else {
                container = getContentView();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                container = (View) getContentView().getParent().getParent();
            } else {
                container = (View) getContentView().getParent();
            }
        }
        WindowManager wm = (WindowManager) getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Darkens whatever lies behind the popup by 30 percent.
        p.dimAmount = 0.3f;
        wm.updateViewLayout(container, p);
    }
}
