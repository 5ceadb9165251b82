/*
 * Finds the card strip's RecyclerView by id in the inflated view and assigns it to the holder's
 * recyclerView field, which setData relies on; unbind nulls it. If the view is missing or of the
 * wrong type, the constructor throws.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorCardListVH_ViewBinding implements Unbinder {
    private MotorCardListVH target;

    @UiThread
    public MotorCardListVH_ViewBinding(MotorCardListVH target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MotorCardListVH target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
