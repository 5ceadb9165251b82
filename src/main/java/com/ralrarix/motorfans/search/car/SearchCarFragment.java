/*
 * Shows the car tab of search results as a paged list of motor info rows, each opening a car
 * detail page when tapped. doSearch logs the search event. On the first page from the car
 * navigation tab it asks the base class for a related tip; otherwise it asks the presenter for a
 * page of results. The View callbacks showNetTasks, showNetErrorView and showTipView receive the
 * outcome, and showTipView with no tip falls through to a page-one fetch. All of these share the
 * inherited page counter: renderResults advances it only after a full page, and the other paths
 * read it to choose first-page or load-more behaviour.
 */
package com.ralrarix.motorfans.search.car;

import android.os.Bundle;
import android.support.annotation.StringDef;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.zenderen.android.ui.StateView;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.modules.carbarn.vh.MotorInfoBarVH;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVo;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVoImpl;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.search.BaseSearchFragment;
import com.ralrarix.motorfans.search.SearchMainActivity;
import com.ralrarix.motorfans.search.entity.TipEntity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class SearchCarFragment extends BaseSearchFragment implements Contact.View{
    private SearchCarPresenter presenter;

    private PandoraRealRvDataSet<MotorInfoVoImpl> dataSet;
    private RvAdapter2<PandoraRealRvDataSet<MotorInfoVoImpl>> adapter;

    /**
     * Builds the fragment with the keyword and the search source stored in its arguments under
     * search_key and search_index; indexFrom should be one of the INDEX_FROM values.
     */
    public static SearchCarFragment newInstance(String keywords, @INDEX_FROM String indexFrom){
        Bundle bundle = new Bundle();
        bundle.putString("search_key",keywords);
        bundle.putString("search_index",indexFrom);
        SearchCarFragment fragment = new SearchCarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void doSearch() {
        // Hides any car tip view left from an earlier search before a new request starts.
        showCarTipView(false);

        if(getActivity()!=null && getActivity() instanceof SearchMainActivity){
            String event = ((SearchMainActivity)getActivity()).fetchSearchEvent();
            if(!TextUtils.isEmpty(event)){
                MotorLogManager.track(event, Pair.create("tag", searchKey), Pair.create("tab", "车辆"));
            }
        }

        // Only the first page opened from the car navigation tab goes through the related-tip
        // step; a later page, e.g. page 2 after a full first page, goes straight to the presenter.
        if(page==1 && TextUtils.equals(searchFrom,INDEX_FROM.FROM_CAR)){
            doCarRelateTip(searchKey);
        }else {
            presenter.fetchNetTask(searchKey,page);
        }

    }

    @Override
    protected void initDataSet() {
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        adapter = new RvAdapter2<>(dataSet);
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(),adapter);

        // Each MotorInfoVoImpl row is drawn by MotorInfoBarVH; a tap logs the goods id and opens
        // the detail screen for that id.
        dataSet.registerDVRelation(MotorInfoVoImpl.class, new MotorInfoBarVH.Creator(new MotorInfoBarVH.ItemInteract() {
            @Override
            public void navigate2Detail(MotorInfoVo vo) {
                MotorLogManager.getInstance().updateLog("A_400810181", Pair.create("id", String.valueOf(vo.getGoodId())));
                IntentUtil.toIntent(getContext(),String.valueOf(vo.getGoodId()), "car_detail");
            }
        }));

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(manager);
        vRecyclerView.addItemDecoration(Divider.generalRvDividerM14(getContext(), 1, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int position) {
                // Skips the divider at the position one past the last data item, which belongs to
                // the wrapping adapter rather than to dataSet.
                return position==dataSet.getCount();
            }
        }));

        // The recycler view gets the load-more adapter, which wraps adapter in a
        // HeaderFooterAdapter, so load-more state is driven through loadMoreSupport.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    public void initPresenter() {
        if(null==presenter){
            presenter = new SearchCarPresenter(this);
        }
    }

    @Override
    public void showNetTasks(List<MotorInfoVoImpl> result) {
        hideSearchLoading();
        dismissStateView();
        vRelatedTV.setVisibility(View.GONE);
        renderResults(result);
    }


    /**
     * Page size is taken as 20. A shorter page ends paging, while a page of 20 or more keeps it
     * open and advances page. For example, 20 items on page 1 fill the list and set page to 2,
     * while 7 items set no-more and leave page at 1.
     */
    private void renderResults(List<MotorInfoVoImpl> result) {
        if(page==1){
            dataSet.clearAllData();
            // An empty first page shows the empty view, and also the car tip view when the search
            // came from the car tab.
            if(Check.isListNullOrEmpty(result)){
                showEmptyView();
                if(TextUtils.equals(searchFrom,INDEX_FROM.FROM_CAR)){
                    showCarTipView(true);
                }
            }else {
                dataSet.setData(attachSearchKey(result));
                if(result.size()< 20){
                    loadMoreSupport.setNoMore();
                }else {
                    loadMoreSupport.endLoadMore();
                    page++;
                }
            }
        }else {
            // An empty later page only marks the end; rows already shown stay.
            if(Check.isListNullOrEmpty(result)){
                loadMoreSupport.setNoMore();
            }else {
                dataSet.addAll(attachSearchKey(result));
                if(result.size()< 20){
                    loadMoreSupport.setNoMore();
                }else {
                    loadMoreSupport.endLoadMore();
                    page++;
                }
            }
        }

    }

    @Override
    public void showNetErrorView() {
        hideSearchLoading();
        dismissStateView();

        // On page 1 the error view appears only when the list is empty; if rows are already shown,
        // the failure leaves them as they are. Retrying clears the list and reruns doSearch.
        if(page==1){
            if(dataSet.getCount()==0){
                showErrorView(new StateView.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        dataSet.clearAllData();
                        doSearch();
                    }
                });
            }
        }else {
            // A failure on a later page shows the error in the load-more footer; retry reruns
            // doSearch with the unchanged page number.
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    doSearch();
                }
            });
        }
    }

    @Override
    public void showTipView(boolean show, String searchKey, TipEntity tip) {
        if(!show){
            hideSearchLoading();
            dismissStateView();
            showNetErrorView();
        }else {
            if(null==tip){
                presenter.fetchNetTask(searchKey,1);
            }else {
                // A tip replaces the results: the list is emptied and load-more reset before the
                // tip view is displayed.
                dataSet.clearAllData();
                loadMoreSupport.reset();
                hideSearchLoading();
                dismissStateView();
                displayTipView(tip);
            }
        }
    }

    @Override
    protected void fetchNetTask(String searchKey, int page) {
        presenter.fetchNetTask(searchKey,page);
    }

    /**
     * Stamps the current searchKey onto each item in place and returns the same list; callers pass
     * only non-empty lists.
     */
    private List<MotorInfoVoImpl> attachSearchKey(List<MotorInfoVoImpl> result){
        for(MotorInfoVoImpl impl:result){
            impl.setSearchKey(searchKey);
        }
        return result;
    }

    /**
     * 搜索来源
     */
    @StringDef({INDEX_FROM.FROM_MAIN,INDEX_FROM.FROM_CAR})
    public @interface INDEX_FROM{
        /**
         * 搜索主页来源
         */
        String FROM_MAIN = "1";
        /**
         * 车辆导航tab
         */
        String FROM_CAR = "2";
    }
}
