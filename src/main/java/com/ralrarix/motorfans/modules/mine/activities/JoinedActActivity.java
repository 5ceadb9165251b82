/*
 * Screen that lists the user's joined activities with pull-to-refresh and paged loading, driven by
 * a presenter that shares the same data set the adapter shows. initView sets up the toolbar and
 * the list, and initData builds the adapter chain and the presenter. initListener wires refresh,
 * load-more and retry, then calls autoRefresh, which starts the first fetch, so the presenter and
 * listeners must exist before that call. The page field holds the next page to request: a refresh
 * resets it to 1, each delivered page increments it, and the retry listener exposes a setter for
 * it.
 */
package com.ralrarix.motorfans.modules.mine.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.StateView;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.mine.BP_JoinedActPage;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.activities.bean.JoinedAct;
import com.ralrarix.motorfans.util.IntentUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@KeepSuperState
@BP_JoinedActPage
public class JoinedActActivity extends CommonActivity implements Contact.View {

    private RecyclerView recyclerView;
    private MtPullToRefreshLayout ptrLayout;
    private RvAdapter adapter;
    private LoadMoreSupport loadMoreSupport;
    private Contact.Presenter presenter;
    private Contact.ItemInteract itemInteract;

    /**
     * Shared with the presenter, which reads its count to decide whether to show the loading view;
     * the item decoration also reads its count.
     */
    private final DataSet.ListDataSet<JoinedAct> dataSet=new DataSet.ListDataSet<>();

    /**
     * Names the next page to fetch; it starts at 1.
     */
    @IntRange(from = 1)
    private int page=1;

    private OnRetryClickListener retryListener;

    public static void startActivity(Context context){
        Intent intent=new Intent(context,JoinedActActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        MotorLogManager.track("P_50125");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View decorRootView(View rootView) {
        View r=super.decorRootView(rootView);
        // The state view is bound from a stub in the decorated root, so it exists before any state
        // is shown.
        this.stateView=StateView.bind(r.findViewById(R.id.act_stateview_stub));
        return r;
    }

    @Override
    protected void initView() {
        //1. toolbar
        toolbar.findViewById(R.id.img_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        TextView title= toolbar.findViewById(R.id.txt_title);
        title.setText("我的活动");

        //2. list
        ptrLayout=findViewById(R.id.act_ptr_layout);
        recyclerView=findViewById(R.id.act_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private boolean isNotLastItem(int position) {
                // With 3 items in the data set, positions 0 and 1 get a 15 dp bottom gap and
                // position 2 falls through to the default offsets.
                return position + 1 < dataSet.getCount();
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (isNotLastItem(layoutParams.getViewLayoutPosition())) {
                    outRect.set(0,
                            0,
                            0,
                            DisplayUtils.convertDpToPx(view.getContext(), 15));
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedState) {
        //数据初始化
        itemInteract=new Contact.ItemInteract() {
            @Override
            public void navigate2ActDetail(JoinedAct act) {

                MotorLogManager.track("A_501250339", Pair.create("id",String.valueOf(act.getActivityId())));

                // Activity and link entries open their link URL; every other type opens by its
                // related id, and the type is passed along in both cases.
                if("activity".equals(act.getType())||"link".equals(act.getType())){
                    IntentUtil.toIntent(getContext(), act.getLinkUrl(), act.getType());
                }else {
                    IntentUtil.toIntent(getContext(), String.valueOf(act.getRelatedId()),act.getType());
                }
            }
        };

        //3. adapter
        dataSet.registerDVRelation(JoinedAct.class,new ActivitiesAdapter.ActViewHolder.Creator(itemInteract));
        adapter=new RvAdapter<>(dataSet);
        // The recycler view is given the outer adapter returned by the load-more support, which
        // wraps the list adapter in a header/footer adapter.
        loadMoreSupport=LoadMoreSupport.attachedTo(recyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));
        recyclerView.setAdapter(loadMoreSupport.getAdapter());

        initPresenter();

    }

    @Override
    protected void initListener() {
        //1. retryListener
        retryListener=new OnRetryClickListener() {
            @Override
            public void setPage(int page) {
                JoinedActActivity.this.page=page;
            }

            @Override
            public void onRetryClick() {
                // A retry on page 1 is sent as a forced refresh, and a retry on any later page as
                // a plain load.
                presenter.fetchJoinedActs(page,page==1,this);
            }
        };

        //2. refresh
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the recycler view is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always starts again from the first page.
                page = 1;
                presenter.fetchJoinedActs(page, true, retryListener);
            }
        });

        //3. load more
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load more requests the current page value, which the last successful delivery
                // has already advanced.
                presenter.fetchJoinedActs(page,false,retryListener);
            }
        });

        //4. auto refresh
        ptrLayout.autoRefresh();

    }

    @Override
    public void initPresenter() {
        presenter=new JoinedActPresenter(this,dataSet);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_joined_act;
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void appendActData(List<JoinedAct> data) {
        // Once page 1 is set, page becomes 2, so the next load-more asks for page 2, and after
        // that page 3.
        page++;
        // The presenter requests 20 items per page, and that same 20 is passed here along with the
        // delivered list.
        LoadMoreSupport.loadFinish(loadMoreSupport,data,20);
        dataSet.appendData(data);
    }

    @Override
    public void setActData(List<JoinedAct> data) {
        // Ends the pull-to-refresh animation before the results are applied.
        ptrLayout.refreshComplete();
        page++;
        LoadMoreSupport.loadFinish(loadMoreSupport,data,20);

        // An empty first page shows the empty view and leaves the data set as it was.
        if (data == null || data.isEmpty()) {
            showEmptyView();
        } else {
            dataSet.setData(data);
        }
    }

    @Override
    public void onLoadMoreError(OnRetryClickListener retryListener) {
        loadMoreSupport.showError(retryListener);
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

}
