/*
 * Connects an OrderItemVH to its row layout by finding the RadioButton with id vh_order_rb and
 * storing it in radioButton. unbind clears that field and the stored target, and a second call
 * throws.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

/**
 * Desc : 列表项排序,单选按钮
 */

public class OrderItemVH_ViewBinding implements Unbinder {
    private OrderItemVH target;

    @UiThread
    public OrderItemVH_ViewBinding(OrderItemVH target, View source) {
        this.target = target;

        // The lookup fails unless the row layout holds a RadioButton with this id.
        target.radioButton = Utils.findRequiredViewAsType(source, R.id.vh_order_rb, "field 'radioButton'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderItemVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioButton = null;
    }
}
