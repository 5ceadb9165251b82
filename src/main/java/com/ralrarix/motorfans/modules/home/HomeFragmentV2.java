/*
 * Hosts the home screen's three tabbed pages (follow, recommend, nearby) in a ViewPager tied to a
 * sliding tab strip, with a search row above them. initView builds the titles, child pages and
 * adapter and opens on the middle page. initData and the page-change listener log each tab the
 * user sees. An EventBus subscription lets other code switch tabs; it is registered in onCreate
 * and dropped in onDestroy. The presenter supplies a hot search keyword, and outside callers can
 * refresh the visible page or toggle a dot on the follow tab.
 */
package com.ralrarix.motorfans.modules.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.event.EnergyMainPageEvent;
import com.ralrarix.motorfans.modules.home.adapter.IndexTabAdapter;
import com.ralrarix.motorfans.modules.home.near.HomeNearFragment;
import com.ralrarix.motorfans.modules.home.recommend.IndexMainFragment;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.moment.follow.IndexFollowFragment;
import com.ralrarix.motorfans.search.main.HomeSearchActivity;
import com.ralrarix.motorfans.spdao.DayNightDao;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页fragment
 *
 * @see HomeBaseFragment
 */
public class HomeFragmentV2 extends CommonFragment implements HomeContactV2.View {
    @BindView(R.id.ftablayout)
    SlidingTabLayout vFTablayout;
    @BindView(com.ralrarix.wanmt.R.id.viewpager)
    ViewPager vViewpager;
    @BindView(R.id.ll_search)
    LinearLayout vSearchLL;
    @BindView(R.id.id_et_search)
    TextView vSearchTV;
    @BindView(R.id.appbarlayout)
    AppBarLayout vAppBarLayout;

    /**
     * Created lazily by initPresenter and released in onDestroy; it stays null until initView
     * runs.
     */
    HomePresenterV2 presenter;
    /**
     * The titles use the same order as the adapter's pages, so tabTitles.get(i) names page i when
     * logging.
     */
    List<String> tabTitles;
    IndexTabAdapter indexTabAdapter;

    public static HomeFragmentV2 newInstance() {
        return new HomeFragmentV2();
    }

    @OnClick(R.id.ll_search)
    public void click2Search() {
        MotorLogManager.track("A_100650013");
        HomeSearchActivity.actionStart(getContext(), 0);
    }

    @Override
    protected void initView() {
        // The presenter must exist before initData calls fetchHotSearchKeys.
        initPresenter();
        tabTitles = Arrays.asList("关注", "推荐", "附近");

        List<HomeBaseFragment> fragments = Arrays.asList(
                IndexFollowFragment.newInstance(),
                IndexMainFragment.newInstance(),
                HomeNearFragment.newInstance()
        );

        indexTabAdapter = new IndexTabAdapter(getChildFragmentManager(), tabTitles, fragments);
        vViewpager.setAdapter(indexTabAdapter);
        // The limit equals the page count, which is 3, so every page stays alive while switching
        // and none is rebuilt.
        vViewpager.setOffscreenPageLimit(indexTabAdapter.getCount());//一共3个页面，使用缓存
        vFTablayout.setViewPager(vViewpager);
        // Index 1 is the recommend page, the middle entry of both tabTitles and fragments.
        vViewpager.setCurrentItem(1);//显示推荐页面

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids a second register call, which EventBus rejects for a subscriber that is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void getIntentInfo() {

    }

    @Override
    protected void initData() {
        // Logs the recommend tab shown at start with the same event that onPageSelected sends on
        // later switches. tabTitles is set only in initView, so initView must run first.
        MotorLogManager.track("A_100650378", new Pair<>("tag", tabTitles.get(1)), new Pair<>("color", DayNightDao.getTagString()));

        presenter.fetchHotSearchKeys();

    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_home_fragment_v3;
    }

    @Override
    protected void initListener() {

        vViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // i is the newly selected page index, from 0 to 2, and is used directly against
                // tabTitles.
                MotorLogManager.track("A_100650378", new Pair<>("tag", tabTitles.get(i)), new Pair<>("color", DayNightDao.getTagString()));

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void initPresenter() {
        if (presenter == null) presenter = new HomePresenterV2(this);
    }

    /**
     * 摩托首页切换标签事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnergyMainPageEvent(EnergyMainPageEvent event) {
        try {
            // Switches pages without animation. A relative type outside type_0 to type_2 leaves
            // the current page unchanged, and any exception is printed rather than rethrown.
            if ("type_1".equals(event.getRelativeType())) {
                vViewpager.setCurrentItem(1, false);//推荐
            } else if ("type_0".equals(event.getRelativeType())) {
                vViewpager.setCurrentItem(0, false);//关注

            } else if ("type_2".equals(event.getRelativeType())) {
                vViewpager.setCurrentItem(2, false);//附近
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the bus keeps no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (presenter != null)  presenter.onDestroy();
    }

    public void executeChildRefresh() {
        // The adapter is set only in initView, so a call made before then does nothing.
        if (indexTabAdapter == null) return;
        Fragment fragment = indexTabAdapter.getFragmentByPosition(vViewpager.getCurrentItem());
        // Only a child that is a HomeBaseFragment and is currently marked visible to the user gets
        // refreshed.
        if (fragment instanceof HomeBaseFragment && fragment.getUserVisibleHint()) {
            ((HomeBaseFragment) fragment).executeRefresh();
        }
    }

    public void displayFollowTabNot(boolean isShow) {
        // Hiding the dot also resets the stored follow message count; showing the dot leaves the
        // count unchanged.
        if (!isShow) HomeMessageManager.getInstance().clearFollowMessageCnt();

        if (isShow) {
            vFTablayout.showDot(0);
        } else {
            vFTablayout.hideMsg(0);
        }
    }

    @Override
    public void displayHotSearchKey(String hotKey) {
        // A null or empty keyword keeps whatever text the search box already shows.
        if (!TextUtils.isEmpty(hotKey)) vSearchTV.setText(hotKey);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        L.d("test3333", "onHiddenChanged == " + hidden);
        super.onHiddenChanged(hidden);
    }
}
