/*
 * Scroller that gives every startScroll one settable duration, and is put in place of a
 * ViewPager's own scroller so page changes animate at that pace. Call initViewPagerScroll on the
 * pager; setScrollDuration takes effect from the next scroll.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ViewPagerScroller extends Scroller {

    /**
     * In milliseconds, as Scroller expects; used for every scroll regardless of the duration the
     * caller passes.
     */
    private int scrollDuration = 2000;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    public void setScrollDuration(int time) {
        this.scrollDuration = time;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.scrollDuration);
    }

    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            // If the field can't be found or set, the stack trace is printed and the pager keeps
            // its own scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager, this);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
