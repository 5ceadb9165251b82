/*
 * Supplies the message pager with fragments and tab titles looked up by index in two
 * caller-supplied lists, which it stores as given.
 */
package com.ralrarix.motorfans.message;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenderen.android.framework.CommonFragment;

import java.util.List;

public class MessagePagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<CommonFragment> fragments;

    public MessagePagerAdapter(FragmentManager fm, List<String> titles, List<CommonFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable @Override public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override public int getCount() {
        // The count is fixed at two whatever the list sizes, so both lists need at least two
        // entries or getItem and getPageTitle fail on index 1.
        return 2;
    }


}
