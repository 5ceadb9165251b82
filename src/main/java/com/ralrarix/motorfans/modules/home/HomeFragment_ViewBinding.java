/*
 * Binds eight view fields of HomeFragment from a layout root: the refresh layout, tab strip,
 * pager, top nav list, banner, sticky layout, search layout and frame container. unbind sets them
 * back to null. No listeners are attached, so unbinding only releases references.
 */
package com.ralrarix.motorfans.modules.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.home.view.HomeSearchLayout;
import com.ralrarix.motorfans.modules.home.view.StickyNavLayout;
import com.ralrarix.motorfans.ui.widget.FixedSwipeRefreshLayout;
import com.milero.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value means the bindings have already
     * been released.
     */
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another type makes construction fail
        // with an exception that names the field, so the layout must contain all eight views.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", FixedSwipeRefreshLayout.class);
        target.vPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.id_sticky_pager_tab, "field 'vPagerSlidingTabStrip'", MPagerSlidingTabStrip.class);
        target.vViewPager = Utils.findRequiredViewAsType(source, R.id.id_sticky_viewpager, "field 'vViewPager'", ViewPager.class);
        target.vTopRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_nav_rv, "field 'vTopRecyclerView'", RecyclerView.class);
        target.vBanner = Utils.findRequiredViewAsType(source, R.id.id_sticky_ratioview, "field 'vBanner'", Banner.class);
        target.vStickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'vStickyLayout'", StickyNavLayout.class);
        target.vHomeSearchLayout = Utils.findRequiredViewAsType(source, R.id.home_search_layout, "field 'vHomeSearchLayout'", HomeSearchLayout.class);
        target.vContainerView = Utils.findRequiredViewAsType(source, R.id.home_frame_container, "field 'vContainerView'", FrameLayout.class);
    };

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the check above instead of clearing
        // the fields again.
        this.target = null;

        // Dropping these references lets the views be collected while the fragment object itself
        // lives on.
        target.mSwipeRefreshLayout = null;
        target.vPagerSlidingTabStrip = null;
        target.vViewPager = null;
        target.vTopRecyclerView = null;
        target.vBanner = null;
        target.vStickyLayout = null;
        target.vHomeSearchLayout = null;
        target.vContainerView = null;
    };
}
