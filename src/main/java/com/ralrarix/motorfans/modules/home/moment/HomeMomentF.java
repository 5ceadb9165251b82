/*
 * Hosts a two-page pager, follow at index 0 and square at index 1, with a tab strip and a publish
 * button, and opens on the square page. initData logs the visit and asks the presenter for message
 * counts. The presenter calls back showMessage, which sets the follow tab's dot, stores the entity
 * in HomeMessageManager and passes the mine count back to the presenter. Page changes log the tab
 * and show or hide the publish button. Choosing the follow page refreshes it when follow notices
 * are pending. Publishing runs login and mobile checks before the publish picker opens.
 */
package com.ralrarix.motorfans.modules.home.moment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.checkable.jobs.MissingMobileCheckJob;
import com.ralrarix.motorfans.edit.SelectPublishActivity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.group.GroupFollowFragment;
import com.ralrarix.motorfans.group.GroupFragment;
import com.ralrarix.motorfans.modules.account.MissingMobileFacade;
import com.ralrarix.motorfans.modules.home.HomeMessageManager;
import com.ralrarix.motorfans.modules.home.bean.MessageEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.milero.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeMomentF extends CommonFragment implements HomeMomentContact.View2 {

    @BindView(R.id.pager_tab_strip)
    MPagerSlidingTabStrip vTabStripView;
    @BindView(R.id.view_pager)
    ViewPager vViewPager;
    @BindView(R.id.id_pub)
    ImageView vPublishIV;

    /**
     * Created by initPresenter. It stays null until initView runs, so getMessageStatus does
     * nothing before then.
     */
    HomeMomentPresenter presenter;
    /**
     * Built in initView and queried by pager position to reach the live child fragment.
     */
    HomeMomentTagAdapter tagAdapter;

    public static HomeMomentF newInstance() {
        return new HomeMomentF();
    }

    /**
     * Only a logout clears the follow tab's dot; a login event leaves it as it is.
     */
    @Subscribe
    public void onLoginEventEvent(LoginEvent loginEvent) {
        if (loginEvent != null) {
            if (!loginEvent.hasLogin) {
                vTabStripView.showNot(0, false);
            }
        }
    }

    @Override
    protected void getIntentInfo() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the screen becomes hidden, stops playback in the current child, whichever of the
        // two group fragment types it is, before the hint is passed up.
        if (!isVisibleToUser) {//对用户不可见
            Fragment fragmentByPosition = tagAdapter.getFragmentByPosition(vViewPager.getCurrentItem());
            if (fragmentByPosition != null) {
                if (fragmentByPosition instanceof GroupFragment) {
                    ((GroupFragment) fragmentByPosition).stopPlay();
                } else if (fragmentByPosition instanceof GroupFollowFragment) {
                    ((GroupFollowFragment) fragmentByPosition).stopPlay();
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_moment_home;
    }

    @Override
    protected void initView() {
        // Registered with each view, as onDestroyView unregisters.
        EventBus.getDefault().register(this);
        initPresenter();
        tagAdapter = new HomeMomentTagAdapter(getChildFragmentManager());
        vViewPager.setAdapter(tagAdapter);
        vViewPager.setOffscreenPageLimit(tagAdapter.getCount());
        vTabStripView.setViewPager(vViewPager);
        // With only two pages, a limit of 2 keeps both child fragments alive while the other one
        // is shown.
        vViewPager.setOffscreenPageLimit(2);
        // Opens on the square page; the follow page is index 0.
        vViewPager.setCurrentItem(1);
    }

    @Override
    protected void initData() {
        // Logs the initial square view, with status "1" when logged in and "2" otherwise.
        MotorLogManager.track("A_60159000739", new Pair<>("status", Check.checkIsLogin() ? "1" : "2"), new Pair<>("tag", "广场"));

        getMessageStatus();
    }

    @Override
    protected void initListener() {
        vTabStripView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                MessageEntity messageEntity;
                // Follow page: shows the publish button, clears the tab dot, and refreshes the
                // list only when the stored entity reports follow notices.
                if (position == 0) {
                    MotorLogManager.track("A_60159000739", new Pair<>("status", Check.checkIsLogin() ? "1" : "2"), new Pair<>("tag", "关注"));
                    vPublishIV.setVisibility(View.VISIBLE);
                    showFollowNot(false);
                    // This is the entity saved by showMessage. It is null until a fetch succeeds,
                    // and then the refresh is skipped. Clearing the dot leaves the stored count as
                    // it was, so each later return here refreshes again until a new fetch replaces
                    // it.
                    messageEntity = HomeMessageManager.getInstance().getMsgEntity();
                    if (messageEntity != null && messageEntity.followNotice > 0 && tagAdapter.getFragmentByPosition(position) instanceof GroupFollowFragment) {
                        ((GroupFollowFragment) tagAdapter.getFragmentByPosition(position)).doRefresh();
                    }
                } else {
                    // The publish button is hidden on the square page. Selecting the follow page
                    // makes it visible again.
                    vPublishIV.setVisibility(View.GONE);
                    MotorLogManager.track("A_60159000739", new Pair<>("status", Check.checkIsLogin() ? "1" : "2"), new Pair<>("tag", "广场"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new HomeMomentPresenter(this);
        }
    }

    @Override
    public void showMessage(MessageEntity messageEntity) {
        // The tab strip is null once views are unbound. Example: followNotice 3 shows the follow
        // dot and 0 hides it.
        if (vTabStripView != null) {
            vTabStripView.showNot(0, messageEntity.followNotice > 0);
            HomeMessageManager.getInstance().setMessageEntity(messageEntity);
        }
        // Runs even when the views are unbound. The presenter calls showMineMessageNote only when
        // this count is positive and the stored mine flag is "1".
        presenter.checkMineNewDote(messageEntity.mineNotify);
    }

    @Override
    public void showMineMessageNote() {
        // Only the main activity can show the mine dot; under any other host nothing happens.
        if (getActivity() instanceof MTMainActivity) {
            ((MTMainActivity) getActivity()).showMineDote(true);
        }
    }

    @Override
    public void switchViewPager(final int position) {
        // Does nothing when the pager is already on the target page. Otherwise it switches after
        // 300 ms without animation.
        if (position == vViewPager.getCurrentItem()) return;
        vViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                vViewPager.setCurrentItem(position, false);
                L.d("HomeMomentF", "滑动");
            }
        }, 300);
    }

    @OnClick(R.id.id_pub)
    public void clickPublish() {
        // The follow page (index 0) and the square page log under different events.
        if (vViewPager.getCurrentItem() == 0) {
            MotorLogManager.track("A_60160000711", new Pair<>("status", Check.checkIsLogin() ? "1" : "2"));
        } else {
            MotorLogManager.track("A_60159000703", new Pair<>("status", Check.checkIsLogin() ? "1" : "2"));
        }
        // Both check jobs and the publish screen need the activity, so the chain is not built
        // without one.
        if (getActivity() == null) return;

        // Runs the login check, then the missing-mobile check; the publish selector opens only
        // when both pass.
        CheckableJobs.getInstance()
                .next(new HasLoginCheckJob(getActivity(), true))
                .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_PUBLISH_CONTENT, getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        SelectPublishActivity.newInstance(getActivity(), "圈子");
                    }
                })
                .start();
    }

    /**
     * Entry point for refreshing the counts. It does nothing before initView has created the
     * presenter.
     */
    public void getMessageStatus() {
        if (presenter != null) {
            presenter.getMessageStatusFromNet();
        }
    }

    /**
     * 关注页红点
     */
    public void showFollowNot(boolean b) {
        // Tab 0 is the follow tab. The null check covers calls after the views are unbound.
        if (vTabStripView != null) {
            vTabStripView.showNot(0, b);
        }
    }

    /**
     * Returns 0 when the pager is not bound, which is also the follow page's index.
     */
    public int getCurrentItemPosition() {
        int index = 0;
        if (vViewPager != null) {
            index = vViewPager.getCurrentItem();
        }
        return index;
    }
}
