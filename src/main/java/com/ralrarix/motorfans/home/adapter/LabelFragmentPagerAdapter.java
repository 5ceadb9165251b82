/*
 * Supplies a view pager with one fragment page per integer type code in the given list, each page
 * built from that code and the shared label entity. The same code chooses the tab title.
 * executeRefresh logs a tracking event and then tells the fragment already held at a position to
 * reload.
 */
package com.ralrarix.motorfans.home.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.home.LabelFragment;
import com.ralrarix.motorfans.home.mvp.LabelFragmentPresenter;
import com.ralrarix.motorfans.home.vovh.LabelEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

public class LabelFragmentPagerAdapter extends BaseFragmentPagerAdapter {
    private List<Integer> types;
    private LabelEntity entity;
    public LabelFragmentPagerAdapter(FragmentManager fm, LabelEntity entity, List<Integer> types) {
        super(fm);
        this.types = types;
        this.entity = entity;
    }

    @Override
    public @NonNull CharSequence getPageTitle(int position) {
        switch (this.types.get(position)){
            case LabelFragmentPresenter.TYPE_ARTICLE:
                return "文章";
            case LabelFragmentPresenter.TYPE_GROUP:
                return "圈子";
            case LabelFragmentPresenter.TYPE_MOTOR:
                return "车辆";
            // Any unrecognised code falls back to the article title.
            default:
                return "文章";
        }
    }

    @Override
    public Fragment getItem(int position) {
        return LabelFragment.newInstance(this.types.get(position),entity);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages instead of throwing.
        return Check.isListNullOrEmpty(types)?0:types.size();
    }

    /**
     * The cast relies on getItem producing only LabelFragment pages.
     */
    public void executeRefresh(int position){
        MotorLogManager.track("S_00000000000068");
        ((LabelFragment)getFragmentByPosition(position)).refresh();
    }
}
