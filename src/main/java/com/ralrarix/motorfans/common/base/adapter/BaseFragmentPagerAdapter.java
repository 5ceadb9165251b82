/*
 * Wraps FragmentPagerAdapter so callers can get the fragment actually shown at a pager position
 * and force one page to be rebuilt. instantiateItem records the FragmentManager tag of each
 * position's fragment in a SparseArray, and getFragmentByPosition looks the fragment up by that
 * tag. notifyFragmentByPosition drops a position's tag and triggers a data change, and
 * getItemPosition then answers POSITION_NONE for any fragment whose tag is no longer recorded, so
 * the pager removes it.
 */
package com.ralrarix.motorfans.common.base.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;

    /**
     * Maps position to fragment tag; it holds entries only for positions that went through
     * instantiateItem.
     */
    protected SparseArray<String> tags = new SparseArray<>();

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // super may hand back an existing fragment found by tag instead of calling getItem, so
        // recording the tag here tracks the instance really displayed.
        tags.put(position, fragment.getTag());
        return fragment;
    }

    public Fragment getFragmentByPosition(int pos) {
        // The tag is null for a position never instantiated or removed by
        // notifyFragmentByPosition.
        String tag = tags.get(pos);
        return fragmentManager.findFragmentByTag(tag);
    }

    public List<Fragment> getFragments() {
        return fragmentManager.getFragments();
    }

    /**
     * 使用此方法后，只能调用getFragmentByPosition获取Fragment，不可调用getItem获取不正确的fragment
     */
    public void notifyFragmentByPosition(int pos) {
        tags.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // The check is by value, so a tag still recorded under any position keeps super's result.
        if (tags.indexOfValue(fragment.getTag()) > -1) {
            return super.getItemPosition(object);
        } else {
            return POSITION_NONE;
        }
    }
}
