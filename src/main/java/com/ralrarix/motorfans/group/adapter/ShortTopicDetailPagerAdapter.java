/*
 * Supplies two fixed tabs for a short-topic detail screen. Each tab is a MoYouShouFragment for the
 * same topic, user and source tag, and the two differ only in the literal third argument.
 * getCount, getItem and getPageTitle all agree on positions 0 and 1.
 */
package com.ralrarix.motorfans.group.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.cars.MoYouShouFragment;
import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;

public class ShortTopicDetailPagerAdapter extends BaseFragmentPagerAdapter {

    /**
     * Set once in the constructor and read on every getItem call, so each new fragment gets the
     * same values.
     */
    private int     topicId;
    private String userId;
    private String sourceTag;

    public ShortTopicDetailPagerAdapter(FragmentManager fm, int topicId, String userId, String sourceTag) {
        super(fm);
        this.topicId = topicId;
        this.userId = userId;
        this.sourceTag = sourceTag;
    }

    @Override
    public Fragment getItem(int position) {
        // topicId is turned into a string for the factory. Positions other than 0 and 1 return
        // null, and since getCount returns 2, only these two positions are in range.
        switch (position) {
            case 0:
                return MoYouShouFragment.newInstanceInTopic(String.valueOf(topicId), userId, "3", sourceTag);
            case 1:
                return MoYouShouFragment.newInstanceInTopic(String.valueOf(topicId), userId, "5", sourceTag);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed the same way as getItem, and a position out of range gives an empty
        // string.
        switch (position) {
            case 0:
                return "最新发布";
            case 1:
                return "最新回复";
            default:
                return "";
        }
    }
}
