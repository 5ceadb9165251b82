/*
 * A title bar holding a left icon and a tab strip, whose views onViewInflated takes from the
 * layout named by layoutRes. Callers set the left icon with displayLeft and bind a ViewPager
 * through bindViewPager; both use fields that exist only after onViewInflated has run.
 */
package com.ralrarix.motorfans.view.bar;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;

public class BarStyle2 extends MtBar {
    private ImageView leftImg;
    private MyPagerSlidingTabStrip tabStrip;

    public BarStyle2(@NonNull Context context) {
        super(context);
    }

    public BarStyle2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BarStyle2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public BarStyle2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onViewInflated(View view) {
        leftImg = view.findViewById(R.id.bar2_img_left);
        tabStrip = view.findViewById(R.id.bar2_tabs);
    }

    @Override
    protected int layoutRes() {
        return R.layout.app_layout_bar_style2;
    }

    public void displayLeft(@DrawableRes int resource) {
        displayLeft(resource, null);
    }

    public void displayLeft(@DrawableRes int resource, View.OnClickListener l) {
        leftImg.setImageResource(resource);
        leftImg.setVisibility(View.VISIBLE);
        // A null listener, as the one-argument overload passes, removes any earlier one.
        leftImg.setOnClickListener(l);
    }

    public void bindViewPager(ViewPager pager) {
        // Only forwards the pager to the tab strip found in onViewInflated, so it must follow that
        // call.
        this.tabStrip.setViewPager(pager);
    }
}
