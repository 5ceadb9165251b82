/*
 * Implements all three ViewPager page-change callbacks as empty bodies, so a subclass can override
 * just one, such as onPageSelected.
 */
package com.ralrarix.motorfans.common.base;

import android.support.v4.view.ViewPager;

/**
 * ViewPager 翻页监听的空实现，按需覆写
 */
public class SimpleOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
