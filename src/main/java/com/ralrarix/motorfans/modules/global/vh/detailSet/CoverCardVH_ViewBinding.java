/*
 * Fills CoverCardVH's img field with the ImageView found under the source view, and sets it back
 * to null on unbind.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class CoverCardVH_ViewBinding implements Unbinder {
    private CoverCardVH target;

    @UiThread
    public CoverCardVH_ViewBinding(CoverCardVH target, View source) {
        this.target = target;

        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoverCardVH target = this.target;
        if (target == null) {
            // A second unbind finds target already cleared and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.img = null;
    }
}
