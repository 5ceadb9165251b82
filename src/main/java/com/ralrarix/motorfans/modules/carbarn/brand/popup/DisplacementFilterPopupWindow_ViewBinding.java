/*
 * Connects a DisplacementFilterPopupWindow to its inflated layout by finding the RecyclerView with
 * id motor_filter_popup_rv and storing it in the window's recyclerView field. unbind clears that
 * field and the stored target. A second call throws because the first one left target null.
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
 * Desc : 车型列表的 排量 筛选项popup
 */

public class DisplacementFilterPopupWindow_ViewBinding implements Unbinder {
    private DisplacementFilterPopupWindow target;

    @UiThread
    public DisplacementFilterPopupWindow_ViewBinding(DisplacementFilterPopupWindow target, View source) {
        this.target = target;

        // The lookup fails when the id is missing or the view has another type, so the layout must
        // contain a RecyclerView with this id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.motor_filter_popup_rv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DisplacementFilterPopupWindow target = this.target;
        // Copying target to a local first lets the view field still be cleared after this.target
        // is set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
