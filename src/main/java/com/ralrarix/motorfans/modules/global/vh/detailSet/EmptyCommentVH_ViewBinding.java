/*
 * Fills EmptyCommentVH's tvEmpty field with the TextView found under the source view, and sets it
 * back to null on unbind.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class EmptyCommentVH_ViewBinding implements Unbinder {
    private EmptyCommentVH target;

    @UiThread
    public EmptyCommentVH_ViewBinding(EmptyCommentVH target, View source) {
        this.target = target;

        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmptyCommentVH target = this.target;
        if (target == null) {
            // A second unbind finds target already cleared and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvEmpty = null;
    }
}
