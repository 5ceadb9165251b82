/*
 * Binds HomeFragmentV2's five view fields from its inflated layout and sends debounced clicks on
 * the search row to click2Search. The constructor runs once for each layout. unbind detaches the
 * fields and the listener and may be called only once.
 */
package com.ralrarix.motorfans.modules.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralrarix.motorfans.R;

public class HomeFragmentV2_ViewBinding implements Unbinder {
    private HomeFragmentV2 target;

    /**
     * Kept so that unbind can still remove the click listener after the fragment's own field has
     * been cleared.
     */
    private View searchView;

    @UiThread
    public HomeFragmentV2_ViewBinding(final HomeFragmentV2 target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field if the id is missing or the
        // view has the wrong type.
        target.vFTablayout = Utils.findRequiredViewAsType(source, R.id.ftablayout, "field 'vFTablayout'", SlidingTabLayout.class);
        target.vViewpager = Utils.findRequiredViewAsType(source, com.ralrarix.wanmt.R.id.viewpager, "field 'vViewpager'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'vSearchLL' and method 'click2Search'");
        target.vSearchLL = Utils.castView(view, R.id.ll_search, "field 'vSearchLL'", LinearLayout.class);
        searchView = view;
        // The debouncing listener ignores rapid repeat taps, so a quick burst of taps opens the
        // search screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click2Search();
            }
        });
        target.vSearchTV = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'vSearchTV'", TextView.class);
        target.vAppBarLayout = Utils.findRequiredViewAsType(source,R.id.appbarlayout,"field 'vAppBarLayout'",AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragmentV2 target = this.target;
        // A second unbind throws here, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vFTablayout = null;
        target.vViewpager = null;
        target.vSearchLL = null;
        target.vSearchTV = null;
        target.vAppBarLayout = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
