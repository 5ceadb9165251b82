/*
 * Pager fragment that lists agency activities from one of two sources, picked when the fragment is
 * created. A factory method stores a type byte and an id in the arguments. getIntentInfo reads the
 * type, and initPresenter relies on that value to build either a DetailAgencyPresenter or a
 * CollectAgencyActivityPresenter. initView hands the recycler view to that presenter, and the
 * first page is requested only when the page first becomes visible. The presenter is released when
 * the view is destroyed.
 */
package com.ralrarix.motorfans.modules.carbarn.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zenderen.android.framework.AbsViewPagerFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.mine.collect.CollectAgencyActivityPresenter;

public class AgencyActivityFragment extends AbsViewPagerFragment implements AgencyActivityContract.IView {

    private static final String ARG_TYPE = "t";  //数据类型
    private static final String ARG_ID = "i";

    /**
     * Type codes stored under ARG_TYPE. initPresenter treats any value other than TYPE_COLLECTION
     * as the agency source.
     */
    private static final byte TYPE_AGENCY = 0;
    private static final byte TYPE_COLLECTION = 1;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private BaseAgencyActivityPresenter mPresenter;

    private
    byte mType;

    public AgencyActivityFragment() {
    }

    public static AgencyActivityFragment newInstanceForAgency(String carId) {
        Bundle bundle = new Bundle();
        bundle.putByte(ARG_TYPE, TYPE_AGENCY);
        bundle.putString(ARG_ID,carId);
        AgencyActivityFragment fragment = new AgencyActivityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the same bundle as newInstanceForAgency, but the collection type makes initPresenter
     * pass the id to a CollectAgencyActivityPresenter.
     */
    public static AgencyActivityFragment newInstanceForCollection(String carId) {
        Bundle bundle = new Bundle();
        bundle.putByte(ARG_TYPE, TYPE_COLLECTION);
        bundle.putString(ARG_ID,carId);
        AgencyActivityFragment fragment = new AgencyActivityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentInfo() {
        if (null != getArguments()) {
            // A missing type key falls back to the agency source, just as when there are no
            // arguments at all.
            mType = getArguments().getByte(ARG_TYPE, TYPE_AGENCY);
        } else {
            mType = TYPE_AGENCY; // default
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The first page is requested only on first visibility, not when the view is built.
        mPresenter.requestList();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_activity_agency;
    }

    @Override
    protected void initView() {
        this.initPresenter();
        // initPresenter must run first, because initRecyclerView builds the adapter, divider and
        // load-more footer on the presenter just created.
        mPresenter.initRecyclerView(recyclerView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initPresenter() {
        if (TYPE_COLLECTION != mType) {
            // With no arguments the presenter is given an empty id.
            String agencyId= getArguments() != null ? getArguments().getString(ARG_ID) : "";
            mPresenter = new DetailAgencyPresenter(this,agencyId);
        } else {
            String goodId =  getArguments() != null ? getArguments().getString(ARG_ID) : "";
            mPresenter = new CollectAgencyActivityPresenter(this,goodId);
        }
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        if (null != stateView && stateView.getEmptyView() != null) {
            stateView.getEmptyView().setClickable(false); // 现状: 数据为空不进行处理
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is told first. The null check covers a view destroyed before initView
        // created the presenter.
        if (null != mPresenter) mPresenter.onDestroy();
        super.onDestroyView();
    }
}
