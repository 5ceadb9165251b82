/*
 * Feeds a view pager with one list fragment per tag type. The page count and titles come from
 * tagTypes, and each page's fragment is built from the shared tagId plus that entry's type. A null
 * or empty tagTypes yields zero pages.
 */
package com.ralrarix.motorfans.modules.home.tag.sub;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.dbcache.entity.HomeTagTypesEntity;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

public class SubHomeTagPagerAdapter extends BaseFragmentPagerAdapter {

    List<HomeTagTypesEntity> tagTypes ;
    String tagId;
    String tagName;
    public SubHomeTagPagerAdapter(FragmentManager fm,List<HomeTagTypesEntity> tagTypes , String tagId , String tagName) {
        super(fm);
        this.tagTypes = tagTypes;
        this.tagId = tagId;
        this.tagName = tagName;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return Check.isListNullOrEmpty(tagTypes) ? null : tagTypes.get(position).name;
    }

    @Override
    public Fragment getItem(int position) {
        // Integer.valueOf parses tagId on every call, so a null or non-numeric tagId throws here.
        // For example, tagId "12" and an entry of type 3 give a request with id 12 and
        // positionType 3.
        return SubHomeTagListFragment.newInstance(new SubHomeTagRequestEntity(Integer.valueOf(tagId), tagTypes.get(position).type));
    }

    @Override
    public int getCount() {
        return Check.isListNullOrEmpty(tagTypes) ? 0 : tagTypes.size();
    }
}
