/*
 * Pages a `ViewPager` through a fixed list of `RankingPager` entries, each giving a tab title and
 * the group tag for a new `RideRankingListFragment`. The list passed in sets both the page count
 * and the order of the tabs.
 */
package com.ralrarix.motorfans.modules.ride.rank;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;

import java.util.List;

class RankingPagerAdapter extends BaseFragmentPagerAdapter {

    public static final class RankingPager {

        /**
         * Shown as the tab text through `getPageTitle`.
         */
        private final String title;

        /**
         * Passed to `RideRankingListFragment.newInstance` when the page's fragment is built.
         */
        @Contact.Presenter.GroupTag
        private final String fragmentTag;

        public RankingPager(String title, @Contact.Presenter.GroupTag String fragmentTag) {
            this.title = title;
            this.fragmentTag = fragmentTag;
        }

        public String getTitle() {
            return title;
        }

        @Contact.Presenter.GroupTag
        public String getFragmentTag() {
            return fragmentTag;
        }
    }

    private final List<RankingPager> pagers;

    public RankingPagerAdapter(FragmentManager fm, @NonNull List<RankingPager> pagers) {
        super(fm);
        this.pagers = pagers;
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Throws for a position outside the list, so positions must stay below `getCount()`.
        return pagers.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {

        // Each call builds a new fragment for that page's group tag; when this is called is left
        // to the base adapter.
        return RideRankingListFragment.newInstance(pagers.get(position).getFragmentTag());
    }

    /**
     * Reads the value at index `nowPosition` of the inherited `tags`, clears them all, stores that
     * value back under key `nowPosition`, and then asks the pager to refresh, so only that page's
     * entry remains.
     */
    public void retainSelectedTag(int nowPosition) {
        String selectedTag = tags.valueAt(nowPosition);

        tags.clear();

        tags.put(nowPosition, selectedTag);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pagers.size();
    }
}
