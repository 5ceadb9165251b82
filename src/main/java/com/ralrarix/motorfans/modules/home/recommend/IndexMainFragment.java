/*
 * Runs the home recommendation feed: a RecyclerView over one IndexDataSet, with pull-to-refresh
 * and load-more, acting as the view for IndexMainPresenter. initView builds the data set,
 * registers a view-holder creator per item type, and binds the CTR, DV and action-sync presenters,
 * the divider and the adapter to it. initListener then hooks refresh, load-more, data-set
 * callbacks and the viewed-car cache, and needs initView to have set dataSet and loadMoreSupport.
 * First visibility loads cached data and today's topics, and displayCachedDatas then requests the
 * current drop-down page. Each non-empty page advances the presenter's dropDownPage or morePage
 * counter.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;

import butterknife.BindView;

import com.amap.api.maps.model.LatLng;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.android.util.RxDisposableHelper;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.BuryPoint;
import com.ralrarix.motorfans.burylog.BuryPointContext;
import com.ralrarix.motorfans.cars.MotorAgencyListActivity;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.data.ctr.CtrPresenter;
import com.ralrarix.motorfans.entity.home.TopicEntity;
import com.ralrarix.motorfans.entity.home.TopicRecommendListEntity;
import com.ralrarix.motorfans.home.AutoTextView;
import com.ralrarix.motorfans.map.MapSearchPeopleActivity;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorHistoryPO;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CompareSelectActivity;
import com.ralrarix.motorfans.modules.carbarn.history.cache.CarViewHistoryCache;
import com.ralrarix.motorfans.modules.carbarn.hot.HotMotorListActivity;
import com.ralrarix.motorfans.modules.carbarn.neo.NewMotorListActivity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.HomeBaseFragment;
import com.ralrarix.motorfans.modules.home.HomeMotorLinkHandler;
import com.ralrarix.motorfans.modules.home.IndexActionSyncPresenter;
import com.ralrarix.motorfans.modules.home.IndexContact;
import com.ralrarix.motorfans.modules.home.IndexDVPresenter;
import com.ralrarix.motorfans.modules.home.IndexDataSet;
import com.ralrarix.motorfans.modules.home.IndexMainPresenter;
import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;
import com.ralrarix.motorfans.modules.home.bean.ViewdSection;
import com.ralrarix.motorfans.modules.home.vh.IndexDropCntVH2;
import com.ralrarix.motorfans.modules.home.vh.TopicKingVH2;
import com.ralrarix.motorfans.modules.home.vo.IndexDropCntVoImpl;
import com.ralrarix.motorfans.modules.home.vo.IndexTopicKingVoImpl;
import com.ralrarix.motorfans.modules.index.vh.section.IndexViewedSectionVH2;
import com.ralrarix.motorfans.modules.index.vh.topic.IndexTopicVH2;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.moment.vh.MomentItemVH2;
import com.ralrarix.motorfans.modules.moment.voImpl.BaseItemVo;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.util.LocationManager;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;

public class IndexMainFragment extends HomeBaseFragment implements IndexContact.View {
    IndexMainPresenter mainPresenter;
    /**
     * Set only by the topic view holder through delegateLifecycle, so it stays null until that
     * item binds; onResume and onPause check for null before starting or stopping its loop.
     */
    AutoTextView autoTextView;
    RxDisposableHelper disposableHelper;
    /**
     * The one model behind the adapter, the divider, the three presenters and the load-more
     * parameters.
     */
    IndexDataSet dataSet;
    LoadMoreSupport loadMoreSupport;
    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;
    RvAdapter2 adapter;
    IndexDVPresenter dvPresenter;
    CtrPresenter ctrPresenter;
    IndexActionSyncPresenter actionSyncPresenter;
    @BindView(R.id.container)
    SwipeRefreshLayout vSwipeRefreshLayout;

    /**
     * Passes the viewed-car history to the presenter both when the cache first mounts and on each
     * later change; a null or empty list is skipped, so the presenter keeps the ids it already
     * had.
     */
    CarViewHistoryCache.OnCacheChangedListener cacheChangedListener=new CarViewHistoryCache.OnCacheChangedListener() {
        @Override
        public void onMounting() {

        }

        @Override
        public void onMounted(List<MotorHistoryPO> datas) {
            if(!Check.isListNullOrEmpty(datas)) {
                mainPresenter.setViewCarIds(datas);
            }
        }

        @Override
        public void onChanged(List<MotorHistoryPO> data) {
            if(!Check.isListNullOrEmpty(data)) {
                mainPresenter.setViewCarIds(data);
            }
        }
    };

    /**
     * mainPresenter is null until initPresenter runs, hence the check. The spinner turned on here
     * is cleared by displayDropDatas or displayDropError, which the cached-data path reaches
     * through fetchDropDatas.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        if(null != mainPresenter) {
            vSwipeRefreshLayout.setRefreshing(true);
            mainPresenter.fetchCacheData();
            mainPresenter.fetchTodayTopicDatas();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public static IndexMainFragment newInstance() {
        return new IndexMainFragment();
    }


    @Override
    protected void getIntentInfo() {

    }

    @Override
    protected void initView() {
        // Must run first: ctrPresenter, created here, is used further down when the recycler view
        // is injected.
        initPresenter();
        dataSet=new IndexDataSet();
        // Drop-count items get an empty interaction, so this fragment handles no callbacks from
        // them.
        dataSet.registerDVRelation(IndexDropCntVoImpl.class,new IndexDropCntVH2.Creator(new IndexDropCntVH2.ItemInteract() {
        }));
        dataSet.registerDVRelation(IndexTopicKingVoImpl.class,new TopicKingVH2.Creator(new TopicKingVH2.ItemInteract() {
            @Override
            public void navigate2Detail(String type, String name, String id) {
                // An unknown type leaves targetScreen at -1. The second switch then falls to
                // default and no screen opens.
                int targetScreen=-1;
                // The tag name is logged before dispatch, so a click is tracked even when its type
                // maps to no screen.
                MotorLogManager.track("A_10065000833",new Pair<String,String>("tag",name));
                // map the type key to the target list screen
                switch (type){
                    case "type_car_new":
                        targetScreen=0;
                        break;
                    case "type_hot":
                        targetScreen=1;
                        break;
                    case "type_pk":
                        targetScreen=2;
                        break;
                    case "type_AGENCY":
                        targetScreen=3;
                        break;
                    case "type_near_user":
                        targetScreen=4;
                        break;
                }
                // Example: type "type_pk" sets targetScreen to 2, which opens
                // CompareSelectActivity; case 4 passes the last cached location to the
                // people-search map.
                switch (targetScreen){
                    case 0:
                        NewMotorListActivity.newInstance(getContext());
                        break;
                    case 1:
                        HotMotorListActivity.newInstance(context);
                        break;
                    case 2:
                        CompareSelectActivity.newInstance(context);
                        break;
                    case 3:
                        MotorAgencyListActivity.newInstance(context);
                        break;
                    case 4:
                        LatLng latLng= LocationManager.getInstance().getLatestLatLngFromCache();
                        MapSearchPeopleActivity.newInstance(context, latLng);
                        break;
                        default:break;
                }
            }
        }));

        dataSet.registerDVRelation(TopicRecommendListEntity.class,new IndexTopicVH2.Creator(new IndexTopicVH2.ItemInteract() {
            @Override
            public void delegateLifecycle(AutoTextView autoTextView) {
                // Keeps the holder's rolling text view so the fragment's resume and pause can
                // start and stop its loop.
                IndexMainFragment.this.autoTextView=autoTextView;
            }

            @Override
            public void navigate2Detail(String id, TopicEntity entity) {
                MotorLogManager.track("A_100290438",new Pair<String,String>("id",id),new Pair<String,String>("type",entity.type));
                // Types "short_topic" and "tag_detail" also pass relatedType; every other type
                // opens by topic id and type alone, the id turned into a string by concatenation
                // with "".
                if(!TextUtils.equals("short_topic",entity.type)&&!TextUtils.equals("tag_detail",entity.type)){
                    IntentUtil.toIntent(getContext(),entity.topicId+"",entity.type);
                }else{
                    IntentUtil.toIntent(getContext(),entity.topicId+"", entity.type, entity.relatedType);
                }
            }
        }));

        // A click on the viewed-section item runs the same refresh as a swipe.
        dataSet.registerDVRelation(ViewdSection.class, new IndexViewedSectionVH2.Creator(new IndexViewedSectionVH2.ItemInteract() {
            @Override
            public void onClickListener() {
                executeRefresh();
            }
        }));

        // The bury-point context maps three feed keys to one event each and leaves every other key
        // to the base class; createContextData returns null for every key.
        dvPresenter=new IndexDVPresenter(getContext(), new BuryPointContext() {
            @Override
            protected Set<BuryPoint> transferByKey(String key) {
                if(TextUtils.equals(key,"index_feed_item_key"))return Collections.singleton(BuryPoint.normal("A_100290440"));
                if(TextUtils.equals(key,"index_feed_collection_key"))return Collections.singleton(BuryPoint.normal("A_10029000979"));
                if(TextUtils.equals(key,"transfer_bottomcar_key"))return Collections.singleton(BuryPoint.normal("A_10029001093"));
                return super.transferByKey(key);
            }

            @Override
            public List<Pair<String, String>> createContextData(String key) {
                return null;
            }
        });
        // The CTR presenter gets the page and event ids along with the recycler view and data set,
        // and is then handed to the DV presenter so both share one instance.
        ctrPresenter.injectRvData("P_10209","A_10209001002",vRecyclerView,dataSet);
        actionSyncPresenter=new IndexActionSyncPresenter(dataSet);
        dvPresenter.bindReplyType(MomentItemVH2.REPLYTYPE.TYPE_DETAIL);
        dvPresenter.bindDVRelation(dataSet);
        dvPresenter.bindCtrPresenter(ctrPresenter);
        adapter=new RvAdapter2(dataSet);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(linearLayoutManager);
        // The divider is skipped when the next item is a TopicRecommendListEntity or ViewdSection,
        // when the current item is a ViewdSection or IndexDropCntVoImpl, or when the position
        // equals the count. Example: with a ViewdSection at index 3, isIgnore(2) is true through
        // the next-item check and isIgnore(3) through the current-item check, so it has no divider
        // on either side.
        vRecyclerView.addItemDecoration(Divider.generalRvDividerPlus(getContext(), 1, R.drawable.listview_divider_w, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int itemPosition) {
                DataSet.Data nextData= dataSet.getDataByIndex(itemPosition+1);
                if((null!=nextData&&nextData instanceof TopicRecommendListEntity)||(null!=nextData&&nextData instanceof ViewdSection)){
                    return true;
                }
                DataSet.Data preData= dataSet.getDataByIndex(itemPosition);
                return itemPosition==dataSet.getCount() || preData instanceof ViewdSection || preData instanceof IndexDropCntVoImpl;
            }
        }));
        // With no animator, inserts and refreshes show without item animations.
        vRecyclerView.setItemAnimator(null);
        Pandora.bind2RecyclerViewAdapter(dataSet.getDataSet(),adapter);
        // The recycler view is given the adapter returned by loadMoreSupport, which wraps the
        // plain adapter in a HeaderFooterAdapter for the load-more footer.
        loadMoreSupport=LoadMoreSupport.attachedTo(vRecyclerView).withAdapter(new HeaderFooterAdapter(adapter));
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    public void showDropCountView(boolean isVisibility, int drop) {
        // Both parameters are ignored; this always sets the drop count to 0.
        dataSet.setDropCntDatas(0);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_fragment_index_main;
    }

    @Override
    protected void initListener() {
        vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                executeRefresh();
            }
        });

        dataSet.addOnCollectionRequestListener(new IndexDataSet.OnDataSetListener() {
            @Override
            public void onCollectionRequest(int pageType, List<ModuleRequestEntity> moduleRequestEntityList) {
                mainPresenter.fetchCollectionDatas(pageType,moduleRequestEntityList);
            }

            @Override
            public void onDisplayDropCntResult(int cnt) {
                // A positive count is shown in the list and countDropViewTime(2) is called; zero
                // or less only shows a no-update toast.
                if(cnt>0) {
                    dataSet.setDropCntDatas(cnt);
                    mainPresenter.countDropViewTime(2);
                }else{
                    OrangeToast.showToast("暂无更新，请休息一会");
                }
            }
        });

        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Both values come from the current tail of dataSet, so each page continues from
                // the last item shown: the presenter takes the last score first, then the part id.
                mainPresenter.fetchMoreDatas(getLoadMoreParams()[1],getLoadMoreParams()[0]);
            }
        });
        // The matching removal from this shared cache is in onDestroy.
        CarViewHistoryCache.getInstance().addOnCacheChangedListener(cacheChangedListener);
    }

    private String[] getLoadMoreParams(){
        return dataSet.getLastPartIdAndLastScore();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(null!=autoTextView) {
            autoTextView.startLoop();
        }
        displayCarBandOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(null!=autoTextView) {
            autoTextView.stopLoop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener from the singleton cache stops it calling into this fragment's
        // presenter after destruction.
        CarViewHistoryCache.getInstance().removeOnCacheChangedListener(cacheChangedListener);
        if(null!=mainPresenter) {
            mainPresenter.onDestroy();
        }
        if(null!=disposableHelper){
            disposableHelper.dispose();
        }
        if(null!=actionSyncPresenter){
            actionSyncPresenter.onDestory();
        }
    }


    @Override
    public String getTabName() {
        return "推荐";
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initPresenter() {
        // Each presenter is created only when null, so repeated calls keep the existing instances
        // and their page counters.
        if(null==mainPresenter) {
            mainPresenter = new IndexMainPresenter(this);
        }
        if(null==ctrPresenter){
            ctrPresenter=new CtrPresenter();
        }
    }

    @Override
    public void displayCachedDatas(List<DataSet.Data> datas) {
        // Ends the load-more state, adds the cached items, then asks for the presenter's current
        // drop-down page, so the network refresh follows the cached display.
        loadMoreSupport.endLoadMore();
        dataSet.addCacheDatas(datas);
        mainPresenter.fetchDropDatas(mainPresenter.dropDownPage);
    }

    @Override
    public void displayCarBandOnResume() {
        // The pair must hold a BaseItemVo first and a ContentBean second, as the casts require;
        // the tip is attached to that item and the whole list redrawn, since its position is not
        // known here.
        Pair pair = HomeMotorLinkHandler.getInstance().getData();
        if(null!=pair) {
            BaseItemVo baseItemVo = (BaseItemVo) pair.first;
            ContentBean contentBean = (ContentBean) pair.second;
            if(null!=baseItemVo&&null!=contentBean) {
                baseItemVo.setCarTipContentBean(contentBean);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void displayDropDatas(List<DataSet.Data> datas) {
        vSwipeRefreshLayout.setRefreshing(false);
        // Example: with dropDownPage at 1, a non-empty page is added and the counter becomes 2, so
        // the next refresh requests page 2. An empty page removes the last viewed item, shows a
        // no-update toast and leaves the counter unchanged.
        if(!Check.isListNullOrEmpty(datas)){
            dataSet.addDropDatas(datas);
            mainPresenter.dropDownPage++;
        }else{
            dataSet.removeLastViewedItem();
            OrangeToast.showToast("暂无更新，请休息一会");
        }
    }

    @Override
    public void displayDropError() {
        vSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void displayMoreDatas(List<DataSet.Data> datas) {
        // An empty page ends load-more with false and leaves morePage as is; a non-empty one
        // advances morePage before appending, so the next request asks for the following page.
        if(Check.isListNullOrEmpty(datas)){
            loadMoreSupport.endLoadMore(false);
        }else{
            mainPresenter.morePage++;
            loadMoreSupport.endLoadMore();
            dataSet.appendMoreDatas(datas);
        }
    }

    @Override
    public void displayMoreError() {
        loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry sends the same request as the load-more listener, built from the data
                // set's current tail.
                mainPresenter.fetchMoreDatas(getLoadMoreParams()[1],getLoadMoreParams()[0]);
            }
        });
    }

    @Override
    public void displayTodayTopicDatas(TopicRecommendListEntity entity) {
        dataSet.setTodayTopicDatas(entity);
    }

    @Override
    public void displayCollectionDatas(List<ModuleListEntity> datas) {
        dataSet.setCollectionDatas(datas);
    }

    @Override
    public void executeRefresh() {
        // Jumps to the top and shows the spinner, cancels any pending drop-count timing, then
        // refetches today's topics and the current drop-down page.
        vRecyclerView.scrollToPosition(0);
        vSwipeRefreshLayout.setRefreshing(true);
        if(null!=mainPresenter) {
            mainPresenter.cancelDropViewCount();
        }
        mainPresenter.fetchTodayTopicDatas();
        mainPresenter.fetchDropDatas(mainPresenter.dropDownPage);
    }
}
