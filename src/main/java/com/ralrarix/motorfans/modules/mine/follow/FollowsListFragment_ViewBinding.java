/*
 * Finds the swipe-refresh container and the recycler view in the fragment's root view by id and
 * assigns them to its fields; unbind sets both back to null.
 */
package com.ralrarix.motorfans.modules.mine.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class FollowsListFragment_ViewBinding implements Unbinder {
    private FollowsListFragment target;

    @UiThread
    public FollowsListFragment_ViewBinding(FollowsListFragment target, View source) {
        this.target = target;

        target.vSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'vSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowsListFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vSwipeRefreshLayout = null;
        target.vRecyclerView = null;
    }
}
