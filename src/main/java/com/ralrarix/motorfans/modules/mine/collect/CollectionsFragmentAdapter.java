/*
 * Pager adapter that builds one collection page per ItemInfo, taking each tab title from its
 * entry. The "type_activity" entry opens the agency activity list for the signed-in user's
 * collection, and any other type opens a CollectionsListFragment for that type.
 */
package com.ralrarix.motorfans.modules.mine.collect;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.carbarn.activity.AgencyActivityFragment;

import java.util.List;

class CollectionsFragmentAdapter extends BaseFragmentPagerAdapter {

    public CollectionsFragmentAdapter(FragmentManager fm, List<ItemInfo> itemInfos) {
        super(fm);
        this.itemInfos = itemInfos;
    }

    private final List<ItemInfo> itemInfos;

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // No null check here, unlike getCount, so the list must not be null once pages are asked
        // for.
        return itemInfos.get(position).title;
    }

    @Override
    public Fragment getItem(int position) {

        if (itemInfos.get(position).type.equals("type_activity")) {
            // The uid of the signed-in user is read when the page is created, not when the adapter
            // is built.
            return AgencyActivityFragment.newInstanceForCollection(String.valueOf(IUserInfoHolder.userInfo.getUid()));
        } else {
            return CollectionsListFragment.newInstance(itemInfos.get(position).type);
        }
    }

    @Override
    public int getCount() {
       return itemInfos == null ? 0 : itemInfos.size();
    }


    /**
     * Pairs a collection type, which selects the page's fragment, with its tab title.
     */
    public static final class ItemInfo {

        public ItemInfo(String type, String title) {
            this.type = type;
            this.title = title;
        }

        String      type;
        private final String title;
    }
}
