/*
 * Shows a two-tab pager for one user id taken from the arguments: followees on tab 0 and followers
 * on tab 1. onCreate works out the user id and the starting tab. onViewCreated then binds the
 * views and builds the pager from two FollowListFragment pages, choosing the tab titles by whether
 * the id belongs to the current user. A zero author id means the current user and starts on the
 * followers tab, and an intent type above zero also selects that tab. Tab changes are logged, and
 * the back button makes sure MTMainActivity exists before this screen closes.
 */
package com.ralrarix.motorfans.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;
import com.ralrarix.motorfans.common.ui.adapter.GeneralFragmentPagerAdapter;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的关注，我的粉丝，都用这个fragment
 */
public class FollowFragment extends BaseFragment {
    /**
     * The starting tab: 0 is followees and 1 is followers. onCreate sets it to 1 only when no
     * author id was given.
     */
    public int index = 0;
    public static final String FORUM_MINE = "my";
    public static final String FORUM_MY_REPLY = "my_reply";
    public int mAuthorId;
    public String id;

    private static final String[] MINE_TAB_TITLES = new String[]{"我的关注", "我的粉丝"};
    private static final String[] OTHER_TAB_TITLES = new String[]{"TA的关注", "TA的粉丝"};

    private GeneralFragmentPagerAdapter pagerAdapter;

    /**
     * Read from the INTENT_TYPE argument; setupPager only checks whether it is above zero.
     */
    @MyFollowActivity.PageIndex public int type = 0;
    private PagerViews views = new PagerViews();
    /**
     * The ids travel in the arguments Bundle, which Android restores along with the fragment, so
     * they are still there after the fragment is recreated.
     */
    public static FollowFragment newInstance(int authorId, int intentType) {
        FollowFragment followFragment = new FollowFragment();
        Bundle args = new Bundle();

        args.putInt(MyFollowActivity.AUTHOR_ID, authorId);
        args.putInt(MyFollowActivity.INTENT_TYPE, intentType);
        followFragment.setArguments(args);
        return followFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAuthorId = getArguments().getInt(MyFollowActivity.AUTHOR_ID);
            // Zero means no author was given. For example, newInstance(0, 0) shows the current
            // user's own lists and opens on the followers tab.
            if (mAuthorId == 0) {
                mAuthorId = IUserInfoHolder.userInfo.getUid();
                index = 1;
            }
            type = getArguments().getInt(MyFollowActivity.INTENT_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_follow, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupPager();
    }

    private void bindViews(View view) {
        views.tabStrip = (MyPagerSlidingTabStrip) view.findViewById(R.id.pager_tab_strip);
        views.viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        views.backButton = (ImageView)view.findViewById(com.ralrarix.wanmt.R.id.id_back);
    }

    private void setupPager() {
        List fragmentList = new ArrayList<>();
        // The titles depend on comparing uids. Logged in as 7 and viewing 42, the tabs read
        // "TA的关注" and "TA的粉丝"; viewing 7, they read "我的…".
        List<String> titleList = IUserInfoHolder.userInfo.getUid() == mAuthorId ?
                Arrays.asList(MINE_TAB_TITLES) :
                Arrays.asList(OTHER_TAB_TITLES) ;

        // The page order must match the title order and the positions used in onPageSelected:
        // followees at 0 and followers at 1.
        fragmentList.add(FollowListFragment.newInstance("myFollowees", mAuthorId));
        fragmentList.add(FollowListFragment.newInstance("myFollowers", mAuthorId));

        pagerAdapter = new GeneralFragmentPagerAdapter<>(getChildFragmentManager(), fragmentList, titleList);
        views.viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (2), so both list pages stay alive and switching tabs
        // does not rebuild them.
        views.viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        views.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                L.d("test", "onPageSelected position ==== " + position);
                switch (position) {
                    case 0:
                        // Both tabs log the same event key; only the "tag" value, the tab's
                        // own-user title, tells them apart.
                        MotorLogManager.getInstance().updateLog("A_501150329" , new Pair<String, String>("tag", "我的关注"));
                        break;
                    case 1:
                        MotorLogManager.getInstance().updateLog("A_501150329" , new Pair<String, String>("tag", "我的粉丝"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The strip is attached after the adapter is set, so it can read the page titles.
        views.tabStrip.setViewPager(views.viewPager);
        views.viewPager.setCurrentItem(index);

        views.backButton.setVisibility(View.VISIBLE);
        views.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the main activity is still alive, this screen simply closes. Otherwise the
                // main activity is started first, so the user lands on it.
                if(ActivityCollector.isActivityExist(MTMainActivity.class)){
                    getActivity().finish();
                }else{
                    Intent intent = new Intent(getContext(), MTMainActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });

        // Runs after setCurrentItem(index), so a positive type overrides the starting tab and
        // forces followers.
        if(type > 0)    views.viewPager.setCurrentItem(1);
    }

    /**
     * Holds the three views found in bindViews so that setupPager can reach them.
     */
    private static class PagerViews {
        MyPagerSlidingTabStrip tabStrip;
        ViewPager viewPager;
        ImageView backButton;
    }
}
