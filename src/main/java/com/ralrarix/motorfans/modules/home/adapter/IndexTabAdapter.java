/*
 * Backs a fragment pager with two parallel lists from the caller: fragments supplies each page and
 * the page count, and titles supplies each tab label at the same index.
 */
package com.ralrarix.motorfans.modules.home.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.modules.home.HomeBaseFragment;

import java.util.List;

/**
 * 指数tab childpage adapter
 */
public class IndexTabAdapter extends BaseFragmentPagerAdapter{

    /**
     * Must hold at least as many entries as fragments, because getPageTitle indexes it with the
     * same pager positions.
     */
    List<String> titles;
    List<HomeBaseFragment> fragments;

    public IndexTabAdapter(FragmentManager fm, List<String> titles, List<HomeBaseFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
