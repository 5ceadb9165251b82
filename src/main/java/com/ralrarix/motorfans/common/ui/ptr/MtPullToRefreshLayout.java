/*
 * Sets up a PtrFrameLayout with one PtrHeaderView and fixed pull timings. setTriggerMode maps the
 * two mode constants to how far the user must pull, measured against the header height.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 应用统一的下拉刷新容器：头部为 PtrHeaderView。
 */
public class MtPullToRefreshLayout extends PtrFrameLayout {

    /**
     * 下拉超过头部高度的 1.2 倍才刷新
     */
    public static final int TRIGGER_MODE_NORMAL = 1;
    /**
     * 下拉到头部高度即刷新
     */
    public static final int TRIGGER_MODE_QUICK = 2;

    private PtrHeaderView headerView;

    public MtPullToRefreshLayout(Context context) {
        super(context);
        init();
    }

    public MtPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MtPullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        headerView = new PtrHeaderView(getContext());
        // Added both as the header view and as a UI handler, so the header gets the pull and
        // refresh state callbacks it needs to draw itself.
        setHeaderView(headerView);
        addPtrUIHandler(headerView);
        setResistance(1.7f);
        setDurationToClose(200);
        setDurationToCloseHeader(1000);
        // Keeps the header visible while the refresh is running.
        setKeepHeaderWhenRefresh(true);
        setTriggerMode(TRIGGER_MODE_NORMAL);
    }

    public PtrHeaderView getHeader() {
        return headerView;
    }

    public void setTriggerMode(int mode) {
        // Any value other than TRIGGER_MODE_QUICK gives the normal 1.2 ratio.
        setRatioOfHeaderHeightToRefresh(mode == TRIGGER_MODE_QUICK ? 1.0f : 1.2f);
    }
}
