/*
 * Base presenter for the paged lists on a label page. It builds the RecyclerView, its data set and
 * a load-more footer, then runs one request at a time, either a page-one refresh or a next-page
 * load. Subclasses register item types and choose the endpoint, and they may adjust parameters,
 * dividers and how results are merged. A state field and a single disposable tie the two request
 * kinds together, so starting one cancels the other. initRecyclerView must run before setting
 * data, refreshing or loading, because it creates dataSet and loadMore.
 */
package com.ralrarix.motorfans.home.mvp;

import android.support.annotation.IntDef;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.home.vovh.LabelEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public abstract class LabelFragmentPresenter extends BasePresenter<ILabelFragmentView> {
    /**
     * Page length sent as limit; a result shorter than this is read as the last page.
     */
    static final int PAGE_SIZE = 20;
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_MOTOR = 3;
    @IntDef({TYPE_ARTICLE, TYPE_GROUP, TYPE_MOTOR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
    PandoraRealRvDataSet<DataSet.Data> dataSet;
    LoadMoreSupport loadMore;
    /**
     * Holds whichever refresh or load is in flight; each new request disposes it first.
     */
    private Disposable loadDisposable;
    private final byte stateIdle = 1;
    private final byte stateRefreshing = 2;
    private final byte stateLoading = 3;
    private byte state = stateIdle;
    /**
     * Next page number for load; page 1 is only requested by refresh.
     */
    int page = 2;
    private LabelEntity entity;
    LabelFragmentPresenter(ILabelFragmentView view,LabelEntity entity) {
        super(view);
        this.entity = entity;
    }

    public void initRecyclerView(RecyclerView rv) {
        // With no view nothing is created, which leaves dataSet and loadMore null for later calls.
        if (this.view == null) return;
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        RvAdapter2 adapter = new RvAdapter2<>(dataSet);
        // Changes to the data set reach the adapter through this binding.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        bindRelations();
        rv.setLayoutManager(new LinearLayoutManager(this.view.getAttachedContext()));
        loadMore = LoadMoreSupport.attachedTo(rv)
                .withAdapter(new HeaderFooterAdapter(adapter));

        // The view gets the load-more wrapper, which adds the footer, not the bare adapter.
        rv.setAdapter(loadMore.getAdapter());

        setRecyclerDivider(rv);

        loadMore.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                load();
            }
        });

    }

    protected void setRecyclerDivider(RecyclerView rv) {
        rv.addItemDecoration(Divider.generalRvDividerPlus(rv.getContext(), 1, R.drawable.recyclerview_divider, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int adapterPosition) {
                // Positions at or past the data count belong to the footer, so they get no
                // divider.
                return adapterPosition >= dataSet.getCount();
            }
        }));
    }

    public void setFirstPageData(List<DataSet.Data> list) {
        // A null or empty list only shows the empty view and leaves the data set unchanged.
        if(Check.isListNullOrEmpty(list)){
            if(view!= null) view.showEmptyView();
        }else {
            dataSet.setData(list);
            if(list.size() < PAGE_SIZE){
                loadMore.setNoMore();
            }
        }
    }

    abstract void bindRelations();

    public void refresh() {
        if (loadDisposable != null && !loadDisposable.isDisposed())
            loadDisposable.dispose();

        // Clears the footer's loading state from an interrupted load before the refresh starts.
        if (state == stateLoading)
            loadMore.endLoadMore();

        state = stateRefreshing;
        loadDisposable = requestRefresh();
        addDisposable( loadDisposable);
    }


    public void load() {
        if(view == null) return;
        if (loadDisposable != null && !loadDisposable.isDisposed())
            loadDisposable.dispose();

        // Ends the indicator of an interrupted refresh, since its disposed subscriber will no
        // longer do so.
        if (state == stateRefreshing)
            view.refreshFinish();

        state = stateLoading;
        loadDisposable = requestLoadMore();
        addDisposable( loadDisposable);
    }

    /**
     * 刷新错误
     */
    private void onRefreshError() {
        if (view == null) return;
        state = stateIdle;
        view.refreshFinish();
    }

    /**
     * 加载错误
     */
    private void onLoadError() {
        if(view == null) return;
        state = stateIdle;
        // The footer shows a retry control that calls load again with the unchanged page number.
        loadMore.showError(new LoadMoreLayout.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                load();
            }
        });
    }


    protected ArrayMap<String, String> getRefreshParams() {
        ArrayMap<String,String> maps = new ArrayMap<> ();
        maps.put("page","1");
        maps.put("limit",String.valueOf(PAGE_SIZE));
        // Needs a non-null entity; the label's server id and type accompany every request.
        maps.put("id", String.valueOf(entity.getServerId()));
        maps.put("type", String.valueOf(entity.getType()));
        return maps;
    }

    protected ArrayMap<String, String> getLoadParams() {
        ArrayMap<String,String> maps = new ArrayMap<> ();
        // Unlike refresh, this sends the current page counter, which is 2 right after a refresh.
        maps.put("page",String.valueOf(page));
        maps.put("limit",String.valueOf(PAGE_SIZE));
        maps.put("id", String.valueOf(entity.getServerId()));
        maps.put("type", String.valueOf(entity.getType()));
        return maps;
    }
    /*****请求数据*****/

    abstract Disposable requestRefresh();

    abstract Disposable requestLoadMore();

    class RefreshLoadMoreSubscriber<T> extends CommonRetrofitSubscriber<T> {
        @Override
        public void onSuccess(T t) {
            super.onSuccess(t);
            // State is reset before a subclass override continues with the data, so its handlers
            // already see the presenter idle.
            state = stateIdle;
        }

        @Override
        public void onFailure(RetrofitException e) {
            super.onFailure(e);
            onLoadError();
        }

        @Override
        protected boolean needInterceptFailureMsg(int code) {
            return true;
        }
    }

    class RefreshSubscriber<T> extends CommonRetrofitSubscriber<T> {
        @Override
        public void onSuccess(T t) {
            super.onSuccess(t);
            state = stateIdle;
        }

        @Override
        public void onFailure(RetrofitException e) {
            super.onFailure(e);
            onRefreshError();
        }

        @Override
        protected boolean needInterceptFailureMsg(int code) {
            return true;
        }
    }

    void onRefreshData(Collection<DataSet.Data> list) {
        if (view == null) return;
        loadMore.reset();
        view.refreshFinish();
        // An empty refresh leaves the old rows in place and only stops further loading.
        if (list == null || list.size() < 1) {
            loadMore.setNoMore();
        } else {
            // Replaces all rows; 20 items keep loading enabled, while 8 items mark the end.
            dataSet.setData(list);
            if (list.size() < PAGE_SIZE) {
                loadMore.setNoMore();
            } else {
                loadMore.endLoadMore();
            }
            page = 2;
        }
    }

    /**
     * Appends rows. With page 2 requested, 20 items move page to 3 and keep loading enabled, while
     * 7 items mark the end and leave page at 2.
     */
    void onLoadMoreData(Collection<DataSet.Data> list) {
        if(view == null) return;
        if(list == null || list.size() < 1) {
            loadMore.setNoMore();
        }else {
            dataSet.addAll(list);
            if(list.size() <PAGE_SIZE){
                loadMore.setNoMore();
            }else {
                page ++;
                loadMore.endLoadMore();
            }

        }
    }
}
