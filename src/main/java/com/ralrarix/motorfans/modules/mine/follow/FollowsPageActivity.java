/*
 * Hosts a tabbed pager with one page per follow type, built from FollowsFragmentAdapter items that
 * each pair a tab label with a MyFollowType key. The tab layout takes its tabs from the pager, and
 * the bar shows a back button and a title. initData logs the page view and the opening tab, the
 * tab listener logs each later selection by its text, and the back button logs an event before
 * finishing.
 */
package com.ralrarix.motorfans.modules.mine.follow;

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

import com.androidkun.xtablayout.XTabLayout;
import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.util.Arrays;
import java.util.List;

@MyFollowType
public class FollowsPageActivity extends CommonActivity {
    @BindView(R.id.mine_collection_bar_back)
    ImageView mBarBack;
    @BindView(R.id.mine_collection_bar_title)
    TextView mBarTitle;

    @BindView(R.id.mine_collection_pager_tab_layout)
    XTabLayout mTabLayout;

    @BindView(R.id.mine_collection_view_pager)
    ViewPager mViewPager;


    BaseFragmentPagerAdapter pagerAdapter;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, FollowsPageActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {

        // The order of this list is the order of the tabs and pages; each item pairs the visible
        // label with the type its page loads.
        List<FollowsFragmentAdapter.ItemInfo> data = Arrays.asList(new FollowsFragmentAdapter.ItemInfo("用户", MyFollowType.TYPE_USER),
                new FollowsFragmentAdapter.ItemInfo("圈子", MyFollowType.TYPE_TOPIC),
                new FollowsFragmentAdapter.ItemInfo("标签", MyFollowType.TYPE_TAG),
                new FollowsFragmentAdapter.ItemInfo("品牌", MyFollowType.TYPE_BRAND),
                new FollowsFragmentAdapter.ItemInfo("车辆", MyFollowType.TYPE_CAR));
        pagerAdapter = new FollowsFragmentAdapter(getSupportFragmentManager(), data);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all five pages retained by the ViewPager, so
        // switching tabs does not destroy any of them.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.colorTextFirst),
                ContextCompat.getColor(this, R.color.colorTextFirst));

        // This later call sets the colors the tabs end up with, replacing the ones set just above.
        mTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.th6),
                ContextCompat.getColor(this, R.color.th2));
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.th2));
        mTabLayout.setTabMode(0);

        mBarBack.setImageResource(R.drawable.ic_back);
        mBarBack.setVisibility(View.VISIBLE);
        mBarTitle.setText("关注");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        MotorLogManager.track("P_50225");
        // Logs the same tab event as the selection listener, with the first tab's label, because
        // the page opens on that tab.
        MotorLogManager.track("A_50225001087", new Pair<String, String>("tag", "用户"));
    }

    @Override
    protected void initListener() {
        mBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MotorLogManager.track("A_50225001086");
                finish();
            }
        });

        mTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The tab text comes from the ItemInfo label, so the logged value matches the
                // visible tab.
                MotorLogManager.track("A_50225001087", new Pair<String, String>("tag", tab.getText().toString()));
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
    public void initPresenter() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_tablayout;
    }
}
