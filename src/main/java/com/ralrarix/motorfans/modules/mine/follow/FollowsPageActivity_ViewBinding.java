/*
 * Finds the back icon, title, tab layout and view pager by id and assigns them to the activity's
 * fields; unbind clears all four fields again. The one-argument constructor uses the window's
 * decor view as the search root, so the content view must already be set when it runs.
 */
package com.ralrarix.motorfans.modules.mine.follow;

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

public class FollowsPageActivity_ViewBinding implements Unbinder {
    private FollowsPageActivity target;

    @UiThread
    public FollowsPageActivity_ViewBinding(FollowsPageActivity target) {
        // The decor view contains the whole window, so every id in the activity layout can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FollowsPageActivity_ViewBinding(FollowsPageActivity target, View source) {
        this.target = target;

        target.mBarBack = Utils.findRequiredViewAsType(source, R.id.mine_collection_bar_back, "field 'mBarBack'", ImageView.class);
        target.mBarTitle = Utils.findRequiredViewAsType(source, R.id.mine_collection_bar_title, "field 'mBarTitle'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mine_collection_pager_tab_layout, "field 'mTabLayout'", XTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mine_collection_view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowsPageActivity target = this.target;
        // target is cleared on the first unbind, so calling it twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBarBack = null;
        target.mBarTitle = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
