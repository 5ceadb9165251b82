/*
 * Finds the RecyclerView by id for FollowTopicVH2 and sets it back to null on unbind. A missing id
 * makes the constructor throw, and a second unbind throws IllegalStateException.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class FollowTopicVH2_ViewBinding implements Unbinder {
    private FollowTopicVH2 target;

    @UiThread
    public FollowTopicVH2_ViewBinding(FollowTopicVH2 target, View source) {
        this.target = target;

        // The quoted name only labels the field in the error raised when the id is not found.
        target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowTopicVH2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vRecyclerView = null;
    }
}
