/*
 * Fragment that shows the new motors for one search in a paged list. The search dto comes from the
 * arguments and carries the page number; loadPage hands it and the retry listener to the
 * presenter, which answers through appendData or onLoadMoreError. The first page loads when the
 * fragment first becomes visible, and later pages load when the list reaches its end. appendData
 * moves the dto to the next page only after a full page. Rows are timeline titles and motor items,
 * registered by class on a wrapped data set that feeds an adapter wrapped again for header/footer
 * rows and load-more.
 */
package com.ralrarix.motorfans.modules.carbarn.neo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.ui.StateView;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MotorDetailActivity2;
import com.ralrarix.motorfans.cars.MotorPhotosActivity;
import com.ralrarix.motorfans.cars.view.NeoMotorItemVH2;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;
import com.ralrarix.motorfans.modules.carbarn.config.MotorConfigActivity;
import com.ralrarix.motorfans.modules.carbarn.neo.bean.NeoMotorInfo;
import com.ralrarix.motorfans.modules.carbarn.neo.bean.NeoMotorsSearchDto;
import com.ralrarix.motorfans.modules.detail.DetailActivity2;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

/**
 * 一个月份(或即将上市)的新车，按上市时间分组。首页在页面第一次可见时请求。
 */
public class NeoMotorListFragment extends CommonFragment implements Contract.View {

    /**
     * Bundle key under which newInstance stores the search dto.
     */
    private static final String ARG_DTO = "arg_dto";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private NeoMotorsSearchDto dto;
    private NewMotorListPresenter presenter;
    private PandoraWrapperRvDataSet<DataSet.Data> dataSet;
    private NeoMotorTimelineAdapter timelineAdapter;
    private LoadMoreSupport loadMoreSupport;

    /**
     * Reloads the page the last request asked for.
     */
    private final OnRetryClickListener retryListener = new OnRetryClickListener() {
        private int page = 1;

        @Override
        public void setPage(int page) {
            this.page = page;
        }

        @Override
        public void onRetryClick() {
            // Rewrites the dto's page first, because loadPage always sends the dto's current page.
            dto.setPage(page);
            loadPage();
        }
    };

    public static NeoMotorListFragment newInstance(NeoMotorsSearchDto dto) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DTO, dto);
        NeoMotorListFragment fragment = new NeoMotorListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_recycleview;
    }

    @Override
    protected View decorRootView(View rootView) {
        // Binds a new state view only when there is none or it belongs to a different root view.
        if (stateView == null || rootView != stateView.getParent()) {
            stateView = StateView.bind(rootView);
        }
        return rootView;
    }

    @Override
    protected void getIntentInfo() {
        if (getArguments() != null) {
            dto = (NeoMotorsSearchDto) getArguments().getSerializable(ARG_DTO);
        }
        // Falls back to an empty search so that dto is never null later; loadPage, appendData and
        // the retry listener use it without checks.
        if (dto == null) {
            dto = new NeoMotorsSearchDto(null);
        }
    }

    @Override
    protected void initView() {
        // Creates the presenter first, so it exists before any load can start.
        initPresenter();
        dataSet = new PandoraWrapperRvDataSet<>(Pandora.<DataSet.Data>wrapper());
        timelineAdapter = new NeoMotorTimelineAdapter(dataSet);
        // A null interact is passed because timeline titles handle no interactions.
        dataSet.registerDVRelation(NeoMotorTimeLineVO2.Impl.class, new NeoMotorTimeLineVH2.Creator2(null));
        dataSet.registerDVRelation(NeoMotorInfo.class, new NeoMotorItemVH2.Creator(new NeoMotorItemVH2.ItemInteract() {
            @Override
            public void navigate2Detail(int adapterPosition, NeoMotorStyleInfoVO data) {
                // Rows without style data are ignored instead of opening a detail page.
                if (data == null) return;
                MotorDetailActivity2.Starter.start(getContext(), String.valueOf(data.getGoodId()));
            }

            @Override
            public void navigate2MotorPics(int adapterPosition, int goodId, String brandAndMotorName) {
                MotorPhotosActivity.newInstanceForMotor(getContext(), goodId, brandAndMotorName, "");
            }

            @Override
            public void navigate2MotorConfig(int adapterPosition, NeoMotorStyleInfoVO data) {
                if (data == null) return;
                // The config screen takes a CarDetailEntity, so one is built from the row with
                // only its id, name, picture and price.
                CarDetailEntity entity = new CarDetailEntity();
                entity.setGoodId(data.getGoodId());
                entity.setGoodName(data.getGoodName());
                entity.setGoodPic(data.getGoodPic());
                entity.setGoodPrice(data.iGetGoodPrice());
                MotorConfigActivity.start(getContext(), entity);
            }

            @Override
            public void navigate2MotorEssay(int adapterPosition, int articleId, int carId) {
                // Only the article id is used to open the essay.
                DetailActivity2.newInstance(getContext(), articleId, "essay_detail");
            }
        }));

        RvAdapter2<PandoraWrapperRvDataSet<DataSet.Data>> adapter = new RvAdapter2<>(dataSet);
        Pandora.bind2RecyclerViewAdapter(dataSet.getDataSet(), adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Wrapped twice: HeaderFooterAdapter adds extra rows, and LoadMoreSupport wraps that; its
        // adapter is the one set on the RecyclerView.
        loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));
        recyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Stops loading once the list has been marked as having no more pages.
                if (!loadMoreSupport.isNoMore2Load()) {
                    loadPage();
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new NewMotorListPresenter(this);
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Resets to page 1, so appendData replaces the list instead of appending to it.
        dto.setPage(1);
        loadPage();
    }

    private void loadPage() {
        if (presenter != null) {
            presenter.getNewMotorList(dto, retryListener);
        }
    }

    @Override
    public void appendData(int page, List<NeoMotorInfo> items) {
        // Page 1 replaces the whole list, so a reload does not duplicate rows; later pages are
        // appended.
        if (page == 1) {
            timelineAdapter.replaceAll(items);
        } else {
            timelineAdapter.addAll(items);
        }
        // A full page moves on to the next one; a short page ends the list.
        if (items != null && items.size() >= dto.getPageSize()) {
            // For example, page 2 with 20 items and a page size of 20 sets the dto to page 3,
            // while 12 items or null leave it at 2.
            dto.setPage(page + 1);
        }
        // Gets the raw items and the page size, so load-more can finish or end the list based on
        // how many came back.
        LoadMoreSupport.loadFinish(loadMoreSupport, items, dto.getPageSize());
    }

    @Override
    public void onLoadMoreError(final OnRetryClickListener listener) {
        // Shows the error in the load-more footer, with the given listener as the retry action.
        loadMoreSupport.showError(listener);
    }

    @Override
    public void onDestroy() {
        // The presenter is told first, and then the fragment's own teardown runs.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
