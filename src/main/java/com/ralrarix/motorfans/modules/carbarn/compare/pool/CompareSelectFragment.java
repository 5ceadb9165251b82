/*
 * One tab of the candidate picker: a list with load-more whose content comes from a presenter
 * chosen by the type argument, either recommended, browsing history or followed. The presenter
 * drives the fragment through the contract's view methods. It replaces, appends or clears data and
 * switches between the list, empty and error states, reaching the list and load-more support
 * through getDataSet and getLoadMore. A tap on an item is forwarded through Bridge to the host
 * activity, which must implement it for taps to have any effect. initView must run before
 * initData, since it creates the presenter that initData calls.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.StateView;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.mvp.BaseCompareSelectSubPresenter;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.mvp.CSFollowPresenter;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.mvp.CSHistoryPresenter;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.mvp.CSRecommendPresenter;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.mvp.CompareSelectSubContract;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.util.Check;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

/**
 * 选择车款穿梭界面
 */
public class CompareSelectFragment extends CommonFragment
        implements CompareSelectSubContract.View {


    /**
     * The host activity also matches these values against pager positions in its tab logging, so
     * the page order must follow them.
     */
    public static final int TYPE_REC = 0;
    public static final int TYPE_HIS = 1;
    public static final int TYPE_FOLL = 2;

    @IntDef({TYPE_REC, TYPE_HIS, TYPE_FOLL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    private static final String ARG_TYPE = "t";
    private BaseCompareSelectSubPresenter presenter;

    private PandoraRealRvDataSet<DataSet.Data> dataSet;
    private RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> adapter;

    private LoadMoreSupport loadMoreSupport;
    private Bridge bridge;

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_compare_select;
    }

    @Override
    protected void getIntentInfo() {

    }

    /**
     * The type is stored in the arguments so it survives fragment recreation; initPresenter reads
     * it back.
     */
    public static CompareSelectFragment newInstance(@Type int type) {
        CompareSelectFragment fragment = new CompareSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The bridge is set only when the host implements it; otherwise item taps are dropped.
        if (context instanceof Bridge) {
            bridge = (Bridge) context;
        }
    }

    @Override
    protected void initView() {
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        adapter = new RvAdapter2<>(dataSet);

        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);

        // The adapter is wrapped in a HeaderFooterAdapter for load-more, and the RecyclerView is
        // given that wrapper, not adapter itself.
        loadMoreSupport = LoadMoreSupport.attachedTo(mRecyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(loadMoreSupport.getAdapter());
        mRecyclerView.addItemDecoration(Divider.generalRvDividerPlus(getContext(),
                1, R.drawable.divider_left134_right14,
                new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int position) {
                        // Positions at or past the data count belong to the wrapper's extra rows,
                        // which get no divider.
                        return position >= dataSet.getCount();
                    }
                })
        );

        initPresenter();

    }

    @Override
    protected void initData() {
        presenter.resetData();
    }

    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                L.d("test222", "load in loadmore");
                presenter.loadMore();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onDestroy() {
        // The bridge is dropped before the presenter is destroyed, so the fragment no longer holds
        // the host activity.
        if (bridge != null) {
            bridge = null;
        }
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        if (getArguments() != null) {
            // A missing type falls back to TYPE_FOLL, as does any unknown value through the
            // default branch.
            @Type int type = getArguments().getInt(ARG_TYPE, TYPE_FOLL);
            switch (type) {
                case TYPE_REC:
                    presenter = new CSRecommendPresenter(this);
                    break;
                case TYPE_HIS:
                    presenter = new CSHistoryPresenter(this);
                    break;
                case TYPE_FOLL:
                default:
                    presenter = new CSFollowPresenter(this);
                    break;
            }
        }
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        // The empty view is made non-clickable so tapping it does nothing here, unlike the error
        // view, which retries.
        if (null != stateView && null != stateView.getEmptyView()) {
            stateView.getEmptyView().setClickable(false);
        }
    }

    @Override
    public void onDataChanged(@Nullable List<DataSet.Data> data) {
        // A null or empty list clears the rows and shows the empty view, while a non-empty list
        // replaces all rows. Both paths end in notifyChanged.
        if (Check.isListNullOrEmpty(data)) {
            dataSet.clearAllData();
            showEmptyView();
        } else {
            dismissStateView();
            dataSet.setData(data);
        }
        dataSet.notifyChanged();
    }

    @Override
    public void onDataAppend(@Nullable List<DataSet.Data> data) {
        // Appends to the existing rows without clearing them and without the notifyChanged call
        // that onDataChanged makes.
        dataSet.addAll(data);
    }

    @Override
    public void onDataEmpty() {
        showEmptyView();
    }

    @Override
    public void onDataError() {
        // Rows are cleared before the error view appears so data from an earlier load is not left
        // behind; retry restarts through resetData, the same call as the first load.
        dataSet.clearAllData();
        dataSet.notifyChanged();
        showErrorView(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.resetData();
            }
        });
    }

    @Override
    public LoadMoreSupport getLoadMore() {
        return loadMoreSupport;
    }

    @Override
    public PandoraRealRvDataSet<DataSet.Data> getDataSet() {
        return dataSet;
    }


    @Override
    public void onItemClick(String brandId, String needShowBrand) {
        if (bridge != null) {
            bridge.onSubItemClick(brandId, needShowBrand);
        }
    }

    /**
     * Host callback for item taps; CompareSelectActivity implements it to open the pattern chooser
     * for the given pair of values.
     */
    public interface Bridge {
        void onSubItemClick(String brandId, String needShowBrand);
    }

}
