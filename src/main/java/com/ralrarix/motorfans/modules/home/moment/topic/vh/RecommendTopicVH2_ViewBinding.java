/*
 * Looks up the change text, the inner RecyclerView and the progress bar of a RecommendTopicVH2 by
 * id and stores them in its fields, then nulls them on unbind. A missing id or a mismatched view
 * class throws when the binding is built, and calling unbind a second time throws.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

/**
 * a bind class 2 {@link RecommendTopicVH2} for butter knife
 */
public class RecommendTopicVH2_ViewBinding implements Unbinder {

    private RecommendTopicVH2 target;

    @UiThread
    public RecommendTopicVH2_ViewBinding(RecommendTopicVH2 target, View view) {
        this.target = target;

        target.vChangeTV = Utils.findRequiredViewAsType(view,  R.id.tv_change, "field 'vChangeTV'", TextView.class);
        target.vRecyclerView = Utils.findRequiredViewAsType(view,  R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
        target.vProgressBar = Utils.findRequiredViewAsType(view, R.id.progressbar, "field 'vProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendTopicVH2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped first, so any later unbind stops at the check above.
        this.target = null;

        target.vChangeTV = null;
        target.vRecyclerView = null;
        target.vProgressBar = null;
    }

}
