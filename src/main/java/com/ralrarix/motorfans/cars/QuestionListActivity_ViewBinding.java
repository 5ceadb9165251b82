/*
 * Finds the list, ask button and pull-to-refresh views of the question list activity by id and
 * stores them in its fields, failing at once if any is absent or of the wrong type; unbind sets
 * the same fields back to null.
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

public class QuestionListActivity_ViewBinding implements Unbinder {
    private QuestionListActivity target;

    @UiThread
    public QuestionListActivity_ViewBinding(QuestionListActivity target) {
        // Searches for the views under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionListActivity_ViewBinding(QuestionListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class, naming the field in its message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.layoutAsk = Utils.findRequiredViewAsType(source, R.id.layout_ask, "field 'layoutAsk'", FrameLayout.class);
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'pullToRefreshLayout'", MtPullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionListActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.layoutAsk = null;
        target.pullToRefreshLayout = null;
    }
}
