/*
 * Finds the container, list and pull-to-refresh views by id under the given root view and stores
 * them in the question list fragment's fields, failing if any is absent or of the wrong type;
 * unbind sets the same fields back to null.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;

public class QuestionListFragment_ViewBinding implements Unbinder {
    private QuestionListFragment target;

    /**
     * Only a root-view constructor exists here, so the caller must supply the view to search.
     */
    @UiThread
    public QuestionListFragment_ViewBinding(QuestionListFragment target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'pullToRefreshLayout'", MtPullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionListFragment target = this.target;
        // Calling unbind twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.recyclerView = null;
        target.pullToRefreshLayout = null;
    }
}
