/*
 * Supplies one follow list page per entry of a tab list, with that entry's title as the tab label.
 */
package com.ralrarix.motorfans.modules.mine.follow;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;

import java.util.List;

public class FollowsFragmentAdapter extends BaseFragmentPagerAdapter{

    /**
     * The caller's list is stored as given; page count and titles follow its current contents.
     */
    List<ItemInfo> items;

    public FollowsFragmentAdapter(FragmentManager fm, List<ItemInfo> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment from the entry's argument string.
        return FollowsListFragment.newInstance(items.get(position).fragmentArg);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).title;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Pairs a tab title with the argument passed to that tab's list fragment.
     */
    public static class ItemInfo {
        String title;
        String fragmentArg;

        public ItemInfo(String title, String fragmentArg) {
            this.title = title;
            this.fragmentArg = fragmentArg;
        }
    }
}
