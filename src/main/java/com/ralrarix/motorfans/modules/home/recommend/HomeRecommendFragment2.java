/*
 * Runs a home feed tab: item types and their view holders are registered on an IndexHomeDataSet,
 * which is shown in a RecyclerView through RvAdapter2 wrapped in a load-more footer adapter and
 * filled by RecommendPresenter2. The first time the tab is seen it loads cached data. A pull
 * refresh then loads cache or drop-down data, depending on presenter.isLoadCacheEnd(), and
 * reaching the end fetches further pages keyed by the data set's last part id and score. Presenter
 * callbacks update the data set and write trimmed lists back to the local cache. The shared
 * presenter.page and presenter.dropViewShown values steer where new rows go, and idle scrolls
 * report the visible items to CtrPresenter.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.log.L;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.AdPoint;
import com.ralrarix.motorfans.ad.mob.vh.MobAdDvRelationV2;
import com.ralrarix.motorfans.ad.mob.vh.MobAdVOImpl;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdDvRelationV2;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdVOImpl;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.config.MotorTypeConfig;
import com.ralrarix.motorfans.data.ctr.CtrEntity;
import com.ralrarix.motorfans.data.ctr.CtrMemoryCache;
import com.ralrarix.motorfans.data.ctr.CtrPresenter;
import com.ralrarix.motorfans.data.event.FeedItemEvent;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.entity.home.RecommendListEntity;
import com.ralrarix.motorfans.entity.home.TopicEntity;
import com.ralrarix.motorfans.entity.home.TopicRecommendListEntity;
import com.ralrarix.motorfans.home.AutoTextView;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.HomeBaseFragment;
import com.ralrarix.motorfans.modules.home.IndexDVRelation;
import com.ralrarix.motorfans.modules.home.bean.ModuleEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;
import com.ralrarix.motorfans.modules.home.bean.ViewdSection;
import com.ralrarix.motorfans.modules.index.vh.recommend.IndexRecommendVH2;
import com.ralrarix.motorfans.modules.index.vh.section.IndexViewedSectionVH2;
import com.ralrarix.motorfans.modules.index.vh.topic.IndexTopicVH2;
import com.ralrarix.motorfans.modules.index.vh.video.IndexMainVideoVH2;
import com.ralrarix.motorfans.modules.index.vh.video.IndexMainVideoVO2;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.video.mini.MiniVideoView2;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;

/**
 * Implements Contact2.View, so RecommendPresenter2 calls back into the show* and insertModAd
 * methods below to change the feed.
 */
public class HomeRecommendFragment2 extends HomeBaseFragment implements Contact2.View, IRecommendEvent {

    @BindView(R.id.recyclerView) RecyclerView vRecyclerView;
    @BindView(R.id.recommend_tv)
    TextView vRecommendSizeTV;

    /**
     * Holds every feed row. adapter, loadMoreSupport, the divider and the scroll scan all read
     * positions from it. It is created in initView.
     */
    IndexHomeDataSet dataSet;
    RvAdapter2 adapter;
    LoadMoreSupport loadMoreSupport;
    RecommendPresenter2 presenter;
    CtrPresenter ctrPresenter;
    /**
     * Kept as fields, together with showCountRunnable and handler, so onStop can stop a running
     * banner animation and drop a pending show.
     */
    YoYo.YoYoString showCountAnim;
    YoYo.YoYoString hideCountAnim;
    Runnable showCountRunnable;
    Handler handler;
    /**
     * Stays null until the topic view holder hands its AutoTextView over through
     * delegateLifecycle. After that, onResume and onPause start and stop its loop.
     */
    private AutoTextView autoTextView;

    public static HomeRecommendFragment2 newInstance() {
        return new HomeRecommendFragment2();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_fragment_recommend;
    }

    @Override
    protected void getIntentInfo() {

    }

    @Override
    public void executeRefresh() {
        if (presenter!=null){
            presenter.cancelDropViewCount();
        }
        if(null!=presenter){
            if (presenter.isLoadCacheEnd()){
                presenter.fetchDropData();
            }else{
                presenter.fetchCacheData();
            }
        }
        MotorLogManager.track("S_00000000000065"
                ,new Pair<>("tag","推荐"));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            CtrMemoryCache.getInstance().reset();
        }else{
            CtrMemoryCache.getInstance().updateCtr();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        if(null!=presenter){
            presenter.fetchCacheData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        if (autoTextView!=null) {
            autoTextView.startLoop();
        }
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
        L.d(TAG, "onPause()");
        CtrMemoryCache.getInstance().updateCtr();
        if (autoTextView!=null){
            autoTextView.stopLoop();
        }
    }

    @Override
    public void onStop() {
        // Stops both banner animations and removes the pending show runnable, so the count banner
        // does not slide in after the fragment has stopped.
        super.onStop();
        if(showCountAnim!=null){
            showCountAnim.stop(true);
        }
        if (handler!=null){
            handler.removeCallbacks(showCountRunnable);
        }
        if(hideCountAnim!=null){
            hideCountAnim.stop(true);
        }
    }

    @Override
    public void onDestroy() {
        if(null!=presenter){
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        baseRecyclerView = vRecyclerView;
        // The presenters are created before any relation or listener that calls them is
        // registered.
        initPresenter();

        dataSet = new IndexHomeDataSet();
        dataSet.registerDVRelation(TopicRecommendListEntity.class, new IndexTopicVH2.Creator(new IndexTopicVH2.ItemInteract() {
            @Override
            public void delegateLifecycle(AutoTextView autoTextView) {
                HomeRecommendFragment2.this.autoTextView = autoTextView;
            }

            @Override
            public void navigate2Detail(String action, TopicEntity topicEntity) {
                MotorLogManager.getInstance().updateLog("A_100290438",new String[]{"id"},new String[]{action});
                // Only the "short_topic" and "tag_detail" types pass relatedType as an extra
                // argument. Every other topic type uses the two-argument intent.
                if (TextUtils.equals("short_topic",topicEntity.type)||TextUtils.equals("tag_detail",topicEntity.type) ) {
                    IntentUtil.toIntent(getContext(), topicEntity.topicId + "", topicEntity.type,topicEntity.relatedType);
                }else {
                    IntentUtil.toIntent(getContext(), topicEntity.topicId + "", topicEntity.type);
                }
            }
        }));
        dataSet.registerDVRelation(RecommendListEntity.class,new IndexRecommendVH2.Creator(new IndexRecommendVH2.ItemInteract() {

        }));
        dataSet.registerDVRelation(ViewdSection.class,
                new IndexViewedSectionVH2.Creator(new IndexViewedSectionVH2.ItemInteract() {
                    @Override
                    public void onClickListener() {
                        // Clicking the viewed-section row removes that row from the data set and
                        // then runs the same refresh path as a pull to refresh.
                        notifyParentRefreshViewShow();
                        dataSet.removeViewdSection();
                        executeRefresh();
                    }
                }) );
        dataSet.registerDVRelation(new MtgAdDvRelationV2());
        dataSet.registerDVRelation(new MobAdDvRelationV2());
        // Video rows: most overrides only call super. updateItemEvent also sends a click event and
        // records a CTR entry, and navigate2Detail does nothing here.
        dataSet.registerDVRelation(new IndexDVRelation(getActivity(), new IndexMainVideoVH2.ItemInteractImpl() {

            @Override
            public void requestPlay(int position, IndexMainVideoVO2 data, int trigger) {
                super.requestPlay(position, data, trigger);
            }

            @Override
            public void notifyVideoPlaying(int position, IndexMainVideoVO2 data, MiniVideoView2 view) {
                super.notifyVideoPlaying(position, data, view);
            }

            @Override
            public void notifyVideoStop(int position, IndexMainVideoVO2 data, MiniVideoView2 view) {
                super.notifyVideoStop(position, data, view);
            }

            @Override
            public boolean needIntercept(MiniVideoView2 MiniVideoView, int position, int trigger) {
                return super.needIntercept(MiniVideoView, position, trigger);
            }

            @Override
            public boolean isFrontend() {
                return super.isFrontend();
            }

            @Override
            public void updateVideoClickEvent(String id, String type) {
                super.updateVideoClickEvent(id, type);
            }

            @Override
            public void updateItemEvent(String id, String classifyType, String motorId) {
                super.updateItemEvent(id, classifyType, motorId);
                MotorLogManager.track("A_100290440",
                        new Pair<>("id", id),
                        new Pair<>("type", classifyType));
                // Uses the same page and event ids that the scroll scan passes to cacheCtrData2,
                // and maps the classify type through MotorTypeConfig.
                ctrPresenter.updateCtrData(new CtrEntity(id,MotorTypeConfig.getClassifyType(classifyType),"P_10029","A_100290440",motorId));
            }

            @Override
            public void navigate2Detail(IndexMainVideoVO2 data) {

            }


        },FeedItemEvent.buildIndexRecommendEvent()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, row changes from the data set appear at once, without move or
        // change animations.
        vRecyclerView.setItemAnimator(null);
        // A divider is drawn only under IndexItemEntity rows and the two ad VO types. For example,
        // a topic row or the viewed-section row gets none.
        vRecyclerView.addItemDecoration(Divider.generalRvDividerPlus(getContext(), 1, R.drawable.listview_divider_w, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int position) {
                DataSet.Data data = dataSet.getDataByIndex(position);
                if (!(data instanceof IndexItemEntity) && !(data instanceof MtgAdVOImpl) && !(data instanceof MobAdVOImpl)) {//不是有效数据
                    return true; //不画
                }
                return false; // 画分割线
            }
        }));
        adapter = new RvAdapter2(dataSet);
        // Pandora forwards data set changes to adapter. showTasks therefore wraps bulk changes in
        // a transaction and notifies once by hand.
        Pandora.bind2RecyclerViewAdapter(dataSet.getDataSet(), adapter);
        // HeaderFooterAdapter wraps adapter so the footer can show loading, no-more and error
        // states. The RecyclerView gets this wrapper, not adapter itself.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));

        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    // Index 1 of the last part id and score array is passed first and index 0
                    // second. A failure is reported to the crash reporter so scrolling carries on.
                    presenter.fetchNet20040(getLastPartIdAndScore()[1],getLastPartIdAndScore()[0]);
                    MotorLogManager.track("S_000000000001"
                            ,new Pair<>("tag","推荐")
                            ,new Pair<>("page", presenter.getPage()+""));
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        });
        vRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int lastVisiblePosition = -1, firstVisiblePosition = -1;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll that moves the content upward (dy > 0) hides the new-items banner.
                if (dy > 0) {
                    showDropCountView(false,0);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling settles, each visible position is scanned. Positions outside
                // 0..getCount()-1 are skipped, such as -1 when nothing is visible. In that case
                // the loop runs once for -1, adds nothing, and cacheCtrData2 receives an empty
                // list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        lastVisiblePosition = ((LinearLayoutManager) layoutManager)
                                .findLastVisibleItemPosition();
                        firstVisiblePosition = ((LinearLayoutManager) layoutManager)
                                .findFirstVisibleItemPosition();
                        List<IndexItemEntity> indexItemEntities = new ArrayList<>();
                        for (int pos = firstVisiblePosition; pos <= lastVisiblePosition; pos++) {
                            if (pos >= 0 && pos < dataSet.getCount()) {

                                if (dataSet.getItem(pos) instanceof IndexItemEntity){
                                    IndexItemEntity itemEntity = (IndexItemEntity) dataSet.getDataByIndex(pos);


                                    // A motor_mod_ad item is skipped and not recorded, and the
                                    // scan goes on with the items below it.
                                    if (TextUtils.equals(itemEntity.getType(),"motor_mod_ad")){
                                        continue;
                                    }

                                    // A micro-video block is recorded through the first
                                    // ModuleEntity of its module list, copied into a new
                                    // IndexItemEntity whose id is parsed from motorId. If the id
                                    // is not numeric, Integer.valueOf throws, and the outer catch
                                    // drops the whole scan for that scroll.
                                    if (TextUtils.equals(itemEntity.getType(),"micro_video_block")){
                                        //筛选微视频进行特殊处理
                                        DataSet.Data data =  dataSet.getDataByIndex(pos);
                                        if (data!=null&&data instanceof IndexItemEntity&&!Check.isListNullOrEmpty(((IndexItemEntity) data).getModuleEntityList())){
                                            ModuleEntity moduleEntity = ((IndexItemEntity) data).getModuleEntityList().get(0);
                                            if (moduleEntity!=null){
                                                IndexItemEntity indexItemEntity = new IndexItemEntity();
                                                indexItemEntity.id=Integer.valueOf(moduleEntity.getMotorId());
                                                indexItemEntity.type=moduleEntity.getType();
                                                indexItemEntity.subject=moduleEntity.getContent();
                                                indexItemEntities.add(indexItemEntity);
                                            }
                                        }
                                    }else {
                                        indexItemEntities.add((IndexItemEntity) dataSet.getDataByIndex(pos));
                                    }
                                }
                            }
                        }
                        // Visible items are handed to the CTR presenter each time scrolling comes
                        // to rest, with the same ids used for click events.
                        if (ctrPresenter!=null){
                            ctrPresenter.cacheCtrData2("P_10029","A_100290440",indexItemEntities);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // When the data set asks for module data, the request is forwarded with the presenter's
        // current page.
        dataSet.setOnRecommendSetListener(new IndexHomeDataSet.OnRecommendSetListener(){
            @Override
            public void onSetRequest(@ModuleRequestEntity.TypePage int type, List<ModuleRequestEntity> lists) {
                presenter.fetch20042(type, presenter.page, lists);
            }
        });
    }

    @Override
    public void initPresenter() {
        if (null == presenter) {
            presenter = new RecommendPresenter2(this);
        }
        if (ctrPresenter==null){
            ctrPresenter = new CtrPresenter();
        }
    }

    @Override
    public void showLocalTopic(TopicRecommendListEntity data) {
        // Cached topics are applied only when the list is non-empty. An empty cache leaves
        // whatever is already shown.
        if (null != data && !Check.isListNullOrEmpty(data.topicList)) {
            dataSet.setNetTopic(data);
        }
    }

    @Override
    public void showTopic(TopicRecommendListEntity entity) {
        // The network topic list is saved as JSON under its cache key before it is shown, so the
        // next start can load it through showLocalTopic.
        presenter.cacheLoalData("cache_home_recommend_topic", GsonUtil.toJson(entity.getTopicList()));
        dataSet.setNetTopic(entity);
    }

    @Override
    public void showRecommend(RecommendListEntity entity) {
        // The recommend list is shown first and then cached, under its own key.
        dataSet.setNetRecommend(entity);
        presenter.cacheLoalData("cache_home_recommend_recommend", GsonUtil.toJson(entity.getRecommendList()));
    }

    @Override
    public void showDropData(List<DataSet.Data> datas) {
        // Ends the parent's refresh state and jumps to the top so the new rows are seen. The rows
        // are put in front of the feed by aheadNetTasks, even when the result is empty.
        notifyParentRefreshComplete();
        vRecyclerView.scrollToPosition(0);
        if (Check.isListNullOrEmpty(datas)) {
            OrangeToast.showToast("暂无更新，请休息一会");
            dataSet.aheadNetTasks(datas);
        } else {
            dataSet.aheadNetTasks(datas);
            // The banner count comes from the presenter. For example, p = 8 slides in "为你推荐8条内容",
            // while p = 0 shows the same toast as an empty result.
            int p = presenter.getDropCnt(datas);
            if (p > 0) {
                showDropCountView(true,p);
            } else {
                OrangeToast.showToast("暂无更新，请休息一会");
            }

            // The current dropDownPage is passed before the counter is raised, so the first drop
            // refresh uses its starting value.
            dataSet.notifyViewedItem(presenter.dropDownPage);

            cacheTaskList();
        }
        // The counter advances, and dropViewShown resets, after every drop result, including empty
        // ones.
        presenter.dropDownPage++;
        presenter.dropViewShown = false;
    }

    @Override
    public void showDropError() {
        // A drop refresh that fails only ends the refresh state and shows a toast. The rows
        // already shown stay.
        notifyParentRefreshComplete();
        OrangeToast.showToast("无法连接网络，请检查网络设置");
    }

    @Override
    public void showLocalRecommend(RecommendListEntity entity) {
        if (null != entity && !Check.isListNullOrEmpty(entity.recommendList)) {
            dataSet.setNetRecommend(entity);
        }
    }

    @Override
    public void showLocalTask(List<IndexItemEntity> data) {
        if (!Check.isListNullOrEmpty(data)) {
            // Cached rows are copied into a list of DataSet.Data. The state view is dismissed even
            // when the cache is empty.
            dataSet.setMoreTasks(new ArrayList<DataSet.Data>(data));
        }
        dismissStateView();
    }

    @Override
    public void showTasks(List<DataSet.Data> data) {
        dismissStateView();
        if (presenter.page == 1) {
            if (Check.isListNullOrEmpty(data)) {
                if (presenter.dropViewShown) {
                    dataSet.clearTasks();
                }
                if(dataSet.getCount()==0){
                    showEmptyView();
                }else{
                    loadMoreSupport.setNoMore();
                }
            } else {
                // The rows are added in one transaction that ends silently, followed by a single
                // notifyDataSetChanged. They replace the tasks through setMoreTasks when
                // dropViewShown is set, or are appended otherwise.
                dataSet.startTransaction();
                if (presenter.dropViewShown) {
                    dataSet.setMoreTasks(data);
                } else {
                    dataSet.appendNetTasks(data);
                }
                dataSet.endTransactionSilently();
                adapter.notifyDataSetChanged();
                loadMoreSupport.endLoadMore();
                presenter.dropViewShown = false;
                // page moves from 1 to 2, and only this first page is written to the task cache.
                presenter.page++;
                cacheTaskList();
            }
        } else {
            // Later pages only append rows and advance page. An empty page switches the footer to
            // no-more.
            presenter.dropViewShown = false;
            if (Check.isListNullOrEmpty(data)) {
                loadMoreSupport.setNoMore();
            } else {
                loadMoreSupport.endLoadMore();
                dataSet.appendNetTasks(data);
                presenter.page++;
            }
        }
    }

    /**
     * Rows of the five listed block types are removed from the list returned by getTaskList. At
     * most the first 20 remaining rows are stored as JSON; for example, 35 rows left means rows 0
     * to 19 are saved. Nothing is written when no rows remain.
     */
    private void cacheTaskList() {
        if(null!=presenter) {
            //首页缓存不缓存视频列表
            List<IndexItemEntity> list =dataSet.getTaskList();
            Iterator<IndexItemEntity> iterator = list.iterator();
            while (iterator.hasNext()){
                IndexItemEntity indexItemEntity = iterator.next();
                if (TextUtils.equals("micro_video_block",indexItemEntity.getType())
                        ||TextUtils.equals("car_detail_block",indexItemEntity.getType())
                        ||TextUtils.equals("motor_mod_ad",indexItemEntity.getType())
                        ||TextUtils.equals("user_block",indexItemEntity.getType())
                        ||TextUtils.equals("short_topic_block",indexItemEntity.getType())){
                    iterator.remove();
                }
            }
            if (!Check.isListNullOrEmpty(list)) {
                L.d(TAG, "缓存数据");
                if (list.size() > 20) {
                    presenter.cacheLoalData("cache_home_recommend_task_v2", GsonUtil.toJson(list.subList(0, 20)));
                } else {
                    presenter.cacheLoalData("cache_home_recommend_task_v2", GsonUtil.toJson(list));
                }
            }
        }
    }

    @Override
    public void showNetErrorView() {
        if (presenter.page == 1) {
            if(dataSet.getCount()== 0) {
                showErrorView(new StateView.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        presenter.fetchNetTopic();
                        presenter.fetchNetRecommend();
                        presenter.fetchNet20040(getLastPartIdAndScore()[1],getLastPartIdAndScore()[0]);
                    }
                });
            }else{
                loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        if (presenter.page == 1) {
                            vRecyclerView.scrollToPosition(0);
                        }
                        presenter.fetchNet20040(getLastPartIdAndScore()[1],getLastPartIdAndScore()[0]);
                    }
                });
            }
        } else {
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    // Before a retry on a later page, the footer is switched back to loading.
                    loadMoreSupport.showLoading();
                    presenter.fetchNet20040(getLastPartIdAndScore()[1],getLastPartIdAndScore()[0]);
                }
            });
        }
    }

    @Override
    public void showDropCountView(boolean dismiss,int p) {
          if (vRecommendSizeTV==null){
              return;
          }
        if (dismiss) {
            showCountRunnable = new Runnable() {
                @Override
                public void run() {
                        try {
                            // The runnable runs 200 ms later, so the view field is checked again
                            // because unbind may have cleared it.
                            if (vRecommendSizeTV==null){
                                return;
                            }
                            showCountAnim = YoYo.with(Techniques.SlideInDown)
                                    .duration(200)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            if (presenter!=null){
                                                // Once the banner has fully slid in, the presenter
                                                // is told to start its timed countdown with the
                                                // value 2.
                                                presenter.countDropViewTime(2);
                                            }
                                        }

                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            super.onAnimationStart(animation);
                                            if(vRecommendSizeTV!=null){
                                                vRecommendSizeTV.setVisibility(View.VISIBLE);
                                                vRecommendSizeTV.setText("为你推荐" + p + "条内容");
                                            }
                                        }
                                    }).playOn(vRecommendSizeTV);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashReport.postCatchedException(new Throwable("recommendViewRunnable的Runnable（）异常"));
                        }
                    }
            };
            if (handler==null){
                // The Handler is created on first use and is tied to the looper of the thread that
                // calls this method.
                handler=new Handler();
            }
            handler.postDelayed(showCountRunnable, 200);
        } else {
            try {
                hideCountAnim = YoYo.with(Techniques.SlideOutUp)
                        .duration(200)
                        .withListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (vRecommendSizeTV!=null){
                                   vRecommendSizeTV.setVisibility(View.GONE);
                                }
                            }
                        })
                        .playOn(vRecommendSizeTV);
            }catch (Exception e){
                e.printStackTrace();
                CrashReport.postCatchedException(new Throwable("controllerDismissString异常"));
            }
        }
    }

    @Override
    public void showModuleView(List<ModuleListEntity> datas) {
        L.d("showModuleView",datas.toString());
        // Module lists are handed to the data set, which places them among the feed rows.
        dataSet.showModuleListTask(datas);

    }

    /**
     * Callers read index 0 and index 1 of the returned array, taken from the data set's last
     * loaded part.
     */
    private String[] getLastPartIdAndScore(){
       return dataSet.getLastPartIdAndLastScore();
    }

    @Override
    public String getTabName() {
        return "推荐";
    }

    @Override
    public void insertModAd(List<IndexItemEntity> list, @AdPoint String position) {
        tryInsertModAd(list, position);
    }
}
