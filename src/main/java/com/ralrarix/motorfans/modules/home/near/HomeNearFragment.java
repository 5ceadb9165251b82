/*
 * Hosts the nearby home tab. It binds a root frame, a swipe refresh layout and a recycler view,
 * creates HomeNearPresenter and forwards lifecycle, visibility, refresh and activity results to
 * it. A user pull and executeRefresh both end in presenter.refresh(), and refreshFinish stops the
 * spinner.
 */
package com.ralrarix.motorfans.modules.home.near;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.home.BP_HomeNear;
import com.ralrarix.motorfans.modules.home.HomeBaseFragment;

/**
 * 首页附近tab
 */
@BP_HomeNear
public class HomeNearFragment extends HomeBaseFragment
        implements HomeNearContract.IView {
    /**
     * Created in initView. Callbacks that can fire earlier, such as setUserVisibleHint and
     * onDestroy, check it for null.
     */
    private HomeNearPresenter presenter;
    @BindView(R.id.root_view)
    FrameLayout mRootView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    public static HomeNearFragment newInstance() {
        return new HomeNearFragment();
    }

    @Override
    public void executeRefresh() {
        startRefresh();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_near_home;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The presenter must exist before initRecyclerView is called on it.
        initPresenter();
        presenter.initRecyclerView(mRecyclerView);
    }

    @Override
    protected void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
    }

    @Override
    protected void getIntentInfo() {

    }

    @Override
    public void initPresenter() {
        presenter = new HomeNearPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        L.d(TAG, "==========onResume");
        presenter.onResume();
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        L.d(TAG, "==========onHiddenChanged " + isHidden);
        super.onHiddenChanged(isHidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        L.d(TAG, "==========setUserVisibleHint " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before initView has created the presenter, hence the null check.
        if (null != presenter) presenter.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        if (null != presenter) presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter returns true when it consumed the result; otherwise the fragment's default
        // handling runs.
        if (!presenter.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void startRefresh() {
        // Sets the spinner visible itself, since only a user pull shows it automatically;
        // refreshFinish hides it again.
        mSwipeRefreshLayout.setRefreshing(true);
        this.presenter.refresh();
    }

    @Override
    public void refreshFinish() {
        // The null check lets this run when the views are not bound.
        if (null != mSwipeRefreshLayout) mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public FrameLayout getDialogRootView() {
        return mRootView;
    }

    @Override
    public String getTabName() {
        // Label shown for this tab; the text means nearby.
        return "附近";
    }

    @Override
    public Fragment getSupportFragment() {
        return this;
    }
}
