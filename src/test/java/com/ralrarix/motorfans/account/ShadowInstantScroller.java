package com.ralrarix.motorfans.account;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The host's clock for a Scroller: the paused main looper holds its clock still while a runnable
 * re-posts itself, so a pull-to-refresh header that scrolls by re-posting until its Scroller ends
 * (ultra-ptr's autoRefresh and refreshComplete) would spin for ever. Here a scroll ends at its
 * first step.
 */
@Implements(Scroller.class)
public class ShadowInstantScroller {
    @RealObject
    private Scroller real;

    @Implementation
    protected boolean computeScrollOffset() {
        if (real.isFinished()) return false;
        real.abortAnimation();
        return true;
    }
}
