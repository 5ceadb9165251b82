/*
 * Hosts the ranking pages in a `ViewPager`, one per entry in the static `pagers` list, each a
 * `RideRankingListFragment` for its group tag. The title bar is bound to the pager and its back
 * button closes the screen. Tracking events are sent when the screen is created and each time a
 * page is selected. Loading is left to the fragments and their presenters, so this screen's own
 * `initData` and `initPresenter` do nothing.
 */
package com.ralrarix.motorfans.modules.ride.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;

import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.BP_RideRankingPage;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.view.bar.BarStyle2;

import java.util.Arrays;
import java.util.List;

@BP_RideRankingPage
public class RideRankingPagerActivity extends CommonActivity{

    private ViewPager viewPager;

    private BarStyle2 barStyle;

    /**
     * Opens the screen with no extras; the pages are fixed by the static `pagers` list.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RideRankingPagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * The order is fixed: position 0 is all and position 1 is friends, and the page-selection
     * tracking below depends on it.
     */
    private static final List<RankingPagerAdapter.RankingPager> pagers = Arrays.asList(
            new RankingPagerAdapter.RankingPager("全部", Contact.Presenter.GROUP_TAG_ALL),
            new RankingPagerAdapter.RankingPager("好友", Contact.Presenter.GROUP_TAG_FRIEND)
    );

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracks the page view before `super.onCreate`, so it fires on every creation, including
        // one after the system rebuilds the activity.
        MotorLogManager.track("P_30088");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_ride_ranking_pager;
    }


    @Override
    protected void initView() {
        this.barStyle = (BarStyle2) this.findViewById(R.id.ride_rank_bar);
        viewPager = this.findViewById(R.id.ride_rank_vp);


        // Fragments are managed by the support fragment manager.
        viewPager.setAdapter(new RankingPagerAdapter(getSupportFragmentManager(), pagers));

        barStyle.bindViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Position 0 is sent as the all label and any other position as the friends label.
                if (position == 0){
                    MotorLogManager.track("A_300880239", Pair.create("tag","全部"));
                }else{
                    MotorLogManager.track("A_300880239", Pair.create("tag","好友"));
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // The left bar button shows the back icon and closes this screen.
        this.barStyle.displayLeft(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initPresenter() {

    }
}
