/*
 * Hosts the collections screen: a title bar with a back button above a tab bar and a ViewPager
 * holding five collection categories. startActivity opens the screen and logs a page event.
 * initView binds the views, builds the pager from five type and title pairs and styles the tabs.
 * initListener wires the back button to finish and logs each tab selection with the tab's text.
 */
package com.ralrarix.motorfans.modules.mine.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.zenderen.android.framework.BaseActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.mine.BP_MineCollectPage;
import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.PageName;

import java.util.Arrays;
import java.util.List;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@KeepSuperState
@BP_MineCollectPage
@PageName(value = "个人资料-收藏列表")
public class CollectionsPageActivity extends BaseActivity {
    @BindView(R.id.mine_collection_bar_back)
    ImageView mBarBack;

    @BindView(R.id.mine_collection_bar_title)
    TextView mBarTitle;

    @BindView(R.id.mine_collection_pager_tab_layout)
    XTabLayout mTabLayout;

    @BindView(R.id.mine_collection_view_pager)
    ViewPager mViewPager;

    private BaseFragmentPagerAdapter pagerAdapter;

    /**
     * The page event is tracked after startActivity is called on the given context.
     */
    public static void startActivity(Context context){
        context.startActivity(new Intent(context,CollectionsPageActivity.class));
        MotorLogManager.track("P_50120");
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_tablayout;
    }

    @Override
    protected void initView() {
        // Views are bound against rootView, so rootView must exist before initView runs.
        ButterKnife.bind(this, rootView);

        // Tab order follows this list, and each entry pairs a collection type with its tab title.
        // TYPE_CAR has no tab here.
        List<CollectionsFragmentAdapter.ItemInfo> items= Arrays.asList(
                new CollectionsFragmentAdapter.ItemInfo(Contract.CollectionsType.TYPE_MOMENT,"动态"),
                new CollectionsFragmentAdapter.ItemInfo(Contract.CollectionsType.TYPE_STORY,"文章"),
                new CollectionsFragmentAdapter.ItemInfo(Contract.CollectionsType.TYPE_QUESTION,"提问"),
                new CollectionsFragmentAdapter.ItemInfo(Contract.CollectionsType.TYPE_OPINION,"回答"),
                new CollectionsFragmentAdapter.ItemInfo(Contract.CollectionsType.TYPE_ACTIVITY,"活动")
        );
        pagerAdapter = new CollectionsFragmentAdapter(getSupportFragmentManager(), items);

        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count of five keeps every tab's page alive once it has been
        // created, so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.colorTextFirst), ContextCompat.getColor(this, R.color.colorTextFirst));
        // This second call replaces the colors set by the one above: th6 for unselected tabs and
        // th2 for the selected tab, matching the th2 indicator.
        mTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.th6), ContextCompat.getColor(this, R.color.th2));
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.th2));
        mTabLayout.setTabMode(0);

        mBarBack.setImageResource(R.drawable.ic_back);
        mBarBack.setVisibility(View.VISIBLE);
        mBarTitle.setText("我的收藏");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        mBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The tag is the tab title, for example 提问 for the third tab.
                MotorLogManager.track("A_501200345", Pair.create("tag", String.valueOf(tab.getText())));
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void getIntentInfo() {

    }

}
