/*
 * Drives the article tab of a label page. The list starts with a newest/hottest switch row
 * followed by article feed items, and requests go to the label article endpoint with a sortType
 * parameter added to the shared paging keys. Flipping the switch changes sortType and reruns a
 * page-one refresh. The refresh handler keeps the switch row at position zero and replaces
 * everything after it, while paging and error handling come from the base presenter.
 */
package com.ralrarix.motorfans.home.mvp;

import android.support.annotation.StringDef;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import com.zenderen.android.http.RxSchedulers;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.data.event.FeedItemEvent;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.group.BeanUtil;
import com.ralrarix.motorfans.home.api.LabelApiManager;
import com.ralrarix.motorfans.home.vovh.LabelArticleHotNewVH2;
import com.ralrarix.motorfans.home.vovh.LabelArticleHotNewVO2;
import com.ralrarix.motorfans.home.vovh.LabelEntity;
import com.ralrarix.motorfans.modules.detail.DetailActivity2;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.IndexDVRelation;
import com.ralrarix.motorfans.modules.index.vh.video.IndexMainVideoVH2;
import com.ralrarix.motorfans.modules.index.vh.video.IndexMainVideoVO2;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.video.list2.MiniVideoListActivity;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class LabelArticlePresenter extends LabelFragmentPresenter{
    public LabelArticlePresenter(ILabelFragmentView view, LabelEntity entity) {
        super(view,entity);
    }

    @Override
    public void setFirstPageData(List<DataSet.Data> list) {
        if(Check.isListNullOrEmpty(list)){
            if(view != null) view.showEmptyView();
        }else {
            //第一项是最新热门切换
            list.add(0,new LabelArticleHotNewVO2());
            // The caller's list now holds the switch row too, which is why the page check below
            // subtracts one: 20 articles give a size of 21, 21 minus 1 is not below 20, so further
            // pages stay enabled.
            dataSet.setData(list);
            //第一项最新热门切换也算在dataSet里面
            if(list.size()-1 < PAGE_SIZE){
                loadMore.setNoMore();
            }
        }
    }


    @StringDef({TYPE_NEW, TYPE_HOT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{

    }
    public static final String TYPE_NEW = "1";
    public static final String TYPE_HOT = "2";

    /**
     * Starts on hot; only the switch row changes it, and both the refresh and load parameter
     * builders read it.
     */
    private @Type String sortType = TYPE_HOT;

    @Override
    void bindRelations() {
        // Both registrations need the host activity, so a detached view leaves the data set with
        // no registered item types.
        if(view == null
        || view.getAttachedActivity() == null) return;
        dataSet.registerDVRelation(LabelArticleHotNewVO2.class
        , new LabelArticleHotNewVH2.Creator(new LabelArticleHotNewVH2.ItemInteract() {
            @Override
            public void onSwitchChanged(boolean isHot) {
                MotorLogManager.track("A_BQ0206000962"
                , Pair.create("tag",isHot?"最新":"最热"));
                // A true flag selects TYPE_NEW and false selects TYPE_HOT; the tracking tag logged
                // just above is chosen from the same flag.
                sortType = isHot? TYPE_NEW:TYPE_HOT;
                refresh();
            }
        }));
        FeedItemEvent event = new FeedItemEvent();
        event.setJddItemEvent("A_BQ0206000963");
        dataSet.registerDVRelation(new IndexDVRelation(view.getAttachedActivity()
                , new IndexMainVideoVH2.ItemInteractImpl(){
            @Override
            public void navigate2Detail(IndexMainVideoVO2 renderCache) {
                super.navigate2Detail(renderCache);
                // Video category 3 opens the mini video list seeded with this item converted to
                // its moment form; any other category opens the general detail screen by numeric
                // id and type.
                if (3 == renderCache.getVideoCategory()) {
                    MiniVideoListActivity.startActivity(view.getAttachedContext(),
                            renderCache.getId() + "",
                            false,
                            BeanUtil.revertIndexMainVideoVO2ToDyMiniMomentVoImpl(renderCache));
                } else {
                    DetailActivity2.newInstance(view.getAttachedContext(), Integer.valueOf(renderCache.getId()), renderCache.getType());
                }
            }
        },event));
    }

    @Override
    protected void setRecyclerDivider(RecyclerView rv) {
        rv.addItemDecoration(Divider.generalRvDividerPlus(rv.getContext(), 1, R.drawable.listview_divider_w, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int adapterPosition) {
                // Skips the divider under the switch row at position 0 and at adapter positions
                // past the data, which belong to the footer added by the header-footer adapter.
                return adapterPosition == 0 || adapterPosition >= dataSet.getCount();
            }
        }));
    }

    @Override
    protected ArrayMap<String, String> getRefreshParams() {
        ArrayMap<String, String> maps = super.getRefreshParams();
        // Added on top of the base keys, so a refresh always requests page 1 in the current sort
        // order.
        maps.put("sortType", sortType);
        return maps;
    }

    @Override
    Disposable requestRefresh() {
        return LabelApiManager.getApi().getLabelArticle(getRefreshParams())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new RefreshSubscriber<List<IndexItemEntity>>() {
                    @Override
                    public void onSuccess(List<IndexItemEntity> entities) {
                        super.onSuccess(entities);
                        onRefreshData(entities == null ? null : new ArrayList<DataSet.Data>(entities));
                    }
                });
    }

    @Override
    void onRefreshData(Collection<DataSet.Data> list) {
        if(view == null) return;
        loadMore.reset();
        view.refreshFinish();
        if(list == null || list.size()<1){
            loadMore.setNoMore();
        }else {

            //数据源 既清理数据
            dataSet.startTransaction();
            // Removes everything except the first entry, which is expected to be the switch row;
            // all edits stay inside the transaction.
            while (dataSet.getCount() > 1){
                dataSet.removeAtPos(1);
            }
            // Covers a data set that was still empty, for example after setFirstPageData received
            // no articles, so the switch row is created here.
            if(dataSet.getCount() < 1){
                dataSet.add(new LabelArticleHotNewVO2());
            }
            dataSet.addAll(list);
            // Ends the transaction without its own notification and then sends a single change
            // notification for the whole replacement.
            dataSet.endTransactionSilently();
            dataSet.notifyChanged();
            // Unlike setFirstPageData, this count excludes the switch row, since list holds only
            // fetched articles.
            if(list.size() <PAGE_SIZE ){
                loadMore.setNoMore();
            }else {
                loadMore.endLoadMore();
            }
            page = 2;
        }
    }

    @Override
    protected ArrayMap<String, String> getLoadParams() {
        ArrayMap<String, String> maps = super.getLoadParams();
        maps.put("sortType", sortType);
        return maps;
    }

    @Override
    Disposable requestLoadMore() {
        return LabelApiManager.getApi().getLabelArticle(getLoadParams())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new RefreshLoadMoreSubscriber<List<IndexItemEntity>>() {
                    @Override
                    public void onSuccess(List<IndexItemEntity> entities) {
                        super.onSuccess(entities);
                        // Appending and paging are left to the base onLoadMoreData; the
                        // subscriber's own onSuccess has already set the state back to idle.
                        onLoadMoreData(entities == null ? null : new ArrayList<DataSet.Data>(entities));
                    }
                });
    }


}
