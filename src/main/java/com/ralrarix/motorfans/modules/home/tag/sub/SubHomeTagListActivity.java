/*
 * Shows the tag types of one CategoryEntity as tabbed pages, one SubHomeTagListFragment per entry
 * of category.homeTagTypes, and opens on the tab given by the extra passed to newInstance.
 * getIntentInfo must have run before initView, since initView reads the category and the tab index
 * that it stores. Tab titles and fragments go into two parallel lists in the same order, which the
 * pager adapter pairs by position.
 */
package com.ralrarix.motorfans.modules.home.tag.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;
import com.ralrarix.motorfans.common.ui.adapter.GeneralFragmentPagerAdapter;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.dbcache.entity.HomeTagTypesEntity;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@KeepSuperState
public class SubHomeTagListActivity extends CommonActivity {

    public static final String INTENT_RELATEDID_SORT = "intent_realtedid_sort";
    public static final String INTENT_CATEGORYENTITY = "intent_categoryentity";
    @BindView(R.id.pager_tab_strip)
    MyPagerSlidingTabStrip myPagerSlidingTabStrip;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private String relatedIdSort;
    private CategoryEntity category;
    private GeneralFragmentPagerAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(com.ralrarix.wanmt.R.id.id_back)
    ImageView vBackIV;

    /**
     * relatedId travels as a string and is later parsed as the starting tab position; for example,
     * "2" opens the third tab. The category travels as a serializable extra.
     */
    public static void newInstance(Context context,CategoryEntity category,String relatedId) {
        Intent intent = new Intent(context, SubHomeTagListActivity.class);
        intent.putExtra(INTENT_RELATEDID_SORT, relatedId);
        intent.putExtra(INTENT_CATEGORYENTITY, category);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentInfo() {
        relatedIdSort = getIntent().getStringExtra(INTENT_RELATEDID_SORT);
        category = (CategoryEntity) getIntent().getSerializableExtra(INTENT_CATEGORYENTITY);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Each type gets a fragment built from the category's relatedid, parsed as an integer, and
        // that type's value. Titles and fragments grow together, so index i in both lists refers
        // to the same tab.
        for (HomeTagTypesEntity tagTypesEntity : category.homeTagTypes) {
            titles.add(tagTypesEntity.name);
            fragments.add(SubHomeTagListFragment.newInstance(new SubHomeTagRequestEntity(Integer.valueOf(category.relatedid), tagTypesEntity.type)));
        }
        pagerAdapter = new GeneralFragmentPagerAdapter<Fragment>(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so every page stays alive and switching tabs does not
        // recreate fragments or restart their loads.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        myPagerSlidingTabStrip.setViewPager(mViewPager);//赋值
        // Jumps to the tab without animation, treating relatedIdSort as a zero-based position.
        mViewPager.setCurrentItem(Integer.valueOf(relatedIdSort), false);

    }

    @Override
    protected void initListener() {
        vBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes this screen.
                finish();
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_moment_tag_list;
    }


}
