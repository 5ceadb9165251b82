/*
 * Binds the brand cell's logo ImageView and name TextView from the inflated view into the holder's
 * img and tvName fields, and nulls both on unbind. Each lookup throws if its id is missing or
 * holds a view of another type, so the cell layout must provide both.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class HotBrandItemVH_ViewBinding implements Unbinder {
    private HotBrandItemVH target;

    @UiThread
    public HotBrandItemVH_ViewBinding(HotBrandItemVH target, View source) {
        this.target = target;

        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotBrandItemVH target = this.target;
        // The first unbind nulls target, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.tvName = null;
    }
}
