/*
 * Connects an OrderPopupWindow to its layout by finding the RecyclerView with id
 * motor_filter_popup_rv, the same layout the displacement popup uses. unbind clears that field and
 * the stored target, and calling it twice throws.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

/**
 * Desc : 车型列表排序
 */

public class OrderPopupWindow_ViewBinding implements Unbinder {
    private OrderPopupWindow target;

    @UiThread
    public OrderPopupWindow_ViewBinding(OrderPopupWindow target, View source) {
        this.target = target;

        // The lookup fails unless the layout holds a RecyclerView with this id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.motor_filter_popup_rv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderPopupWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
