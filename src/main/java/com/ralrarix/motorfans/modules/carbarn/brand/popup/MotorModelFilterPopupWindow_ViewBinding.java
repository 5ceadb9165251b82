/*
 * Connects a MotorModelFilterPopupWindow to its inflated layout by finding the RecyclerView with
 * id recyclerview and storing it in vRecyclerView. unbind clears that field and the stored target,
 * and a second call throws IllegalStateException.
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
 * Desc : 车型 filter 型号选择弹窗
 */
public class MotorModelFilterPopupWindow_ViewBinding implements Unbinder {

    private MotorModelFilterPopupWindow target;

    @UiThread
    public MotorModelFilterPopupWindow_ViewBinding(MotorModelFilterPopupWindow target, View source) {
        this.target = target;

        // The lookup fails when the id is absent or the view is not a RecyclerView, so the series
        // layout must contain one with this id.
        target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'vRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MotorModelFilterPopupWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vRecyclerView = null;
    }
}
