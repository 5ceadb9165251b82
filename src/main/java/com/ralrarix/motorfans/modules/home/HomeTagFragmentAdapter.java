/*
 * Maps pager positions to home tabs. Position 0 is always the recommend page, and each later
 * position shows categories[position - 1]: as an activity page when the category type is
 * "activity", and as a tag list otherwise. The page count is the category count plus NORMAL_COUNT,
 * or NORMAL_COUNT alone when the list is null.
 */
package com.ralrarix.motorfans.modules.home;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.home.HomeActFragment;
import com.ralrarix.motorfans.modules.home.recommend.HomeRecommendFragment2;
import com.ralrarix.motorfans.modules.home.tag.HomeTagListFragment;

import java.util.List;

public class HomeTagFragmentAdapter extends BaseFragmentPagerAdapter {

    public HomeTagFragmentAdapter(FragmentManager fm, List<CategoryEntity> list) {
        super(fm);
        this.categories = list;
    }

    List<CategoryEntity> categories;

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "推荐";
        } else {
            // With three categories, position 2 takes the title of categories[1].
            return categories.get(position >= NORMAL_COUNT ? position - 1 : 0).tagname;
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return HomeRecommendFragment2.newInstance();
        } else {
            if ("activity".equals(getCategory(position).type)) {
                return HomeActFragment.newInstance(getCategory(position).contentEventId);
            } else {
                return HomeTagListFragment.newInstance(getCategory(position));
            }
        }
    }

    @Override
    public int getCount() {
        // Three categories give four pages; a null list still gives the recommend page.
        return categories != null ? categories.size() + NORMAL_COUNT : NORMAL_COUNT;
    }

    private CategoryEntity getCategory(int position) {
        return categories.get(position >= NORMAL_COUNT ? position - 1 : 0);
    }

    //固定页面的数量，除了list中的数量以外的数量
    public static final int NORMAL_COUNT = 1;
}
