/*
 * Turns a list of HotMotorPager entries into ViewPager pages. Each position uses its entry's title
 * as the tab title and gets a new HotMotorListFragment built with the entry's type and title. The
 * list is stored by reference, so getCount follows the list passed in.
 */
package com.ralrarix.motorfans.modules.carbarn.hot;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;

import java.util.List;

final class HotMotorsViewPagerAdapter extends BaseFragmentPagerAdapter {

    private final List<HotMotorPager> pagers;

    public HotMotorsViewPagerAdapter(FragmentManager fm, List<HotMotorPager> pagers) {
        super(fm);
        this.pagers=pagers;
    }

    /**
     * Holds a tab title and the type string sent to the API, and the type may be null. Both fields
     * are final.
     */
    public static final class HotMotorPager{
        private final String title;
        private final String motorTypes;

        public HotMotorPager(String title, String motorTypes) {
            this.title = title;
            this.motorTypes = motorTypes;
        }

        public String getTitle() {
            return title;
        }

        public String getMotorTypes() {
            return motorTypes;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pagers.get(position).title;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a fresh fragment on each call. The title is passed as the fragment's page tag and
        // becomes the "tag" value in its click tracking.
        return HotMotorListFragment.newInstance(pagers.get(position).motorTypes,pagers.get(position).title);
    }

    @Override
    public int getCount() {
        return pagers.size();
    }
}
