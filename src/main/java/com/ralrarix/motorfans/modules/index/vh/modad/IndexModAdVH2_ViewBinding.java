/*
 * Looks up the ad container in the inflated row and stores it on IndexModAdVH2; unbind clears that
 * field and the target, and throws if it is called again.
 */
package com.ralrarix.motorfans.modules.index.vh.modad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class IndexModAdVH2_ViewBinding implements Unbinder {
    private IndexModAdVH2 target;

    @UiThread
    public IndexModAdVH2_ViewBinding(IndexModAdVH2 target, View source) {
        this.target = target;

        // Throws if the row layout lacks mod_ad_container or if that view is not a FrameLayout.
        target.mModAdContainer = Utils.findRequiredViewAsType(source, R.id.mod_ad_container, "field 'mModAdContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexModAdVH2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mModAdContainer = null;
    }
}
