/*
 * Supplies the record ViewPager with one list fragment per ItemInfo, and takes each page title
 * from the same entry. getItem builds a new fragment from the entry's type, uid and title each
 * time the pager asks for a page. A null list gives zero pages.
 */
package com.ralrarix.motorfans.modules.mine.record;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;

import java.util.List;

public class RecordsFragmentAdapter extends BaseFragmentPagerAdapter {

    protected final List<ItemInfo> data;

    public RecordsFragmentAdapter(FragmentManager fm, List<ItemInfo> data) {
        super(fm);
        this.data = data;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).title;
    }

    @Override
    public Fragment getItem(int position) {
        return RecordsListFragment.newInstance(
                data.get(position).type,
                data.get(position).uid,
                data.get(position).title
        );
    }

    @Override
    public int getCount() {
        return null == data ? 0 : data.size();
    }

    /**
     * Describes one tab: the record type code, its title and the user whose records it lists.
     */
    public final static class ItemInfo {
        public String type;
        public final String title;
        public final int uid;

        public ItemInfo(String type, String title, int uid) {
            this.type = type;
            this.title = title;
            this.uid = uid;
        }
    }
}
