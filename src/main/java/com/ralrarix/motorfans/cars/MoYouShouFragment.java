/*
 * Shows a paged list of motion entries in a RecyclerView, for either type "3" or the short-topic
 * type "2", chosen by the factory that built the fragment. Factories store the id, type, content,
 * digest and short type as arguments and fix the ad point; getIntentInfo reads them back and
 * registers for events. requestList sends the page number and the cursor fields (lastId,
 * lastScore, lastTime) to the presenter, which answers through showMoyoushuoList or
 * showMoyoushuoListFailed. On success the cursor moves on, the entries get ads mixed in, and the
 * page number goes up. A successful publish or a login event resets the cursor and reloads from
 * the first page.
 */
package com.ralrarix.motorfans.cars;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.AdPoint;
import com.ralrarix.motorfans.ad.mob.MobAdInjector;
import com.ralrarix.motorfans.ad.mob.vh.MobAdDvRelationV2;
import com.ralrarix.motorfans.ad.mtg.MtgAdInjector;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdDvRelationV2;
import com.ralrarix.motorfans.cars.mvp.MoyoushuoListContract;
import com.ralrarix.motorfans.cars.mvp.MoyoushuoListPresenter;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.group.IMomentType;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class MoYouShouFragment extends CommonFragment implements MoyoushuoListContract.View {

    private final static String ARG_ID = "args_id";
    private final static String ARG_TYPE = "args_type";
    private final static String ARG_CONTENT = "args_content";
    private final static String ARG_DIGEST = "args_digest";
    private final static String ARG_EMPTY_VIEW_TEXT = "args_empty_view_text";
    private final static String ARG_SHORT_TYPE = "args_short_type";
    /**
     * Any contentType other than these two makes requestList send an empty itemId.
     */
    public static final String TYPE_MOYOUSHUO = "3";
    public static final String TYPE_SHORT_TOPIC = "2";
    MoyoushuoListPresenter presenter;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.recyclerView)
    RecyclerView rvMoyoushuo;
    private String itemId;
    String contentType;
    String emptyViewText;
    /**
     * "-1" is the cursor value for the first page; updatePagingState and refresh both set it back.
     */
    String lastId = "-1";
    String lastScore = "-1";
    String content;
    String digest;
    String shortType;     //短话题类型
    LoadMoreSupport loadMoreSupport;
    RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> adapter;
    PandoraRealRvDataSet<DataSet.Data> dataSet;
    private MotorDetailModAdInterface modAdInterface;
    /**
     * Starts as null, so the first request sends null, while a reset sets it to an empty string.
     */
    private String lastTime;
    @AdPoint
    private String adPoint = "-1";

    /**
     * Stores TYPE_MOYOUSHUO as both type and digest, so digest is "3" and getIntentInfo picks the
     * "3" empty text; content and short type stay null.
     */
    public static MoYouShouFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putString(ARG_TYPE, TYPE_MOYOUSHUO);
        args.putString(ARG_DIGEST, TYPE_MOYOUSHUO);

        MoYouShouFragment fragment = new MoYouShouFragment();
        fragment.setArguments(args);
        fragment.adPoint = "12";
        return fragment;
    }

    public static MoYouShouFragment newInstance(String id, String content, @IMomentType.MomentDigest String digest) {
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putString(ARG_TYPE, TYPE_SHORT_TOPIC);
        args.putString(ARG_CONTENT, content);
        args.putString(ARG_DIGEST, digest);

        MoYouShouFragment fragment = new MoYouShouFragment();
        fragment.setArguments(args);
        fragment.adPoint = "11";
        return fragment;
    }

    /**
     * Same as the short-topic factory, plus a short type that requestList forwards to the
     * presenter.
     */
    public static MoYouShouFragment newInstanceInTopic(String id, String content, @IMomentType.MomentDigest String digest, String shortType) {
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putString(ARG_TYPE, TYPE_SHORT_TOPIC);
        args.putString(ARG_CONTENT, content);
        args.putString(ARG_DIGEST, digest);
        args.putString(ARG_SHORT_TYPE, shortType);

        MoYouShouFragment fragment = new MoYouShouFragment();
        fragment.setArguments(args);
        fragment.adPoint = "10";
        return fragment;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_recycleview;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        L.d(TAG, "========= onAttach context");

        // modAdInterface is set only when the host is MotorDetailActivity2; otherwise it stays
        // null and insertModAds does nothing.
        if (context instanceof MotorDetailActivity2) {
            modAdInterface = ((MotorDetailActivity2) context).getModAdInterface();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        L.d(TAG, "========= onAttach Activity");

    }

    @Override
    protected void getIntentInfo() {
        if (getArguments() != null) {
            itemId = getArguments().getString(ARG_ID);
            contentType = getArguments().getString(ARG_TYPE);
            content = getArguments().getString(ARG_CONTENT);
            digest = getArguments().getString(ARG_DIGEST);
            shortType = getArguments().getString(ARG_SHORT_TYPE);

            // "5" and "3" get their own empty texts and any other digest gets the default; a null
            // digest leaves emptyViewText null.
            if (digest != null) {
                switch (digest) {
                    case "5":
                        emptyViewText = "还没有最新回复哦，快来参与吧！";
                        break;
                    case "3":
                        emptyViewText = "还没有最新发布哦，快来参与吧！";
                        break;
                    default:
                        emptyViewText = "还没有新的摩友说哦，快来参与吧！";
                        break;
                }
            }
        }

        // The check stops a second registration, which EventBus rejects, if this runs again;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        initPresenter();

        // The data set, adapter and load-more wrapper are built only once for each fragment
        // instance.
        if (adapter == null) {
            dataSet = new PandoraRealRvDataSet<>(Pandora.real());
            // The registered relations cover the kinds of items that buildDataList can put in the
            // data set.
            dataSet.registerDVRelation(new MtgAdDvRelationV2());
            dataSet.registerDVRelation(new MobAdDvRelationV2());
            dataSet.registerDVRelation(new WtfOldMotionDvRelation(contentType, itemId));
            adapter = new RvAdapter2<>(dataSet);
            loadMoreSupport = LoadMoreSupport.attachedTo(rvMoyoushuo)
                    .withAdapter(adapter);

            LinearLayoutManager manager = new LinearLayoutManager(context);
            rvMoyoushuo.setLayoutManager(manager);
            rvMoyoushuo.addItemDecoration(Divider.generalRvDividerPlus(context, 1, R.drawable.listview_divider_w, new Divider.IgnoreDelegate() {
                @Override
                public boolean isIgnore(int position) {
                    // The position equal to the item count is one past the last data item, so that
                    // slot gets no divider; with 20 items, position 20 is skipped.
                    return position == adapter.getItemCount();
                }
            }));
            // Changes to the data set are sent to the load-more wrapper adapter, because that is
            // the adapter the RecyclerView uses.
            Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), loadMoreSupport.getAdapter());
            rvMoyoushuo.setAdapter(loadMoreSupport.getAdapter());
        }
    }

    @Override
    protected void initData() {
        showLoadingView();
        requestList();
    }

    private void requestList() {
        if (presenter != null) {
            if (!contentType.equals(TYPE_MOYOUSHUO) && !contentType.equals(TYPE_SHORT_TOPIC)) {
                itemId = "";
            }
            // The page and cursor are read at call time, so a load-more request continues from
            // wherever the last successful response left them.
            presenter.getMoyoushuoList(presenter.page.page, itemId, digest, false, lastId, lastScore, contentType, content, lastTime, shortType);
        }
    }

    @Override
    protected void initListener() {
        // loadMoreSupport is created in initView, so initView has to run before this.
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestList();
            }
        });
        rvMoyoushuo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                L.d(TAG, "onScrolled");
                // Passes true when the list scrolls up or does not move vertically, and false when
                // it scrolls down.
                if (getActivity() != null && getActivity() instanceof ShortTopicDetailActivity2) {
                    ((ShortTopicDetailActivity2) getActivity()).displayPublishIcon(dy <= 0);
                }
            }


        });
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new MoyoushuoListPresenter(this);
        }
    }


    /**
     * An empty or null list resets the cursor to its first-page values. Otherwise the loop walks
     * backwards to the last entry with a positive id and takes that id, but always takes time and
     * score from the final element. With ids [7, 9, 0], lastId becomes "9" and the time and score
     * come from the entry with id 0. If no id is positive, nothing changes.
     */
    private void updatePagingState(List<MotionEntity> list) {
        //数据为空查询到第一个页
        if (Check.isListNullOrEmpty(list)) {
            lastId = "-1";
            lastScore = "-1";
            lastTime = "";
        } else {
            for (int i = list.size() - 1; i > -1; i--) {
                if (list.get(i).id > 0) {
                    lastId = list.get(i).id + "";
                    // For digest "5" the cursor time is the reply time; for any other digest it is
                    // the dateline.
                    if (digest.equals("5")) {
                        lastTime = list.get(list.size() - 1).replyTime+"";
                    } else {
                        lastTime = list.get(list.size() - 1).dateline+"";
                    }
                    lastScore = list.get(list.size() - 1).score;
                    break;
                }

            }
        }
    }

    @CheckResult
    private List<DataSet.Data> buildDataList(List<MotionEntity> list) {
        List<DataSet.Data> dataList = new ArrayList<>();
        if (TYPE_MOYOUSHUO.equals(contentType)) {
            for (MotionEntity entity : list) {
                if (entity.followType == 2) {
                    entity.showFollow = true;
                }
                entity.link = null;
                entity.isNeedCirclerFrom = false;
                dataList.add(entity);
            }
        } else {
            for (MotionEntity entity : list) {
                if (!Check.isListNullOrEmpty(entity.link)) {
                    for (ContentBean temp : entity.link) {
                        if (TextUtils.equals("activity", temp.relationType)
                                || TextUtils.equals("car_detail", temp.relationType)) {
                            entity.link = null;
                        }
                    }
                }
                entity.isNeedCirclerFrom = false;
                dataList.add(entity);
            }
        }

        // The page is still the one being shown, because showMoyoushuoList increments it only
        // after this returns.
        List<DataSet.Data> real = MtgAdInjector.injectV2(adPoint, this.presenter.page.page, dataList);

        // Mob广告
        Activity host = ApplicationContext.getActivityContext(getAttachedContext());
        // Mob ads are added only when an Activity can be found from the attached context;
        // otherwise the list has only the first injector's ads.
        if (host != null) {
            real = MobAdInjector.injectV2(host, adPoint, this.presenter.page.page, real);
        } else {
            L.e("lmsg", "mobad activity null");
        }

        return real;
    }


    @Override
    public void showMoyoushuoList(List<MotionEntity> list) {
        dismissStateView();
        // On the first page the old items are cleared, so a refresh replaces the list instead of
        // adding to it.
        if (presenter.page.page == 1) {
            dataSet.clearAllData();
        }
        updatePagingState(list);
        if (!Check.isListNullOrEmpty(list)) {
            List<DataSet.Data> realDataList = buildDataList(list);
            dataSet.addAll(realDataList);
            // The page advances only after a non-empty result, so an empty later page leaves the
            // page unchanged for the next load-more.
            presenter.page.page++;
        } else {
            // An empty first page shows the non-clickable empty view and returns without calling
            // loadFinish; an empty later page falls through to loadFinish.
            if (presenter.page.page == 1) {
                stateView.setEmptyViewStyle(emptyViewText, R.drawable.qsy_no_drafts);
                showEmptyView();
                stateView.getEmptyView().setClickable(false);
                return;
            }
        }
        LoadMoreSupport.loadFinish(loadMoreSupport, list, 20);
    }

    /**
     * 插入改装相关广告
     */
    private void insertModAds(List<MotionEntity> list) {
        if (modAdInterface != null) {
            modAdInterface.insertModAd(list);
        }
    }

    @Override
    public void showMoyoushuoListFailed() {
        // A first-page failure with no items shows the full error view. When items are already
        // there, as after a refresh, the footer shows the error instead, and its retry shows
        // loading and scrolls back to the top before requesting again.
        if (presenter.page.page == 1) {
            if (adapter.getItemCount() == 0) {
                showErrorView(new StateView.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        requestList();
                    }
                });
            } else {
                loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        loadMoreSupport.showLoading();
                        if (presenter.page.page == 1) {
                            rvMoyoushuo.scrollToPosition(0);
                        }
                        requestList();
                    }
                });
            }
        } else {
            // A failure on a later page keeps the current items, and retry asks for the same page
            // with the same cursor.
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    requestList();
                }
            });
        }
    }

    /**
     * Runs on the main thread. After a successful publish the list reloads from the start, and a
     * ShortTopicDetailActivity2 host is told about the publish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(PublishResultEvent event) {
        if (event != null) {
            if (event.isSuccess()) {
                refresh();

                if (getActivity() != null && getActivity() instanceof ShortTopicDetailActivity2) {
                    ((ShortTopicDetailActivity2) getActivity()).notifyPublishSuccess();
                }
            }
        }
    }


    /**
     * No thread mode is set, so this runs on the thread that posted the event. The presenter check
     * skips the refresh until initView has run.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        if (event != null && event.hasLogin) {
            if (presenter != null) {
                refresh();
            }
        }
    }

    /**
     * The cursor, page counter and footer state are all reset before the request, so the answer is
     * handled as a first page.
     */
    public void refresh() {
        lastId = "-1";
        lastScore = "-1";
        lastTime = "";
        presenter.page.reset();
        loadMoreSupport.reset();
        requestList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery before the presenter is destroyed, so events no longer trigger
        // refreshes after this point.
        EventBus.getDefault().unregister(this);
        if (this.presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void notifyParentRefreshComplete() {
        // Only a ShortTopicDetailActivity2 host is told that the refresh finished; other hosts are
        // ignored.
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof ShortTopicDetailActivity2) {
            ((ShortTopicDetailActivity2) activity).notifyRefreshComplete();
        }
    }
}
