/*
 * Butter Knife binding for HomeTagListFragment: the constructor looks up the required
 * R.id.recyclerView in the source view and assigns it to vRecyclerView. unbind clears that field
 * and the target, and a second unbind throws IllegalStateException.
 */
package com.ralrarix.motorfans.modules.home.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class HomeTagListFragment_ViewBinding implements Unbinder {
    private HomeTagListFragment target;

    @UiThread
    public HomeTagListFragment_ViewBinding(HomeTagListFragment target, View source) {
        this.target = target;

        target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeTagListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vRecyclerView = null;
    }
}
