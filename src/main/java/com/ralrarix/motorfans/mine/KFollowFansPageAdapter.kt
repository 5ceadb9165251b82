/*
 * Feeds a view pager from a fixed list of title and fragment pairs. The page count, each fragment
 * and each tab title are all read from that list by position.
 */
package com.ralrarix.motorfans.mine

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter

class KFollowFansPageAdapter(fm: FragmentManager, internal var itemList: List<ItemInfo>) : BaseFragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment? {
        // The same prebuilt fragment instance is returned every time for a position.
        return itemList[position].fragment
    }

    override fun getCount(): Int {
        return this.itemList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return this.itemList[position].title
    }

    class ItemInfo(internal var title: String, internal var fragment: Fragment)
}
