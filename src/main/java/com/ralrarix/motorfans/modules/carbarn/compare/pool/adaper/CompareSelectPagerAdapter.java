/*
 * Supplies the tab pages for picking comparison candidates. Each position maps to a fragment type
 * and a matching title, and the page count is fixed when the adapter is built, based on login
 * state.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool.adaper;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CompareSelectFragment;

public class CompareSelectPagerAdapter extends BaseFragmentPagerAdapter {

    private int pageCount;

    public CompareSelectPagerAdapter(FragmentManager fm) {
        super(fm);
        // Login is checked once here, so logging in or out later changes nothing until a new
        // adapter is built; when logged out there are 2 pages and position 2 is never requested.
        pageCount= Utility.checkHasLogin()?3:2;
    }

    @Override
    public Fragment getItem(int position) {

        // 0: recommend, 1: history, 2: following
        int tabType;
        switch (position){
            case 0:
                tabType=CompareSelectFragment.TYPE_REC;
                break;
            case 1:
                tabType=CompareSelectFragment.TYPE_HIS;
                break;
            // Every position from 2 up falls here, but with at most 3 pages only position 2
            // reaches it.
            default:
                tabType=CompareSelectFragment.TYPE_FOLL;
        }

        return CompareSelectFragment.newInstance(tabType);
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String str="";

        switch (position){
            case 0:
                str="推荐";
                break;
            case 1:
                str="浏览历史";
                break;
            // Kept in step with getItem's default, so the third tab's title matches its fragment
            // type.
            default:
                str="我的关注";

        }

        return str;
    }
}
