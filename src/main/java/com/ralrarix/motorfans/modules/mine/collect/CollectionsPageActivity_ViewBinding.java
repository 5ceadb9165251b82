/*
 * Fills the activity's four view fields from a root view and clears them on unbind. The
 * one-argument constructor uses the window's decor view as that root.
 */
package com.ralrarix.motorfans.modules.mine.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ralrarix.motorfans.R;

public class CollectionsPageActivity_ViewBinding implements Unbinder {
    private CollectionsPageActivity target;

    @UiThread
    public CollectionsPageActivity_ViewBinding(CollectionsPageActivity target) {
        // The decor view holds the whole window, so ids from the content layout are found inside
        // it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectionsPageActivity_ViewBinding(CollectionsPageActivity target, View source) {
        this.target = target;

        // Every lookup is required, so a layout missing any of the four ids fails here rather than
        // later, at first use.
        target.mBarBack = Utils.findRequiredViewAsType(source, R.id.mine_collection_bar_back, "field 'mBarBack'", ImageView.class);
        target.mBarTitle = Utils.findRequiredViewAsType(source, R.id.mine_collection_bar_title, "field 'mBarTitle'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mine_collection_pager_tab_layout, "field 'mTabLayout'", XTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mine_collection_view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CollectionsPageActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBarBack = null;
        target.mBarTitle = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
