/*
 * Binds and clears the view fields of ResultLabelVH2. The constructor looks up the label text view
 * in the source view and fails if it is missing or of the wrong type. unbind nulls that field.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ResultLabelVH2_ViewBinding implements Unbinder {
    private ResultLabelVH2 target;

    @UiThread
    public ResultLabelVH2_ViewBinding(ResultLabelVH2 target, View source) {
        this.target = target;

        target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tvLabelName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResultLabelVH2 target = this.target;
        // A second unbind throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLabelName = null;
    }
}
