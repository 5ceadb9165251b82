/*
 * Shows a paged list of one user's published records, grouped under year section cards, with a
 * sticky year header, a month/day timeline label and dividers drawn only inside a section.
 * getIntentInfo reads the record type, target uid and tag from the arguments. initView builds the
 * data set, registers one view-holder creator per item class and puts the adapter behind
 * LoadMoreSupport. initListener uses that loadMoreSupport, so it must run after initView, and it
 * wires retry, load-more and pull-to-refresh to presenter.fetchRecords with the shared page field.
 * The presenter answers through displayRecords, which replaces the list for page 1, appends for
 * later pages and advances page, and a successful publish event triggers a full refresh.
 */
package com.ralrarix.motorfans.modules.mine.record;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.mine.BP_MinePostPage;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.global.vh.record.ImageCardVH;
import com.ralrarix.motorfans.modules.global.vh.record.TextCardVH;
import com.ralrarix.motorfans.modules.global.vh.record.VideoCardVH;
import com.ralrarix.motorfans.modules.global.vh.timeline.TimeLineDecor;
import com.ralrarix.motorfans.modules.global.vh.timeline.YMD;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.collect.vh.YearSectionCardVH2;
import com.ralrarix.motorfans.modules.mine.collect.vh.YearSectionCardVHVO2;
import com.ralrarix.motorfans.modules.mine.record.bean.ImageVOImpl;
import com.ralrarix.motorfans.modules.mine.record.bean.PostRecordItemBean;
import com.ralrarix.motorfans.modules.mine.record.bean.TextVOImpl;
import com.ralrarix.motorfans.modules.mine.record.bean.VideoVOImpl;
import com.ralrarix.motorfans.ui.widget.rv.sticky.FakeStickyHeaderContainer;
import com.ralrarix.motorfans.ui.widget.rv.sticky.StickyDecorationV2;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.util.PageName;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

@BP_MinePostPage
@PageName("个人资料-发布列表")
public class RecordsListFragment extends CommonFragment implements Contract.View {

    /**
     * Argument keys that newInstance writes and getIntentInfo reads back.
     */
    public static final String EXTRA_KEY_RECORD_TYPE = "extra_key_record_type";

    public static String TYPE_MOTION = "1";
    public static final String EXTRA_KEY_TARGET_UID = "extra_key_target_uid";
    public static final String EXTRA_KEY_TAG = "extra_key_tag";

    public RecordsListFragment() {
    }

    /**
     * Same as the four-argument factory with fromMine set to false.
     */
    public static RecordsListFragment newInstance(String type, int targetUid, String tag) {
        return newInstance(type, targetUid, false, tag);
    }

    /**
     * fromMine is not put in the arguments. tag goes in the Bundle as well, so it is restored when
     * the fragment is re-created.
     */
    public static RecordsListFragment newInstance(String type, int targetUid, boolean fromMine, String tag) {
        RecordsListFragment recordsFragmentV2 = new RecordsListFragment();
        Bundle arg = new Bundle();
        arg.putString(EXTRA_KEY_RECORD_TYPE, type);
        arg.putInt(EXTRA_KEY_TARGET_UID, targetUid);
        arg.putString(EXTRA_KEY_TAG, tag);
        recordsFragmentV2.setArguments(arg);
        // Also set directly so tag is usable before getIntentInfo runs, which keeps this value
        // when the Bundle has no tag.
        recordsFragmentV2.tag = tag;
        return recordsFragmentV2;
    }

    String recordType;
    private TimeLineDecor timeLineDecor;

    @Override
    protected void getIntentInfo() {
        Bundle args = getArguments();
        if (null != args) {
            recordType = args.getString(EXTRA_KEY_RECORD_TYPE);
            // Bundle.getInt gives 0 when the key is absent.
            targetUid = args.getInt(EXTRA_KEY_TARGET_UID);
            tag = args.getString(EXTRA_KEY_TAG, tag);
        } else {
            // Without arguments recordType stays null and targetUid stays 0, and both are still
            // sent on every fetch.
            L.d("none type");
        }
    }

    /**
     * The first request waits until the page is first shown to the user, then asks for page 1
     * behind the loading view.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        showLoadingView();
        if (null != presenter) {
            page = 1;//表示请求第一页
            presenter.fetchRecords(targetUid, page, recordType, retryListener);
        }
    }

    /**
     * Overridable so a subclass can find its list by another id; vRecyclerView must be set before
     * the rest of initView uses it.
     */
    protected void findRecyclerView(){
        vRecyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    protected void initView() {
        findRecyclerView();
        // Paired with the unregister in onDestroy, so publish events reach onPublishSuccessEvent
        // only while the fragment lives.
        EventBus.getDefault().register(this);
        initPresenter();

        // The wrapper holds the item-class to view-holder relations, and RecordsDataSet2 adds the
        // section and day queries that the decorations below ask by adapter position.
        PandoraWrapperRvDataSet wrapperDataSet = new PandoraWrapperRvDataSet<>(Pandora.wrapper());
        dataSet = new RecordsDataSet2(wrapperDataSet);

        //**************SET vRecyclerView****************
        /* 带sticky header的
        载入sticky header
        */
        stickyYearCard = new YearSectionCardVH2(sticky, null);

        // When the container reports a new top position that holds a year section, the floating
        // header view is rebound to it; other positions leave it unchanged, and any exception is
        // only printed.
        stickyHeaderContainer.setOnStickyListener(new FakeStickyHeaderContainer.OnStickyListener() {
            @Override
            public void onDataChange(int position) {
                try {
                    DataSet.Data object = dataSet.getDataSet().getDataByIndex(position);
                    if (object instanceof YearSectionCardVHVO2) {
                        stickyYearCard.setData((YearSectionCardVHVO2) object);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Only year section items are marked as the ones that stick.
        StickyDecorationV2 decoration = new StickyDecorationV2(stickyHeaderContainer) {
            @Override
            protected boolean needStickyForPosition(int position) {
                return dataSet.getDataSet().getDataByIndex(position) instanceof YearSectionCardVHVO2;
            }
        };
        vRecyclerView.addItemDecoration(decoration);

        // Shared by the three card creators: only the first item of a day shows its date, e.g.
        // month 3, day 7 gives "/3月" and "07". Other items get empty text so a recycled view does
        // not keep an old date.
        timeLineDecor = new TimeLineDecor() {
            @Override
            public void onDecor(RecyclerView.ViewHolder viewHolder, int position, TextView vMonth, TextView vDay, List<Object> payload) {
                if (dataSet.isDayStart(position)) {
                    YMD ymd = dataSet.getYmdAt(position);
                    vMonth.setText(String.format(Locale.CHINESE, "/%d月", ymd.getMonth()));
                    vDay.setText(String.format(Locale.CHINESE, "%02d", ymd.getDay()));
                } else {
                    vMonth.setText("");
                    vDay.setText("");
                }

            }
        };

        // Each card class gets its own creator; a click records a track event with id, type and
        // tag, then opens the detail through IntentUtil.
        wrapperDataSet.registerDVRelation(TextVOImpl.class, new TextCardVH.Creator(new TextCardVH.ItemInteract() {
            @Override
            public void navigate2Detail(String id, String type) {
                MotorLogManager.track(viewContentPoint(),
                        Pair.create("id", id),
                        Pair.create("type", type),
                        Pair.create("tag", tag));
                IntentUtil.toIntent(getContext(), id, type);
            }
        }, timeLineDecor));

        wrapperDataSet.registerDVRelation(VideoVOImpl.class, new VideoCardVH.Creator(new VideoCardVH.ItemInteract() {
            @Override
            public void navigate2Detail(String id, String type) {
                MotorLogManager.track(viewContentPoint(),
                        Pair.create("id", id),
                        Pair.create("type", type),
                        Pair.create("tag", tag));
                IntentUtil.toIntent(getContext(), id, type);
            }
        }, timeLineDecor));

        wrapperDataSet.registerDVRelation(ImageVOImpl.class, new ImageCardVH.Creator(new ImageCardVH.ItemInteract() {
            @Override
            public void navigate2Detail(String id, String type) {
                MotorLogManager.track(viewContentPoint(),
                        Pair.create("id", id),
                        Pair.create("type", type),
                        Pair.create("tag", tag));
                IntentUtil.toIntent(getContext(), id, type);
            }
        }, timeLineDecor));

        // Year section cards get no interaction handler.
        wrapperDataSet.registerDVRelation(RecordsDataSet2.YearSectionVOImpl.class, new YearSectionCardVH2.Creator(null));

        RecyclerView.LayoutManager layManager = getLayoutManager();
        vPtrFrame.setTriggerMode(2);
        vRecyclerView.setLayoutManager(layManager);

        // No divider is drawn under the last item of a section, so no line appears right above the
        // next year header.
        vRecyclerView.addItemDecoration(Divider.generalRvDividerPlus(getContext(),
                LinearLayoutManager.VERTICAL,
                R.drawable.divider_list_v150,
                new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int pos) {
                        return !dataSet.hasNextInSameSection(pos);
                    }
                }));

        // RvAdapter2 renders the data set, HeaderFooterAdapter adds the load-more footer around
        // it, and bind2RecyclerViewAdapter ties the data set to that outer adapter, the one the
        // RecyclerView shows.
        RvAdapter2 rvAdapter = new RvAdapter2(wrapperDataSet);
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView).withAdapter(new HeaderFooterAdapter(rvAdapter));
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
        Pandora.bind2RecyclerViewAdapter(wrapperDataSet.getDataSet(), loadMoreSupport.getAdapter());
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext()) ;
    }

    @Override
    protected void initListener() {
        /*
         * {@link #page} 表示页码
         */
        retryListener = new OnRetryClickListener() {
            // This page is separate from the fragment's page; a retry refetches the page last
            // passed in through setPage, not the fragment's next page.
            int page;

            @Override
            public void setPage(int page) {
                this.page = page;
            }

            @Override
            public void onRetryClick() {
                presenter.fetchRecords(targetUid, page, recordType, this);
            }
        };

        // Asks for the fragment's page, which displayRecords has already moved to the next page to
        // load; a failure here goes to the crash reporter instead of ending the app.
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    presenter.fetchRecords(targetUid, page, recordType, retryListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
            }
        });

        vPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list cannot scroll any further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, vRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshRecords();
            }
        });

    }

    @BindView(R.id.ptr_layout)    protected MtPullToRefreshLayout vPtrFrame;

    private OnRetryClickListener retryListener;
    /**
     * Shared by pull-to-refresh and the publish event: page goes back to 1 and the load-more state
     * is reset before the request.
     */
    private void refreshRecords() {
        page = 1;
        loadMoreSupport.reset();
        presenter.fetchRecords(targetUid, page, recordType, retryListener);
    }

    @Override
    protected void initData() {
    }

    private Contract.Presenter presenter;
    private RecordsDataSet2 dataSet;
    private LoadMoreSupport loadMoreSupport;
    /**
     * Starts at 1 and is moved forward only by displayRecords or reset by refreshRecords.
     */
    int page = 1;// The page to load next time;
    private int targetUid;

    /**
     * The presenter is made once; later calls keep the same one.
     */
    @Override
    public void initPresenter() {
        if (null == presenter)
            presenter = new RecordsPresenter(this);
    }

    protected RecyclerView vRecyclerView;

    /**
     * Example: a reply for page 1 sets page to 2 and replaces the list, and a reply for page 2
     * sets page to 3 and appends. Items are passed through PostRecordItemBean.transform with the
     * record type first.
     */
    @Override
    public void displayRecords(int page, List<PostRecordItemBean> list) {
        if (vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }
        List<PostRecordItemBean> datas = PostRecordItemBean.transform(list, recordType);
        this.page = page+1;// 已经在第page，则下次请求下一页，即page+1
        if(page == 1){
            vPtrFrame.refreshComplete();
            loadMoreSupport.endLoadMore();
            dataSet.replaceData(datas);
        }else {
            loadMoreSupport.endLoadMore();
            dataSet.appendData(datas);
        }
        // Checks the size of the raw list, not of the transformed one; a null, empty or short
        // page, below DEFAULT_PAGE_SIZE, ends further loading.
        if (list == null || list.isEmpty() || list.size() < Contract.Presenter.DEFAULT_PAGE_SIZE)
            loadMoreSupport.setNoMore();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_pull_recyclerview_with_padding2;
    }

    @Override
    public void onLoadMoreError(OnRetryClickListener listener) {
        loadMoreSupport.showError(listener);
    }

    /**
     * The presenter asks this when a first-page request fails, to choose between the full error
     * view and the footer error.
     */
    @Override
    public boolean hasHoldData() {
        return dataSet.getCount() > 0;
    }

    @BindView(R.id.sticky_header)  protected View sticky;
    private YearSectionCardVH2 stickyYearCard;

    @BindView(R.id.sticky_header_container) protected FakeStickyHeaderContainer stickyHeaderContainer;

    protected String tag;
    /**
     * Delivered on the main thread; a failed publish changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishSuccessEvent(PublishResultEvent resultEvent) {
        if (resultEvent.isSuccess()) {
            // refresh
            refreshRecords();
        }
    }

    /**
     * Unregisters from EventBus and ends the presenter before the base class teardown.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Track point for content clicks; subclasses can return their own.
     */
    protected String viewContentPoint() {
        return "A_50153000782";
    }
}
