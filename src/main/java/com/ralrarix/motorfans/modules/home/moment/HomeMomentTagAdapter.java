/*
 * Supplies the two pages of the moment home pager. Position 0 builds the follow fragment and every
 * other position the topic fragment, and getPageTitle takes titles from pageTitles by index.
 */
package com.ralrarix.motorfans.modules.home.moment;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.group.GroupFollowFragment;
import com.ralrarix.motorfans.modules.home.moment.topic.HomeTopicFragment;

public class HomeMomentTagAdapter extends BaseFragmentPagerAdapter {

    /**
     * Must equal the length of pageTitles, because getPageTitle indexes the array directly with
     * the pager position.
     */
    private static final int PAGE_COUNT = 2;
    private String[] pageTitles = {"关注", "广场"};

    public HomeMomentTagAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return GroupFollowFragment.newInstance();
            default:
                return HomeTopicFragment.newInstance();
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

}
