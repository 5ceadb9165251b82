/*
 * Screen that lists the visitor records for the user id passed in the intent. Records come from
 * the presenter a page at a time. Pull to refresh and the first load ask for page 1 with no
 * cursor, while load more and retry send the dateline of the last loaded item. The presenter calls
 * setGuestData for a first page and appendGuestData for later ones. Both advance page, the counter
 * that every request reads. Rows are grouped by day under sticky headers, and there is no divider
 * under a day's last row.
 */
package com.ralrarix.motorfans.modules.mine.guest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.mine.BP_GuestPage;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.ralrarix.motorfans.modules.mine.guest.bean.GuestBeanComplex;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import osp.leobert.android.magicbox.annotations.KeepSuperState;
import osp.leobert.android.rvdecoration.IgnoreDelegate;
import osp.leobert.android.rvdecoration.StickyDecoration;

@KeepSuperState
@BP_GuestPage
public class GuestHistoryActivity extends CommonActivity implements Contact.View {
    public static final String BUNDLE_KEY_INT_UID = "bundle_key_int_uid";
    /**
     * Puts uid under BUNDLE_KEY_INT_UID, which getIntentInfo reads back, using 0 when the extra is
     * missing.
     */
    public static void startActivity(Context context, int uid){
        Intent intent = new Intent(context,GuestHistoryActivity.class);
        intent.putExtra(BUNDLE_KEY_INT_UID,uid);
        context.startActivity(intent);
    }
    private MtPullToRefreshLayout ptrLayout;
    private RecyclerView recyclerView;
    private LoadMoreSupport loadMoreSupport;
    private GuestHistoryDataSet dataSet;
    private GuestListAdapter adapter;
    private Contact.Presenter presenter;
    private int userId;
    private OnRetryClickListener retryListener;
    private Contact.ItemInteract itemInteract;
    /**
     * Next page to request: reset to 1 before a fresh load, raised by one after each page that is
     * delivered, and overwritten by the retry listener's setPage.
     */
    @IntRange(from = 1)
    private int page=1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The page view event is tracked before the base class setup runs.
        MotorLogManager.track("P_50111");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        userId = getIntent().getIntExtra(BUNDLE_KEY_INT_UID,0);
    }

    @Override
    protected void initView() {
        toolbar.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)toolbar.findViewById(R.id.txt_title)).setText("访客");
        ptrLayout = findViewById(R.id.guest_ptr_layout);
        ptrLayout.setTriggerMode(2);
        ptrLayout.setPullToRefresh(false);
        recyclerView = findViewById(R.id.guest_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Divider under each row, left out where isLastInDay is true, that is under the last
        // visitor of a day and at the end of the list.
        recyclerView.addItemDecoration(Divider.generalRvDividerM14(this, 1, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int position) {
                // dataSet is only created later, in initData; until then no row is skipped.
                if (dataSet==null) return false;
                return dataSet.isLastInDay(position);
            }
        }));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        itemInteract = new Contact.ItemInteract() {
            @Override
            public void navigate2Profile(GuestBeanComplex guestBean) {
                MotorLogManager.track("A_501110311", Pair.create("userid", String.valueOf(guestBean.getUid())));
                UserBio2Activity.startActivity(getContext(), guestBean.getUid());
            }
        };

        dataSet=new GuestHistoryDataSet();
        // Each GuestBeanComplex item is shown by GuestViewHolder, whose clicks open the visitor's
        // profile through itemInteract.
        dataSet.registerDVRelation(GuestBeanComplex.class,new GuestListAdapter.GuestViewHolder.Creator(itemInteract));
        adapter=new GuestListAdapter(dataSet);
        // The adapter is wrapped in a HeaderFooterAdapter for the load-more footer, so the
        // recycler view gets the wrapper from loadMoreSupport and not adapter itself.
        loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));
        recyclerView.setAdapter(loadMoreSupport.getAdapter());
        StickyDecoration decoration = StickyDecoration.Builder.init(dataSet)
                .setGroupHeaderViewHeight(DisplayUtils.convertDpToPx(this, 25F))//分组高度
                .setGroupBackground(getResources().getColor(R.color.secondary_bg_dark))//分组背景
                .setIgnoreDelegate(new IgnoreDelegate() {
                    // Positions at or past the data count are footer rows and get no group header.
                    @Override
                    public boolean isIgnore(int position) {
                        return position >= dataSet.getCount();
                    }
                }).setGroupTextSize(DisplayUtils.sp2px(this,12F))//分组字体
                .setGroupTextColor(getResources().getColor(R.color.c777777))//分组字体颜色
                .setDividerHeight(0)//只画组间的分割线，组内的不画
                .setTextSideMargin(DisplayUtils.convertDpToPx(this,14F))
                .build();
        recyclerView.addItemDecoration(decoration);
        // initListener uses presenter, dataSet and loadMoreSupport, so this method must have run
        // first.
        initPresenter();

    }

    @Override
    protected void initListener() {
        // Repeats the request that failed: a retry of page 1 counts as a first load, and later
        // pages send the last item's dateline as the cursor.
        retryListener = new OnRetryClickListener() {
            @Override
            public void setPage(int page) {
                GuestHistoryActivity.this.page=page;
            }

            @Override
            public void onRetryClick() {
                String dateline = null;
                int count = dataSet.getCount();
                // With an empty set the index is -1; any failure while reading the last item is
                // caught and leaves dateline null.
                try {
                    GuestBeanComplex guestBeanComplex = dataSet.getItem2(count-1);
                    dateline = guestBeanComplex.getDateline();
                }catch (Exception e){
                    e.printStackTrace();
                }
                presenter.fetchGuestHistory(page,userId,dateline,page==1,this);
            }
        };
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,recyclerView,header);

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts from page 1 with no cursor, and the reply for that first page
                // replaces the data.
                page=1;
                presenter.fetchGuestHistory(page,userId,null,true,retryListener);

            }
        });
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                String dateline = null;
                int count = dataSet.getCount();
                try {
                    GuestBeanComplex guestBeanComplex = dataSet.getItem2(count-1);
                    dateline = guestBeanComplex.getDateline();
                }catch (Exception e){
                    e.printStackTrace();
                }
                presenter.fetchGuestHistory(page,userId,dateline,false,retryListener);
            }
        });
        page=1;
        presenter.fetchGuestHistory(page,userId,null,true,retryListener);
    }

    @Override
    public void initPresenter() {
        presenter = new GuestHistoryPresenter(this);
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_guest_history;
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void appendGuestData(List<GuestBeanComplex> guests) {
        // Later pages are added after the current items; loadFinish gets the same 50 that the
        // presenter sends with each request.
        page += 1;
        LoadMoreSupport.loadFinish(loadMoreSupport,guests, 50);
        dataSet.appendData(guests);
    }

    @Override
    public void setGuestData(List<GuestBeanComplex> guests) {
        // Reply for the first page: ends the pull-to-refresh state; a null or empty list shows the
        // empty view and returns without touching the data set, so earlier items stay in it.
        page+=1;
        ptrLayout.refreshComplete();
        LoadMoreSupport.loadFinish(loadMoreSupport,guests, 50);
        if(guests == null || guests.isEmpty()){
            showEmptyView();
            return;
        }
        dataSet.setData(guests);
    }
    @Override
    public void freshComplete() {
        ptrLayout.refreshComplete();
    }
    @Override
    public void onLoadMoreError(OnRetryClickListener listener) {
        loadMoreSupport.showError(listener);
    }
}
