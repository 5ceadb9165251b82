/*
 * Shows a paged, pull-to-refreshable list of label items with ad rows, acting as the view half of
 * LabelContact. newInstance writes the arguments and getIntentInfo reads them back. initView
 * creates the presenter, a DataSet with three relations and a load-more adapter. initListener
 * hooks load-more and pull-to-refresh to the presenter. page is the next page to request: it
 * starts at 1, showLabelList advances it only after a full page of at least 20 rows, and refresh
 * resets it to 1.
 */
package com.ralrarix.motorfans.modules.label;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.ui.StateView;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.mob.vh.MobAdDvRelationV1;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdDvRelationV1;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.label.entity.LabelRequestEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.search.essay.EssayItemEntityDVRelation;
import com.ralrarix.motorfans.util.Check;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class MotorLabelListFragment extends CommonFragment implements LabelContact.View {

    /**
     * Argument keys written by newInstance and read back in getIntentInfo.
     */
    public static final String INTENT_TITLE = "intent_title";

    public static final String INTENT_TOOLBAR = "intent_is_toolbar";

    public static final String INTENT_REQUEST_ENTITY = "intent_request_entity";

    public static final String INTENT_NEED_PTR = "intent_need_ptr";

    private String title;
    private boolean showToolbar;
    private LabelRequestEntity requestEntity;
    /**
     * The three-argument newInstance sets this to true.
     */
    private boolean ptrEnabled;

    @BindView(R.id.ptr_layout)
    MtPullToRefreshLayout vPtrFrame;
    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;

    /**
     * Not advanced on error, so a retry asks for the same page again.
     */
    private int page = 1;
    private LabelPresent presenter;

        // data set
    private DataSet.ListDataSet<DataSet.Data> dataSet;

    private RvAdapter adapter;
    /**
     * Wraps the adapter in a HeaderFooterAdapter so the load-more footer can be shown.
     */
    private LoadMoreSupport loadMoreSupport;

    /**
     * Same as the four-argument factory with pull-to-refresh enabled.
     */
    public static MotorLabelListFragment newInstance(LabelRequestEntity requestEntity, boolean showToolbar,
                                                     String title) {
        MotorLabelListFragment fragment = new MotorLabelListFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(INTENT_REQUEST_ENTITY, requestEntity);
        arguments.putBoolean(INTENT_TOOLBAR, showToolbar);
        arguments.putString(INTENT_TITLE, title);
        arguments.putBoolean(INTENT_NEED_PTR, true);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static MotorLabelListFragment newInstance(LabelRequestEntity requestEntity, boolean showToolbar,
                                                     String title, boolean ptrEnabled) {
        MotorLabelListFragment fragment = new MotorLabelListFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(INTENT_REQUEST_ENTITY, requestEntity);
        arguments.putBoolean(INTENT_TOOLBAR, showToolbar);
        arguments.putString(INTENT_TITLE, title);
        arguments.putBoolean(INTENT_NEED_PTR, ptrEnabled);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void getIntentInfo() {
        Bundle arguments = getArguments();
        // Without arguments every field keeps its default: a null entity and false flags.
        if (null != arguments) {
            this.requestEntity = (LabelRequestEntity) arguments.getSerializable(INTENT_REQUEST_ENTITY);
            this.showToolbar = arguments.getBoolean(INTENT_TOOLBAR);
            this.title = arguments.getString(INTENT_TITLE);
            this.ptrEnabled = arguments.getBoolean(INTENT_NEED_PTR);
        }
    }

    /**
     * Left empty; the first load happens in onFirstUserVisible.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The load runs only once the presenter exists, which initView's initPresenter call
        // provides.
        if (null != this.presenter) {
            this.showLoadingView();
            this.presenter.httpGetLabelList(this.requestEntity, this.page);
        }

        // The tracked event depends on the first entry of the request's type list; other types
        // send nothing, and the list must hold at least one entry.
        if(null != this.requestEntity ) {
            if(TextUtils.equals(ILabelType.TYPE_VIDEO, requestEntity.type.get(0).getType())) {
                MotorLogManager.track("P_40146",
                        Pair.create("tag", "tencent_video"),
                        Pair.create("id", requestEntity.itemid),
                        Pair.create("type","car_detail"));
            } else if(TextUtils.equals(ILabelType.TYPE_INFORMATION, requestEntity.type.get(0).getType())) {
                MotorLogManager.track("P_40145",
                        Pair.create("tag", "news_detail"),
                        Pair.create("id", requestEntity.itemid),
                        Pair.create("type","car_detail"));
            } else if(TextUtils.equals(ILabelType.TYPE_EVALUATION, requestEntity.type.get(0).getType())) {
                MotorLogManager.track("P_40170",
                        Pair.create("id", requestEntity.itemid));
            }
        }


    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the fragment's own onDestroy.
        if(null != this.presenter){this.presenter.onDestroy();}
        super.onDestroy();
    }

    @Override
    protected void initView() {
        this.initPresenter();

        this.dataSet = new DataSet.ListDataSet<>();

        // The ad point id passed to the item rows follows the same first-type choice; unmatched
        // types keep the initial value.
        String adPointId = "";
        if(TextUtils.equals(ILabelType.TYPE_VIDEO, requestEntity.type.get(0).getType())) {
            adPointId = "A_401460563";
        } else if(TextUtils.equals(ILabelType.TYPE_INFORMATION, requestEntity.type.get(0).getType())) {
            adPointId = "A_401450564";
        } else if(TextUtils.equals(ILabelType.TYPE_EVALUATION, requestEntity.type.get(0).getType())) {
            adPointId = "A_40170000764";
        }
        // One relation is registered for each kind of row the presenter can return: the two
        // injected ad kinds and the item rows.
        dataSet.registerDVRelation(new MtgAdDvRelationV1());
        dataSet.registerDVRelation(new MobAdDvRelationV1());
        dataSet.registerDVRelation(new EssayItemEntityDVRelation(getContext(), adPointId, requestEntity.itemid));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(layoutManager);
        // isIgnore returns false for every position, so a divider is drawn after each row.
        vRecyclerView.addItemDecoration(
                Divider.generalRvDividerPlus(getContext(),
                        RecyclerView.VERTICAL,
                        R.drawable.listview_divider_w,
                        new Divider.IgnoreDelegate() {
                            @Override
                            public boolean isIgnore(int pos) {
                                return false;
                            }
                        }));


        this.adapter = new RvAdapter(this.dataSet);
        // The RecyclerView must get loadMoreSupport's wrapped adapter, not the RvAdapter, for the
        // footer to appear.
        this.loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView).withAdapter(new HeaderFooterAdapter(adapter));
        vRecyclerView.setAdapter(this.loadMoreSupport.getAdapter());

    }

    @Override
    protected void initListener() {
        this.loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Asks for the current page, which the last full page already advanced.
                presenter.httpGetLabelList(requestEntity, page);

            }
        });

        // With ptrEnabled false, pull-to-refresh is off.
        this.vPtrFrame.setEnabled(this.ptrEnabled);
        this.vPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the content can no longer scroll up, the standard
                // PtrDefaultHandler check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // page is reset before the fetch so showLabelList takes the page-1 branch and
                // replaces the rows instead of appending them.
                page = 1;
                loadMoreSupport.reset();
                presenter.httpGetLabelList(requestEntity, page);
            }
        });
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_pull_recyclerview_with_padding;
    }

    @Override
    public void initPresenter() {
        // Creates the presenter only once, even if called again.
        if (null == this.presenter) {
            this.presenter = new LabelPresent(this);
        }
    }

    @Override
    protected boolean needShowToolbar() {
        return this.showToolbar;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // Title and back handling apply only when the toolbar is shown; back finishes the host
        // activity and both right buttons do nothing.
        if (this.showToolbar) {
            ((CommonToolbar) toolbar).setTitle(title);
            ((CommonToolbar) toolbar).setOnToolbarClickListener(new CommonToolbar.OnToolBarClicked() {
                @Override
                public void onBackViewClicked() {
                    getActivity().finish();
                }

                @Override
                public void onRightViewClicked() {
                }

                @Override
                public void onRightView2Clicked() {
                }
            });
        }
    }

    @Override
    public void showLabelList(List<DataSet.Data> list) {
        // Clears the loading or state view and stops a running refresh before the rows are
        // applied.
        this.dismissStateView();

        if (vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }

        // 20 rows mark a full page, counting any injected ad rows. Fewer than 20 means the last
        // page, so page stays put and load-more stops. Example: page 1 returns 20 rows, so page
        // becomes 2; page 2 then returns 7 rows, which are appended, and load-more ends.
        if (this.page == 1) {
            if (Check.isListNullOrEmpty(list)) {
                this.showEmptyView();
            } else {
                this.dataSet.setData(list);
                if (list.size() < 20) {
                    this.loadMoreSupport.setNoMore();
                } else {
                    this.loadMoreSupport.endLoadMore();
                    this.page++;
                }
            }
        } else {
            // An empty later page only stops load-more and leaves the shown rows as they are.
            if (Check.isListNullOrEmpty(list)) {
                this.loadMoreSupport.setNoMore();
            } else {
                this.dataSet.appendData(list);
                if (list.size() < 20) {
                    this.loadMoreSupport.setNoMore();
                } else {
                    this.loadMoreSupport.endLoadMore();
                    this.page++;
                }
            }
        }
    }

    @Override
    public void showHttpErrorView() {
        // The refresh spinner stops on errors too.
        if (vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }
        // On a first-page error the whole list shows an error view, and retry clears the data
        // before refetching. On a later-page error only the footer shows it, and retry refetches
        // the same page, since page was not advanced.
        if (this.page == 1) {
            this.showErrorView(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    dataSet.clear();
                    if (null != presenter) {
                        presenter.httpGetLabelList(requestEntity, page);
                    }
                }
            });
        } else {
            this.loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    if (null != presenter) {
                        presenter.httpGetLabelList(requestEntity, page);
                    }
                }
            });
        }
    }
}
