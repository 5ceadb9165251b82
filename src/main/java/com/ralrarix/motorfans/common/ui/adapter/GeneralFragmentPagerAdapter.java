/*
 * Feeds a view pager from a caller-supplied list of fragments, one page per element, with optional
 * page titles looked up at the same position. The fragment list is kept by reference, while titles
 * are copied into the adapter's own list.
 */
package com.ralrarix.motorfans.common.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GeneralFragmentPagerAdapter <T extends Fragment> extends FragmentPagerAdapter{

    private List<T> fragments;
    private List<String> titles = new ArrayList<>();

    public GeneralFragmentPagerAdapter(FragmentManager fm, List<T> fragments,List<String> titles) {
        super(fm);
        this.fragments = fragments;
        setTitleList(titles);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list reports zero pages.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when at least one was supplied, and then the list must cover every
        // page position; otherwise the base class title is used.
        if(titles != null && !titles.isEmpty()){
            return titles.get(position);
        }else {
            return super.getPageTitle(position);
        }
    }

    public List<String> getTitleList() {
        return titles;
    }

    /**
     * Appends rather than replaces: calling it with [A] and then with [B] leaves [A, B]. A null
     * list is ignored.
     */
    public void setTitleList(List<String> titles) {
        if(titles != null) {
            this.titles.addAll(titles);
        }
    }
}
