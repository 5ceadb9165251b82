/*
 * Pager adapter with one history tab per Contract.ItemInfo entry. The tab title is the entry's
 * title, and the page is a HistoryListFragment built from the entry's type, uid and title.
 */
package com.ralrarix.motorfans.modules.mine.history;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;

import java.util.List;

public class HistoryFragmentAdapter extends BaseFragmentPagerAdapter {
    protected final List<Contract.ItemInfo> data;

    public HistoryFragmentAdapter(FragmentManager fm, List<Contract.ItemInfo> data) {
        super(fm);
        this.data = data;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).title;
    }

    @Override
    public Fragment getItem(int i) {
        // Builds a new fragment on every call and passes the title on as the tab's tag.
        return HistoryListFragment.newInstance(data.get(i).type, data.get(i).uid, data.get(i).title);
    }

    @Override
    public int getCount() {
        return null == data ? 0 : data.size();
    }
}
