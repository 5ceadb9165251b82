/*
 * Loads activity groups for a city and province and shows them as one flat list with a sticky
 * group header. initRecyclerView builds the data set, the adapter and the dividers;
 * initStickyHeaderView reads that same data set, so it must run afterwards. requestData fetches
 * the list for the current type through RxSchedulers, and on success renderList flattens each
 * group into a header row followed by its items. onPopSelected changes the type and fetches again,
 * and onDestroy cancels the pending request.
 */
package com.ralrarix.motorfans.modules.home.near;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.IndexApi;
import com.ralrarix.motorfans.modules.home.vh.ActivityGroupVH2;
import com.ralrarix.motorfans.modules.home.vh.AgencyActivityVH2;
import com.ralrarix.motorfans.modules.home.vo.ActivityGroupVO2Impl;
import com.ralrarix.motorfans.modules.home.vo.ActivityListDTO;
import com.ralrarix.motorfans.modules.home.vo.AgencyActivityVO2Impl;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.ui.widget.rv.sticky.FakeStickyHeaderContainer;
import com.ralrarix.motorfans.ui.widget.rv.sticky.StickyDecorationV2;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class ActivityListPresenter extends BasePresenter<HomeNearContract2.IView> implements HomeNearContract2.IPresenter {

    private PandoraRealRvDataSet<DataSet.Data> dataSet;
    private RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> adapter;
    private LinearLayoutManager layoutManager;
    private Disposable requestDisposable;

    /**
     * type is the scope sent to the server. It starts at 0 and changes only through onPopSelected,
     * and typeName is used only as a tracking label.
     */
    private @ActivityListDTO.Type int type;
    private @ActivityListDTO.TypeName String typeName ;

    private String cityName;
    private String provinceName;

    ActivityListPresenter(@NonNull HomeNearContract2.IView view, @NonNull String cityName,
                          @NonNull String provinceName) {
        super(view);
        // A page event is logged each time a presenter is created.
        MotorLogManager.track("P_10033");
        this.type = 0;
        this.typeName = "同城活动";
        this.cityName = cityName;
        this.provinceName = provinceName;
    }

    @Override
    public void onDestroy() {
        cancelRequest();
        super.onDestroy();
    }

    /**
     * Each VO class is mapped to its own view holder creator, so group rows and activity rows
     * render differently. Clicking an item only logs its id together with the current typeName.
     */
    private void initDataSet() {
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());

        dataSet.registerDVRelation(ActivityGroupVO2Impl.class, new ActivityGroupVH2.Creator(null));
        dataSet.registerDVRelation(AgencyActivityVO2Impl.class, new AgencyActivityVH2.Creator(new AgencyActivityVH2.ItemInteractImpl() {
            @Override
            public void onItemClick(AgencyActivityVO2Impl item) {
                MotorLogManager.track("A_100310443",
                        Pair.create("id", item.getId()),
                        Pair.create("type", typeName));
            }
        }));

        adapter = new RvAdapter2<>(dataSet);
    }

    /**
     * Disposing a live request stops its subscriber from being called, so an older response cannot
     * overwrite a newer one.
     */
    private void cancelRequest() {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    /**
     * Flattens the groups into rows and skips empty groups. Example: group A with 2 items, B with
     * none and C with 1 give [A header, a1, a2, C header, c1], five rows. If every group is empty,
     * the data is cleared and the empty view is shown.
     */
    private void renderList(List<ActivityListDTO> list) {
        if (view == null) return;

        view.onBeforeHandleData();
        List<DataSet.Data> dataList = new ArrayList<>();

        for (ActivityListDTO dto : list) {
            if (Check.isListNullOrEmpty(dto.getDataList())) {
                continue;
            }

            dataList.add(dto.getGroupVO());
            dataList.addAll(dto.getDataList());
        }

        // The change is made inside a transaction that ends silently, so the single notifyChanged
        // refreshes the adapter only once.
        dataSet.startTransaction();
        if (dataList.size() > 0) {
            dataSet.setData(dataList);
            view.dismissStateView();
        } else {
            dataSet.clearAllData();
            view.showEmptyView();
        }
        dataSet.endTransactionSilently();
        dataSet.notifyChanged();

        // Scrolls back to the top so that a newly filtered list does not open at the old scroll
        // offset; this is skipped when the list is empty.
        if (dataSet.getCount() > 0) {
            layoutManager.scrollToPosition(0);
        }
    }

    @Override
    public void initStickyHeaderView(RecyclerView rv, FakeStickyHeaderContainer headerContainer) {
        // One view holder is bound to the header view inside the container and is bound again as
        // the sticky position changes.
        final View header = headerContainer.findViewById(R.id.sticky_header);
        final ActivityGroupVH2 headerVH = new ActivityGroupVH2(header, null);
        headerContainer.setOnStickyListener(new FakeStickyHeaderContainer.OnStickyListener() {
            @Override
            public void onDataChange(int position) {
                // Positions beyond the current data are ignored, for example after the list has
                // shrunk.
                if (dataSet.getCount() <= position) {
                    return;
                }
                try {
                    DataSet.Data data = dataSet.getDataByIndex(position);
                    // Only group rows update the header; for any other row the header is left as
                    // it is.
                    if (data instanceof ActivityGroupVO2Impl) {
                        headerVH.setData((ActivityGroupVO2Impl) data);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        rv.addItemDecoration(new StickyDecorationV2(headerContainer) {

            @Override
            protected boolean needStickyForPosition(int position) {
                // The rows that stick are exactly the group rows.
                return dataSet.getDataByIndex(position) instanceof ActivityGroupVO2Impl;
            }
        });
    }

    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        // Without a view or a context nothing is built, and dataSet stays null.
        if (view == null || view.getAttachedContext() == null) {
            return;
        }

        layoutManager = new LinearLayoutManager(view.getAttachedContext());
        // initDataSet must run before the wrapping below, since it is what creates the adapter.
        initDataSet();

        // The adapter is wrapped in a header/footer adapter with load-more support. That wrapped
        // adapter is the one the RecyclerView shows and the one the data set notifies.
        LoadMoreSupport loadMoreAdapter = LoadMoreSupport.attachedTo(recyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(loadMoreAdapter.getAdapter());
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), loadMoreAdapter.getAdapter());
        // The first divider is ignored at group rows and the second at activity rows, so each row
        // type gets its own divider drawable.
        recyclerView.addItemDecoration(Divider.generalRvDividerPlus(view.getAttachedContext(),
                1,
                R.drawable.divider_trans_h_15dp,
                new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int index) {
                return dataSet.getDataByIndex(index) instanceof ActivityGroupVO2Impl;
            }
        }));

        recyclerView.addItemDecoration(Divider.generalRvDividerPlus(view.getAttachedContext(),
                1,
                R.drawable.divider_trans_h_8dp,
                new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int index) {
                return dataSet.getDataByIndex(index) instanceof AgencyActivityVO2Impl;
            }
        }));

        // All data arrives in one request, so load-more is switched off at once.
        loadMoreAdapter.setNoMore();
    }

    @Override
    public void requestData() {
        // This runs on every filter change and every retry, so the previous request is dropped
        // first.
        cancelRequest();

        requestDisposable = IndexApi.Factory.getInstance()
                .getActivityList(type,cityName, provinceName)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        // The response is cast to a list of groups. A null or empty list shows the
                        // empty view instead of being rendered.
                        dispatchList( (List<ActivityListDTO>) data);
                    }

                    @Override
                    public void onFailure(RetrofitException httpException) {
                        if (view != null) {
                            // Retry simply calls requestData again with the same type.
                            view.showErrorView(new StateView.OnRetryClickListener() {
                                @Override
                                public void onRetryClick() {
                                    requestData();
                                }
                            });
                        }
                    }

                    public void dispatchList(List<ActivityListDTO> list) {
                        if (view != null) {
                            if(Check.isListNullOrEmpty(list)){
                                view.showEmptyView();
                            }else {
                                renderList(list);
                            }
                        }
                    }
                });
    }

    @Override
    public void onPopSelected(String index, String tvType) {
        // Example: choosing the option with value "2" sets type 2 and fetches again, while
        // choosing "0" when type is still 0 returns without a request.
        int curType = CommonUtil.toInt(index,0);
        if (type == curType) {
            return;
        }
        this.type = curType;
        this.typeName = tvType;
        requestData();
    }
}
