/*
 * Shows the brand tab of search results as a paged list of brand rows, each opening the
 * filter-by-brand screen. It follows the car tab's flow: doSearch logs the event, asks for a
 * related tip on page 1 and otherwise fetches from the presenter, and the View callbacks fill or
 * clear the list and move the inherited page counter. Unlike the car tab, the tip step runs on
 * every first page regardless of source, and an empty first page always shows the car tip view.
 * The list uses a plain ListDataSet behind the inherited rvAdapter.
 */
package com.ralrarix.motorfans.search.car.brand;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.zenderen.android.ui.StateView;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.modules.carbarn.brand.MotorFilterByBrandActivity;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.search.BaseSearchFragment;
import com.ralrarix.motorfans.search.SearchMainActivity;
import com.ralrarix.motorfans.search.entity.SearchCarBrandDTO;
import com.ralrarix.motorfans.search.entity.TipEntity;
import com.ralrarix.motorfans.search.vh.SearchCarBrandVH;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

public class SearchBrandFragment extends BaseSearchFragment implements BrandContact.View {
    private SearchBrandPresenter presenter;
    private DataSet.ListDataSet<SearchCarBrandDTO> dataSet;

    public static SearchBrandFragment newInstance(String keywords){
        Bundle bundle = new Bundle();
        bundle.putString("search_key",keywords);
        SearchBrandFragment fragment = new SearchBrandFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void doSearch() {
        showCarTipView(false);

        if(getActivity()!=null && getActivity() instanceof SearchMainActivity){
            String event = ((SearchMainActivity)getActivity()).fetchSearchEvent();
            if(!TextUtils.isEmpty(event)){
                MotorLogManager.track(event, Pair.create("tag", searchKey), Pair.create("tab", "品牌"));
            }
        }

        // Every first-page search, including a retry, begins with the related-tip step.
        if(page==1){
            doCarRelateTip(searchKey);
        }else {
            presenter.fetchNetTask(searchKey,page);
        }
    }

    @Override
    protected void initDataSet() {
        dataSet = new DataSet.ListDataSet<>();
        // The tap handler logs the brand name as the id and opens the brand filter screen with
        // both id and name.
        dataSet.registerDVRelation(SearchCarBrandDTO.class, new SearchCarBrandVH.Creator(new SearchCarBrandVH.ItemInteract() {
            @Override
            public void navigate2Detail(int brandId, String brandName) {
                MotorLogManager.getInstance().updateLog("A_400810182", Pair.create("id", brandName));
                MotorFilterByBrandActivity.startActivity(getContext(),brandId,brandName);
            }
        }));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(manager);
        vRecyclerView.addItemDecoration(Divider.generalRvDividerM14(getContext(), 1, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int position) {
                // No divider at the position just past the last brand row.
                return position==dataSet.getCount();
            }
        }));

        // rvAdapter is the inherited field; it is wrapped for load-more the same way as in the car
        // tab.
        rvAdapter = new RvAdapter<>(dataSet);
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView)
                .withAdapter(new HeaderFooterAdapter(rvAdapter));
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    public void initPresenter() {
        if(null==presenter){
            presenter = new SearchBrandPresenter(this);
        }
    }

    @Override
    public void showNetTasks(List<SearchCarBrandDTO> result) {
        hideSearchLoading();
        dismissStateView();
        vRelatedTV.setVisibility(View.GONE);
        renderResults(result);
    }

    @Override
    public void showNetErrorView() {
        hideSearchLoading();
        dismissStateView();

        // On page 1 the error view shows only when nothing is listed; retry clears the list and
        // reruns doSearch, which starts again at the tip step.
        if(page==1){
            if(dataSet.getCount()==0){
                showErrorView(new StateView.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        dataSet.clear();
                        doSearch();
                    }
                });
            }
        }else {
            // Later-page failures go to the load-more footer and retry the same page.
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
        // A false show is treated as a failure; a null tip falls back to fetching page 1.
        if(!show){
            hideSearchLoading();
            dismissStateView();
            showNetErrorView();
        }else {
            if(null==tip){
                presenter.fetchNetTask(searchKey,1);
            }else {
                // notifyChanged follows the clear so the adapter sees the emptied list before the
                // tip view is shown.
                dataSet.clear();
                dataSet.notifyChanged();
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
     * Uses the same 20-item page rule as the car tab. A page of 20 or more keeps paging open and
     * moves page from 1 to 2; a page of 12 sets no-more and leaves page unchanged.
     */
    private void renderResults(List<SearchCarBrandDTO> result) {
        if(page==1){
            dataSet.clear();
            // An empty first page shows both the car tip view and the empty view.
            if(Check.isListNullOrEmpty(result)){
                showCarTipView(true);
                showEmptyView();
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
            if(Check.isListNullOrEmpty(result)){
                loadMoreSupport.setNoMore();
            }else {
                // Later pages are appended after the rows already listed.
                dataSet.appendData(attachSearchKey(result));
                if(result.size()< 20){
                    loadMoreSupport.setNoMore();
                }else {
                    loadMoreSupport.endLoadMore();
                    page++;
                }
            }
        }

    }

    /**
     * Sets the current searchKey on each entry in place and returns the same list; only non-empty
     * lists reach it.
     */
    private List<SearchCarBrandDTO> attachSearchKey(List<SearchCarBrandDTO> result){
        for(SearchCarBrandDTO impl:result){
            impl.setKey(searchKey);
        }
        return result;
    }
}
