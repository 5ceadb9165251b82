/*
 * Hosts a tabbed screen where each tab is a HotMotorListFragment showing hot motors filtered by
 * one type string. The fixed pagers list feeds HotMotorsViewPagerAdapter, which backs the
 * ViewPager, and the tab strip is attached to that pager. initView and initListener rely on the
 * three bound view fields already being set. Screen opening and tab changes are reported through
 * MotorLogManager.
 */
package com.ralrarix.motorfans.modules.carbarn.hot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.framework.BaseActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.carbarn.BP_HotMotorListPage;
import com.ralrarix.motorfans.modules.carbarn.hot.HotMotorsViewPagerAdapter.HotMotorPager;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.PageName;
import com.ralrarix.motorfans.view.bar.BarStyle4;
import com.milero.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

import java.util.Arrays;
import java.util.List;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@BP_HotMotorListPage
@KeepSuperState
@PageName("车库-热门车型总页面")
public class HotMotorListActivity extends BaseActivity {

    @BindView(R.id.hot_motors_bar)
    BarStyle4 hotMotorsBar;

    @BindView(R.id.hot_motors_tabs)
    MPagerSlidingTabStrip hotMotorsTabs;

    @BindView(R.id.hot_motors_viewpager)
    ViewPager hotMotorsViewpager;

    /**
     * No extras are put on the intent, so the tab set always comes from the pagers field.
     */
    public static void newInstance(Context context){
        context.startActivity(new Intent(context,HotMotorListActivity.class));
    }

    /**
     * Each entry pairs a tab title with the type string that its fragment sends to the presenter.
     * The first entry passes null as that type. The position in this list is also the position
     * used by the tab-change tracking below.
     */
    List<HotMotorPager> pagers=Arrays.asList(
            new HotMotorPager("全部",null),
            new HotMotorPager("街车","8"),
            new HotMotorPager("跑车","9"),
            new HotMotorPager("踏板","3"),
            new HotMotorPager("太子","4"),
            new HotMotorPager("拉力","11"),

            new HotMotorPager("复古","13"),
            new HotMotorPager("旅行","10"),
            new HotMotorPager("三轮","12"),
            new HotMotorPager("弯梁","2"),
            new HotMotorPager("电动","6")
    );

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, so recreating the activity after a configuration change logs the
        // page again.
        MotorLogManager.track("P_40154");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_list_motor_hot;
    }

    @Override
    protected void initView() {
        hotMotorsBar.setTitle(R.string.mf_title_hot_motor);
        hotMotorsBar.hideDivider();

        HotMotorsViewPagerAdapter adapter=new HotMotorsViewPagerAdapter(getSupportFragmentManager(),pagers);
        hotMotorsViewpager.setAdapter(adapter);
        // The limit equals the list size (11), so once a tab's fragment has been created it is
        // kept alive. Switching back to it does not rebuild a list that has already loaded pages.
        hotMotorsViewpager.setOffscreenPageLimit(pagers.size());
        hotMotorsTabs.setViewPager(hotMotorsViewpager);
    }

    @Override
    protected void initListener() {
        // The back icon calls onBackPressed, so it behaves like the system back key.
        hotMotorsBar.displayLeft(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        hotMotorsTabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Logs the selected tab's title under "tag". Indexing pagers by position is valid
                // because the adapter is built from this same list in the same order.
                MotorLogManager.track("A_40154000869", Pair.create("tag",pagers.get(position).getTitle()));

            }
        });
    }
}
