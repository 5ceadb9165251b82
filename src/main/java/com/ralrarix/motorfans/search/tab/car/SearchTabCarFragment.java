/*
 * Runs the vehicle search tab: a paged result list, a related-keyword prompt above it and a bottom
 * tip when nothing is found. A refresh resets paging and first asks ControlSearchCarTipHelper for
 * a related tip. The tip listener then does one of three things: searches at once when there is no
 * tip, shows a clickable suggestion instead of results, or shows the error view. doSearch requests
 * page pageIndex; displaySearchResults replaces the rows on page 1 or appends them on later pages,
 * then advances pageIndex or marks the end. Load-more and both retry paths reuse doSearch, so
 * pageIndex and searchParam decide which request is sent.
 */
package com.ralrarix.motorfans.search.tab.car;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.ui.StateView;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.entity.base.ItemEntity2;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.search.SearchMainActivity;
import com.ralrarix.motorfans.search.entity.SearchEntityDTO;
import com.ralrarix.motorfans.search.entity.TipEntity;
import com.ralrarix.motorfans.search.helper.ControlSearchCarTipHelper;
import com.ralrarix.motorfans.search.tab.CommonContact;
import com.ralrarix.motorfans.search.tab.CommonPresenter;
import com.ralrarix.motorfans.search.tab.CommonSearchFragment;
import com.ralrarix.motorfans.search.tab.SearchDVRelation;
import com.ralrarix.motorfans.search.widget.EmptyTipToast;
import com.ralrarix.motorfans.view.FollowStatusView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

/**
 * 车型Tab
 */
public class SearchTabCarFragment extends CommonSearchFragment implements CommonContact.View {
    RvAdapter2 adapter;
    PandoraRealRvDataSet<DataSet.Data> dataSet;
    /**
     * Created with the tag "car_detail" and released in onDestroy.
     */
    CommonPresenter presenter;
    /**
     * Created only in initView. initListener and doRefreshSearch use it without a null check, so
     * initView has to run before them.
     */
    LoadMoreSupport loadMoreSupport;

    /**
     * 当前的页码
     */
    int pageIndex = 1;

    /**
     * 搜索请求的附加参数
     */
    String searchParam = "";

    /**
     * 接口调用：搜索推词
     */
    ControlSearchCarTipHelper tipHelper;

    /**
     * Arguments set through setArguments are kept when the fragment is recreated.
     */
    public static SearchTabCarFragment newInstance(String type, String searchKey) {
        Bundle args = new Bundle();
        args.putString("intent_search_key", searchKey);
        args.putString("intent_search_type", type);
        SearchTabCarFragment fragment = new SearchTabCarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void doRefreshSearch(String newKey) {
        searchKey = newKey;
        // Paging restarts at 1, so the next results replace the list instead of being appended.
        pageIndex = 1;
        loadMoreSupport.reset();
        displayBottomTipView(false);
        // The search itself is deferred here: the listener registered in initListener decides
        // whether to search or to show a suggestion.
        tipHelper.fetchRelateTip(searchKey);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_fragment_search_car;
    }

    @Override
    protected void initData() {
        // The helper is created in both initData and initListener, whichever runs first, so the
        // listener is registered on the same instance that doRefreshSearch later uses.
        if (null == tipHelper) {
            tipHelper = new ControlSearchCarTipHelper();
        }

    }

    @Override
    protected void initListener() {
        if (null == tipHelper) {
            tipHelper = new ControlSearchCarTipHelper();
        }
        tipHelper.addOnRelateTipResultListener(new ControlSearchCarTipHelper.OnRelateTipResultListener() {
            @Override
            public void relateTipResult(TipEntity entity) {
                displayTipView(true, searchKey, entity);
            }

            @Override
            public void relateTipResultError() {
                displayTipView(false, searchKey, null);
            }

            @Override
            public void updateTipResult() {
                // Only shows a toast; the list and paging are left unchanged.
                EmptyTipToast.showToast("哈士骑收到，明天再看看");

            }
        });

        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // An exception from a load-more fetch is reported to CrashReport instead of
                // propagating out of the scroll callback.
                try {
                    doSearch();
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        });
    }

    @Override
    protected void doSearch() {
        // Uses the current pageIndex. Only displaySearchResults advances it, so a failed request
        // is retried on the same page.
        presenter.fetchSearchResults(searchKey, pageIndex, searchParam);

        MotorLogManager.track("S_00000000000037",
                new Pair<>("tag", searchKey),
                new Pair<>("tab", "车辆"));
    }

    @BindView(R.id.ll_car_tip)
    LinearLayout vCarTipLL;
    @BindView(R.id.tv_tip)
    TextView vCarTipTV;
    @BindView(R.id.popup_tv)
    TextView vRelatedTV;

    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;


    @Override
    protected void initView() {
        initPresenter();
        if (null != stateView) {
            stateView.setEmptyViewStyle(R.string.search_empty_hint, R.drawable.qsy_no_search);
        }

        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        SearchDVRelation relation = new SearchDVRelation(getContext(),
                "A_SS0038000771",
                "车辆");
        dataSet.registerDVRelation(relation);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(layoutManager);
        vRecyclerView.setItemAnimator(null);
        // The thin divider is skipped after brand_detail rows; rows that are not ItemEntity2 still
        // get it.
        vRecyclerView.addItemDecoration(Divider.generalRvDividerM14(getContext(), 1, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int position) {
                DataSet.Data data = dataSet.getDataByIndex(position);
                if (null != data && data instanceof ItemEntity2) {
                    return ((ItemEntity2) data).type.equals("brand_detail");
                }
                return false;
            }
        }));

        // The 8dp divider is drawn only under a brand_detail row whose next row is car_detail. For
        // example, rows brand, car, car get it at position 0 only; every other position, including
        // the last, is ignored.
        vRecyclerView.addItemDecoration(Divider.generalRvDividerPlus(getContext(), 1, R.drawable.divider_black_8dp, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int position) {
                DataSet.Data data = dataSet.getDataByIndex(position);
                DataSet.Data dataNext = dataSet.getDataByIndex(position + 1);

                // 只在品牌后紧跟车型时显示分隔
                if (null != data && data instanceof ItemEntity2) {
                    if (((ItemEntity2) data).type.equals("brand_detail")) {
                        if (null != dataNext && dataNext instanceof ItemEntity2) {
                            if (((ItemEntity2) dataNext).type.equals("car_detail")) {
                                return false;
                            }
                        }
                    }
                    return true;
                }
                return true;
            }
        }));


        adapter = new RvAdapter2(dataSet);
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        // Wraps the adapter in HeaderFooterAdapter so the load-more footer follows the rows. The
        // wrapping adapter, not adapter itself, is set on the list.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());

    }

    @Override
    public void initPresenter() {
        if (null == presenter) {
            presenter = new CommonPresenter(this, "car_detail");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initView created the presenter.
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    /**
     * Receives the tip helper's outcome. On failure it shows the error view for the current page.
     * With no tip it runs a plain search with an empty parameter. With a tip it clears the list
     * and resets load-more, then shows the suggestion without searching.
     */
    public void displayTipView(boolean isSuccess, String searchKey, TipEntity tipEntity) {
        if (!isSuccess) {
            hideSearchDialog();
            dismissStateView();
            displayErrorView();
            return;
        }

        if (null == tipEntity) {
            setSearchParam("");
            doSearch();
        } else {
            dataSet.clearAllData();
            loadMoreSupport.reset();
            hideSearchDialog();
            dismissStateView();
            showRelatedTip(tipEntity);
        }
    }

    @Override
    public void displaySearchResults(List<SearchEntityDTO> results) {
        dismissStateView();
        hideSearchDialog();
        // Any related-keyword prompt is hidden once results arrive.
        vRelatedTV.setVisibility(View.GONE);

        // Stays true unless at least one sub-item is added, so groups whose lists are empty count
        // as no data.
        boolean isNoMore = true;

        dataSet.startTransaction();
        if (pageIndex == 1) {
            dataSet.clearAllData();
        }
        for (SearchEntityDTO dto : results) {
            List<ItemEntity2> subList = dto.getList();
            for (ItemEntity2 item : subList) {
                item.searchKey = searchKey;
                dataSet.add(item);
                isNoMore = false;
            }
        }

        dataSet.endTransaction();

        loadMoreSupport.endLoadMore();

        // Example: page 1 with 4 items moves pageIndex to 2; an empty page 2 sets the footer to
        // no-more; an empty page 1 shows the empty view and the bottom tip.
        if (isNoMore) {
            if (pageIndex == 1) {
                showEmptyView();

                //打开底部提示,车型Tab无数据时触发推词
                displayBottomTipView(true);
            } else {
                loadMoreSupport.setNoMore();
            }
        } else {
            pageIndex++;
        }
    }

    @Override
    public void displayErrorView() {
        dismissStateView();
        hideSearchDialog();
        if (null != vRelatedTV) {
            vRelatedTV.setVisibility(View.GONE);
        }
        // pageIndex still at 1 means the first page failed, so the full-screen retry is used.
        // Later pages show a retry in the load-more footer that refetches the same page.
        if (pageIndex == 1) {
            showErrorView(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    setSearchParam("");
                    doSearch();
                }
            });
        } else {
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    loadMoreSupport.showLoading();
                    doSearch();
                }
            });
        }
    }


    @Override
    public void showFollow(FollowStatusView view) {

    }

    @Override
    public void showUnFollow(FollowStatusView view) {

    }

    private void showRelatedTip(final TipEntity entity) {
        vRelatedTV.setVisibility(View.VISIBLE);
        // Type "1" turns the keywords into an underlined, clickable link at the end of the prompt.
        // Type "2" shows the keywords as plain text. Any other type makes the view visible with
        // its previous text.
        if (TextUtils.equals(entity.getType(), "1")) {
            String tip = "您要找的是不是：" + entity.getKeywords();
            SpannableString spannableString = new SpannableString(tip);
            // The span covers the last keywords.length() characters, which is exactly the appended
            // keywords; for keywords "ABC" in a prompt of length N it covers N-3 to N.
            spannableString.setSpan(new UnderlineSpan(), tip.length() - entity.getKeywords().length(), tip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (null != getActivity() && getActivity() instanceof SearchMainActivity) {
                        // Adopts the suggested keyword both locally and in the activity before
                        // searching. pageIndex is left as the last refresh set it.
                        searchKey = entity.getKeywords();
                        ((SearchMainActivity) getActivity()).setSearchKey(entity.getKeywords());
                    }

                    setSearchParam("");
                    doSearch();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.c2eaee5));
                }
            }, tip.length() - entity.getKeywords().length(), tip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            vRelatedTV.setText(spannableString);
            // LinkMovementMethod is required for the ClickableSpan to receive taps.
            vRelatedTV.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (TextUtils.equals(entity.getType(), "2")) {
            vRelatedTV.setText(entity.getKeywords());
        }
    }

    /**
     * Only the empty string is passed anywhere in this class, so searchParam stays empty for every
     * request.
     */
    private void setSearchParam(String brandName) {
        searchParam = brandName;
    }


    /**
     * 底部提词
     */

    public void displayBottomTipView(boolean isShow) {
        if (isShow) {
            // Raises the tip container above its sibling views before showing it.
            vCarTipLL.bringToFront();
            vCarTipLL.setVisibility(View.VISIBLE);
            vCarTipTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != getActivity() && getActivity() instanceof SearchMainActivity) {
                        // The update request uses the activity's current key, not this fragment's
                        // searchKey.
                        String oldKey = ((SearchMainActivity) getActivity()).getSearchKey();
                        tipHelper.updateRelateTip(oldKey);
                    }
                }
            });
        } else {
            vCarTipLL.setVisibility(View.GONE);
        }
    }
}
