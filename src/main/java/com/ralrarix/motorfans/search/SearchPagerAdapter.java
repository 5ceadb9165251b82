/*
 * Serves a fixed list of title and fragment pairs to a ViewPager. The page count, each page's
 * fragment and each tab's title all come from this list by position, so list order sets tab order,
 * and getItem hands back the stored fragment instance instead of creating one.
 */
package com.ralrarix.motorfans.search;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;

import java.util.List;

public class SearchPagerAdapter extends BaseFragmentPagerAdapter {

    /**
     * 标签对象
     **/
    List<SearchPagerItem> items;

    public SearchPagerAdapter(FragmentManager fm, List<SearchPagerItem> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions index straight into the list; an out-of-range position throws from List.get.
        return items.get(position).fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).title;
    }


    public static class SearchPagerItem {
        public String title;
        public Fragment fragment;

        public SearchPagerItem(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }
}
