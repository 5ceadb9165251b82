/*
 * Drives the home "near" tab: it builds a typed RecyclerView data set, fills it first from a
 * cached list and then from the network, and keeps a stored city-level location in line with the
 * device's location fix. Visibility drives the flow. The first time the tab becomes visible, the
 * stored location is restored and a refresh starts, and each visible call checks location
 * permission and may start a one-shot fix that offers to switch city. A refresh stamps a new
 * request id and starts up to four requests, and each response is applied only if the id it
 * captured still matches. Paging keeps a page number and a cursor array that only successful,
 * non-empty pages advance, and onActivityResult handles the results of the province chooser, the
 * permission settings and the GPS settings.
 */
package com.ralrarix.motorfans.modules.home.near;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.mob.MobAdInjector;
import com.ralrarix.motorfans.ad.mob.vh.MobAdDvRelationV2;
import com.ralrarix.motorfans.ad.mtg.MtgAdInjector;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdDvRelationV2;
import com.ralrarix.motorfans.burylog.BuryPoint;
import com.ralrarix.motorfans.burylog.BuryPointContext;
import com.ralrarix.motorfans.burylog.home.BP_HomeNear;
import com.ralrarix.motorfans.cars.MotorAgencyListActivity;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.PhoneUtil;
import com.ralrarix.motorfans.data.httpcache.Task;
import com.ralrarix.motorfans.data.httpcache.TaskRepository;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.IndexDTO;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.map.LocationPermissionDialog;
import com.ralrarix.motorfans.map.MapConst;
import com.ralrarix.motorfans.map.MapSearchPeopleActivity;
import com.ralrarix.motorfans.map.MotorServiceListActivity;
import com.ralrarix.motorfans.map.api.SearchApiManager;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.address.ChooseProvinceActivity;
import com.ralrarix.motorfans.modules.address.mvp.ChooseProvincePresenter;
import com.ralrarix.motorfans.modules.address.vovh.ChooseAddressVO2Impl;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.IndexActionSyncPresenter;
import com.ralrarix.motorfans.modules.home.IndexApi;
import com.ralrarix.motorfans.modules.home.IndexDVPresenter;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.TopicApi;
import com.ralrarix.motorfans.modules.home.recommend.CollectionHelper;
import com.ralrarix.motorfans.modules.home.vh.AgencyActivityBannerVH2;
import com.ralrarix.motorfans.modules.home.vh.AgencyActivityBannerVO2Impl;
import com.ralrarix.motorfans.modules.home.vh.AgencyMapVH2;
import com.ralrarix.motorfans.modules.home.vh.AgencyMapVO2;
import com.ralrarix.motorfans.modules.home.vh.LocationVH2;
import com.ralrarix.motorfans.modules.home.vh.LocationVO2;
import com.ralrarix.motorfans.modules.home.vh.NearPeopleVH2;
import com.ralrarix.motorfans.modules.home.vo.AgencyActivityVO2Impl;
import com.ralrarix.motorfans.modules.index.vh.banner.IndexBannerVH2;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.callback.GetLocationListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;

@BP_HomeNear
public class HomeNearPresenter extends BasePresenter<HomeNearContract.IView> implements IUserInfoHolder {
    /**
     * Log tag used by the constructor, the location callback and the cache loader.
     */
    private final String tag = "HomeNearPresenter";
    /**
     * Location fix whose city differs from the stored one, held until the user answers the
     * city-changed dialog; both dialog buttons set it back to null.
     */
    private AMapLocation newLocation;
    private LoadMoreSupport loadMoreSupport;
    private LinearLayoutManager layoutManager;
    /**
     * Last value passed to setUserVisibleHint; it decides whether a detected city change shows its
     * dialog at once or waits.
     */
    private boolean visible;
    /**
     * Set when a city change is detected while the tab is hidden, so that the next visible call of
     * setUserVisibleHint shows the dialog.
     */
    private boolean pendingLocationChange;

    /**
     * Page number for the next list request: refresh sets it to 1, and it goes up only after a
     * non-empty page has been applied, so a failed or empty page is requested again with the same
     * number.
     */
    private int page;

    // 标志 req id, 防止value覆盖
    private String requestId;

    /**
     * Created in initDataSet, so initRecyclerView has to run before any loader or callback touches
     * it.
     */
    private HomeNearDataSet dataSet;

    private IndexActionSyncPresenter<HomeNearDataSet> actionSyncPresenter;

    private RvAdapter2<HomeNearDataSet> adapter;

    /**
     * Set by restoreLocation, from the database or from the location manager's cached fix; until
     * then it is null, and the loaders that check for that return early.
     */
    private NearLocationPO location;

    private IndexDVPresenter dvPresenter;

    /**
     * These three codes are passed to the province chooser, the permission settings screen and the
     * GPS settings screen, and onActivityResult switches on them to tell the results apart.
     */
    private final int provinceRequestCode = 200;
    private final int permissionRequestCode = 201;
    private final int gpsRequestCode = 202;

    /**
     * Makes restoreLocation run only on the first visible call.
     */
    private boolean hasLoadedLocation;
    /**
     * True while a one-shot fix is in progress; the permission-granted path checks it so that a
     * second request is not started on top of the first.
     */
    private boolean locating;
    /**
     * Starts as true and is cleared only when a fix fails with the permission error code while GPS
     * is off; after that, the next permission grant goes through checkGpsAndLocate instead of
     * locating directly.
     */
    private boolean gpsAvailable = true;

    /**
     * 分页游标
     * [0]加载更多的参数lastPartId
     * [2]加载更多的参数lastTime
     */
    private String[] pageCursor = new String[3];

    HomeNearPresenter(@NonNull HomeNearContract.IView view) {
        super(view);
        L.d(tag, "======= new HomeNearPresenter");
    }

    /**
     * Sends the position and a box one degree wide on each side. For example, lat 30.5 and lon
     * 120.2 give lat_top 31.5, lat_bottom 29.5, lon_left 119.2 and lon_right 121.2. The uid is
     * added only when it is positive.
     */
    private void loadNearbyUsers(){
        if(location==null){
            return;
        }
        // Copied before the request so the callbacks can tell whether a newer refresh has started
        // since.
        final String currentRequestId = requestId;
        HashMap<String, String> params = new HashMap<>();
        params.put("lon", String.valueOf(location.getLongitude()));
        params.put("lat", String.valueOf(location.getLatitude()));
        if (MyApplication.userInfo.getUid() > 0) {
            params.put("uid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        params.put("lon_left", String.valueOf(location.getLongitude() - 1.0));
        params.put("lon_right", String.valueOf(location.getLongitude() + 1.0));
        params.put("lat_top", String.valueOf(location.getLatitude() + 1.0));
        params.put("lat_bottom", String.valueOf(location.getLatitude() - 1.0));
        params.put("type", "random");
        addDisposable(TopicApi.Factory.getInstance().getNearByRidingUserList(params).compose(RxSchedulers.applyFlowableIo()).subscribeWith(new CommonRetrofitSubscriber() {
            @Override
            public void onSuccess(Object data) {
                handleNearbyUsers((NearByRidingEntity) data);
            }

            @Override
            public void onFailure(RetrofitException e) {
                super.onFailure(e);
                // A failure replaces the riders item with null, but only for the current request,
                // so a stale failure cannot hide data from a newer refresh.
                if (TextUtils.equals(currentRequestId, requestId)) {
                    dataSet.replaceRiding(null);    // 隐藏该item
                }
            }

            // Unlike the banner handlers, this one does not check the view; it only checks the
            // request id.
            public void handleNearbyUsers(NearByRidingEntity data) {
                if (TextUtils.equals(currentRequestId, requestId))
                    dataSet.replaceRiding(data);
            }

            @Override
            protected boolean needInterceptFailureMsg(int code) {
                return true;
            }
        }));
    }

    /**
     * Requests the banner list for the current coordinates; a null or empty answer clears the
     * banner item instead of keeping the old one.
     */
    private void loadBanners() {
        if(location==null){
            return;
        }
        final String currentRequestId = requestId;
        ArrayMap<String, String> pairs = new ArrayMap<>();
        pairs.put("lat", String.valueOf(location.getLatitude()));
        pairs.put("lon", String.valueOf(location.getLongitude()));
        pairs.put("location", String.valueOf(14));
        addDisposable(SearchApiManager.getApi().getBannerList(pairs).compose(RxSchedulers.applyFlowableIo()).subscribeWith(new CommonRetrofitSubscriber() {
            @Override
            public void onSuccess(Object data) {
                handleBanners((List<BannerEntity>)data);
            }

            public void handleBanners(List<BannerEntity> data) {
                // The response is ignored once the view is detached or a newer refresh has
                // started.
                if(view==null||!TextUtils.equals(currentRequestId, requestId)){
                    return;
                }

                //处理轮播图
                if(!Check.isListNullOrEmpty(data)){
                    dataSet.setBanner(new BannerListEntity(data));
                }else{
                    dataSet.setBanner(null);
                }
            }

            @Override
            protected boolean needInterceptFailureMsg(int code) {
                return true;
            }
        }));
    }

    /**
     * Queries activity banners by the stored city and province names instead of coordinates, and
     * passes the list to the data set as it comes.
     */
    private void loadActivityBanners() {
        final String currentRequestId = requestId;
        addDisposable(IndexApi.Factory.getInstance().getNearActivityBanner(location.getCityName(),location.getProvinceName()).compose(RxSchedulers.applyFlowableIo()).subscribeWith(new CommonRetrofitSubscriber() {
            @Override
            public void onSuccess(Object data) {
                handleActivityBanners((List<AgencyActivityVO2Impl>) data);
            }

            public void handleActivityBanners(List<AgencyActivityVO2Impl> data) {
                if(view==null||!TextUtils.equals(currentRequestId, requestId)){
                    return;
                }
                dataSet.setActivityList(data);
            }

            @Override
            protected boolean needInterceptFailureMsg(int code) {
                return true;
            }
        }));
    }

    /**
     * Maps DTOs to display items, dropping entries whose near-item VO is null, and then lets the
     * two ad injectors add their ads, keyed by the current page. Returns null for null or empty
     * input. It is shared by the network path and the cache path.
     */
    @Nullable
    private List<DataSet.Data> buildItems(List<IndexDTO> data) {
        if (Check.isListNullOrEmpty(data)) {
            return null;
        }

        List<DataSet.Data> newItems2Add = new ArrayList<>();
        for (IndexDTO indexDTO : data) {
            DataSet.Data trans = indexDTO.getHomeNearItemVo();
            if (trans != null) {
                newItems2Add.add(trans);
            }
        }

        // The page size given to the injector is 20, the same limit loadNearList sends.
        newItems2Add = MtgAdInjector.injectV2("16", page, 20, newItems2Add);

        // The second injector needs an Activity; if the view's context does not resolve to one,
        // these ads are skipped for this page and the failure is logged.
        Activity activity = ApplicationContext.getActivityContext(view.getAttachedContext());
        if (null != activity) {
            newItems2Add = MobAdInjector.injectV2(activity, "16", page, newItems2Add);
        } else {
            L.e("lmsg", "mobad activity null");
        }

        return newItems2Add;
    }

    /**
     * 加载列表
     */
    private void loadNearList() {

        // Both a refresh and load-more end up here; the only difference is whether page is 1.
        if(location==null){
            return ;
        }

        // The first page starts from a fresh cursor ("-1", with no lastTime sent) and resets the
        // load-more footer, which may have been set to no-more by an earlier refresh.
        if (page == 1) {
            pageCursor[0] = "-1";
            pageCursor[1] = "";
            pageCursor[2] = "";
            loadMoreSupport.reset();
        }

        final String currentRequestId = requestId;
        ArrayMap<String, String> pairs = new ArrayMap<>();

        // The author id is added only for a positive uid.
        if (userInfo.getUid() > 0) {
            pairs.put("autherid", String.valueOf(userInfo.getUid()));
        }

        pairs.put("page", String.valueOf(page));
        pairs.put("limit", "20");
        pairs.put("lastPartId", pageCursor[0]);
        // lastTime is sent only once an applied page has filled slot 2, so the first request never
        // carries it.
        if (!TextUtils.isEmpty(pageCursor[2])) {
            pairs.put("lastTime", pageCursor[2]);
        }
        pairs.put("digest", "3");
        pairs.put("latitude", String.valueOf(location.getLatitude()));
        pairs.put("longitude", String.valueOf(location.getLongitude()));

        addDisposable(IndexApi.Factory.getInstance().getHomeNearList(pairs).compose(RxSchedulers.applyFlowableIo()).subscribeWith(new CommonRetrofitSubscriber() {
            @Override
            public void onSuccess(Object data) {
                handleNearList((List<IndexDTO>) data);
            }

            @Override
            public void onFailure(RetrofitException e) {
                // A first-page failure goes to the default failure handling and stops the
                // pull-to-refresh indicator. A later page shows a retry footer instead, and since
                // page and cursor did not change, a retry asks for the same page again.
                if (page == 1) {
                    super.onFailure(e);
                    if (view != null) {
                        view.refreshFinish(); // 下拉刷新失败 需要刷新,吐司
                    }
                } else {
                    loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                        @Override
                        public void onRetryClick() {
                            loadNearList();
                        }
                    });
                }
            }

            public void handleNearList(List<IndexDTO> data) {
                // Responses for a detached view or an older request id are dropped.
                if ((view == null) || !TextUtils.equals(currentRequestId, requestId)) {
                    return;
                }

                List<DataSet.Data> newItems2Add = buildItems(data);


                // When no items are left, the first page clears the list and ends the refresh, and
                // every page marks the footer as having no more; page stays the same.
                if (Check.isListNullOrEmpty(newItems2Add)) { //数据为空
                    if (page == 1) {
                        dataSet.clearItems();
                        view.refreshFinish();
                    }
                    loadMoreSupport.setNoMore(); // 置为无更多
                    return;
                }

                // The first page replaces the list and is cached for the next start; later pages
                // are appended.
                if (page == 1) {
                    dataSet.setItems(newItems2Add);
                    view.refreshFinish();
                    cacheItems(data);
                } else {
                    dataSet.addItems(newItems2Add);
                }

                // The page number and the cursor move on only here, after a successful page. On
                // page one, cacheItems has already removed collection-type entries from data, so
                // the cursor is read from the entries that remain.
                page++;
                loadMoreSupport.endLoadMore();

                IndexDVPresenter.getFilterLastIds(pageCursor, data);
            }
        }));
    }

    /**
     * Registers each item type with its view-holder creator and click handling, then adds the DV
     * presenter's relations, builds the adapter on the finished set and creates the action-sync
     * helper. Every registration comes before the adapter is created.
     */
    private void initDataSet() {
        dataSet = new HomeNearDataSet();
        // The location header opens the province chooser; its result comes back to
        // onActivityResult under provinceRequestCode.
        dataSet.registerDVRelation(LocationVO2.class, new LocationVH2.Creator(new LocationVH2.ItemInteract() {
            @Override
            public void onItemClick() {
                MotorLogManager.track("A_300840194");
                if (view != null) {
                    ChooseProvinceActivity.newInstance(view.getSupportFragment(), provinceRequestCode);
                }
            }
        }));

        dataSet.registerDVRelation(new MtgAdDvRelationV2());

        dataSet.registerDVRelation(new MobAdDvRelationV2());

        // The two map entry points open the service list and the agency list for the stored
        // location.
        dataSet.registerDVRelation(AgencyMapVO2.class, new AgencyMapVH2.Creator(new AgencyMapVH2.ItemInteract() {
            @Override
            public void onPointClick() {
                MotorLogManager.track("A_10208000982");
                MotorServiceListActivity.newInstance(view.getAttachedContext(), MapConst.TYPE_SERVICE, location);
            }

            @Override
            public void onAgencyClick() {
                MotorLogManager.track("A_10208000981");
                MotorAgencyListActivity.newInstance(view.getAttachedContext(), location.getProvinceName(), location.getCityName(), location.getLatLng());
            }
        }));

        // Opens the people search centred on the stored location, but only while the view and its
        // context exist.
        dataSet.registerDVRelation(NearByRidingEntity.class, new NearPeopleVH2.Creator(new NearPeopleVH2.ItemInteract() {
            @Override
            public void navigate2NearByActivity() {
                MotorLogManager.track("A_300840199");
                if(view != null && view.getAttachedContext() != null){
                    MapSearchPeopleActivity.newInstance(view.getAttachedContext(), location.getLatLng());
                }
            }
        }));

        //轮播图
        dataSet.registerDVRelation(BannerListEntity.class, new IndexBannerVH2.Creator(new IndexBannerVH2.ItemInteract() {
            // Tracks the banner's id and link type, then lets IntentUtil open the target from the
            // link and its type.
            @Override
            public void interactItem(String toUserId, String link, String linkType, String title) {
                MotorLogManager.track("A_10208000983",Pair.create("id",toUserId),Pair.create("type",linkType));
                if (null != view) {
                    IntentUtil.toIntent(view.getAttachedContext(), link, linkType, title);
                }
            }
        }));

        //车企活动集合
        dataSet.registerDVRelation(AgencyActivityBannerVO2Impl.class, new AgencyActivityBannerVH2.Creator(new AgencyActivityBannerVH2.ItemInteract() {
            // A click on an activity item is only tracked here, while "more" opens the activity
            // list for the stored city and province.
            @Override
            public void onItemClick(AgencyActivityVO2Impl data) {
                MotorLogManager.track("A_10208000983",Pair.create("id",data.getId()),Pair.create("type","activity"));
            }

            @Override
            public void onMoreClick() {
                MotorLogManager.track("A_10208001094");
                if(view != null && view.getAttachedContext() != null){
                    ActivityListActivity.newInstance(view.getAttachedContext(),location.getCityName(), location.getProvinceName());
                }
            }
        }));

        // DV Relation, 在binding之前.
        dvPresenter = new IndexDVPresenter(view.getAttachedContext(), new BuryPointContext() {

            // feed item 的埋点key返回A_10208000984
            @Override
            protected Set<BuryPoint> transferByKey(String key) {
                // Only the feed-item key is mapped to a specific point; every other key falls back
                // to the default mapping.
                if (TextUtils.equals(key, "index_feed_item_key")) {
                    return Collections.singleton(BuryPoint.normal("A_10208000984"));
                }
                return super.transferByKey(key);
            }

            // DV 需要的上下文不需要额外的信息
            @Override
            public List<Pair<String, String>> createContextData(String key) {
                return null;
            }
        });

        dvPresenter.bindDVRelation(dataSet);

        // wiring up the adapter with dataSet
        adapter = new RvAdapter2<>(dataSet);
        Pandora.bind2RecyclerViewAdapter(dataSet.getDataSet(), adapter);

        // 行为同步Presenter
        actionSyncPresenter = new IndexActionSyncPresenter<>(dataSet);
    }

    /**
     * The dialog shows the new city and cannot be cancelled, so it is closed only through one of
     * its two buttons, and both buttons clear the pending flag and newLocation. Declining keeps
     * the stored city, while switching adopts the new fix.
     */
    private void showCityChangedDialog() {
        if (!visible && newLocation == null) {
            return;
        }
        CommonDialog dialog = new CommonDialog(
                view.getAttachedContext(),
                null,
                view.getSupportFragment().getString(R.string.location_city_changed, newLocation.getCity()),
                "不了",
                "切换",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pendingLocationChange = false;
                        newLocation = null;
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new location is saved before the refresh so that restoreLocation's
                        // findLast returns it on the next start; the header text is updated and
                        // the refresh reads the location held in memory.
                        location.setData(newLocation);
                        location.save();
                        dataSet.updateLocation(location.getCityName());

                        //进行切换
                        view.startRefresh();

                        pendingLocationChange = false;
                        newLocation = null;
                    }
                }
        );
        dialog.setCancelable(false);
        dialog.showDialog();
    }


    /**
     * Runs the base cleanup first, then releases the two helpers created in initDataSet.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dvPresenter.onDestory();
        actionSyncPresenter.onDestory();
    }

    /**
     * Has to run before the tab becomes visible: it creates the data set, the layout manager and
     * the load-more support that refresh and loadNearList use. If the view is gone it returns
     * early and creates none of them.
     */
    public void initRecyclerView(RecyclerView recyclerView) {
        if (view == null) {
            return;
        }
        initDataSet();

        layoutManager = new LinearLayoutManager(view.getAttachedContext());
        // The RvAdapter2 is wrapped in a header/footer adapter and the RecyclerView gets the
        // load-more wrapper, so that the footer can show loading, error and no-more states.
        loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView).withAdapter(new HeaderFooterAdapter(adapter));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(loadMoreSupport.getAdapter());

        // Three item decorations are stacked, and for each position every one of them asks its own
        // delegate: the first asks about header positions, the second about banner item positions
        // and the third about activity-banner item positions.
        recyclerView.addItemDecoration(Divider.generalRvDividerPlus(
                view.getAttachedContext(),
                RecyclerView.VERTICAL,
                R.drawable.listview_divider_w,
                new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int position) {
                        return dataSet.isHeaderPosition(position);
                    }
                }
        ));
        //间距
        recyclerView.addItemDecoration(Divider.generalRvDividerPlus(
                view.getAttachedContext(),
                RecyclerView.VERTICAL,
                R.drawable.divider_trans_5dp,
                new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int position) {
                        //判断banner下的item
                        return dataSet.isBannerItemPosition(position);
                    }
                }
        ));
        //间距
        recyclerView.addItemDecoration(Divider.generalRvDividerPlus(
                view.getAttachedContext(),
                RecyclerView.VERTICAL,
                R.drawable.divider_f5f5f8_top15_h8,
                new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int position) {
                        //判断activity banner下的item
                        return dataSet.isActivityBannerItemPosition(position);
                    }
                }
        ));

        recyclerView.setItemAnimator(null); // 关闭默认动画

        // Load-more calls loadNearList with the current page and cursor, which the last successful
        // page left in place.
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNearList();
            }
        });
        // Shows the cached list right away, before any network data; a later first-page success
        // replaces it.
        fetchCacheData();
    }

    // 从数据库恢复位置信息
    private void restoreLocation() {
        if (view == null) {
            return;
        }
        // findLast returns the most recently saved location. On a first run the location is built
        // from the location manager's cache instead, and that object is saved only after the user
        // accepts a city switch.
        location = LitePal.findLast(NearLocationPO.class);
        if (location == null) {
            location = new NearLocationPO(LocationManager.getInstance().getLocationCache());
        }
        // The header item shows the restored city before the refresh asks the view to start.
        dataSet.addLocationItems(location.getCityName());

        if (view != null) {
            view.startRefresh();
        }
    }

    /**
     * Asks for the location permission group. When it is granted, the app locates directly if GPS
     * is not known to be off, or asks about GPS first. When it is denied, only a permanent denial
     * shows the explanation dialog, whose confirm button asks again and, if the denial still
     * stands, opens the app's system settings under permissionRequestCode.
     */
    private void checkLocationPermission() {
        if (view == null || view.getAttachedContext() == null) {
            return;
        }

        AndPermission.with(view.getAttachedContext())
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // 授予位置权限
                        onLocationGranted(permissions);
                    }

                    public void onLocationGranted(List<String> permissions) {
                        //判断gps是否可用
                        if (gpsAvailable) {
                            // The check on locating stops repeated visible calls from stacking
                            // several fix requests.
                            if (!locating) {
                                requestLocation();
                            }
                        } else {
                            checkGpsAndLocate();
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // 拒绝授予位置权限
                        onLocationDenied(permissions);
                    }

                    public void onLocationDenied(final List<String> deniedPermissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(view.getAttachedContext(), deniedPermissions)) {
                            LocationPermissionDialog dialog = new LocationPermissionDialog(view.getAttachedContext(), permissionRequestCode, LocationPermissionDialog.TYPE_PERMISSION);
                            dialog.setClickBridge(new LocationPermissionDialog.IClickBridge() {
                                @Override
                                public void onConfirmClick() {
                                    AndPermission.with(view.getAttachedContext()).runtime().permission(Permission.Group.LOCATION)
                                            .onGranted(new Action<List<String>>() {
                                                @Override
                                                public void onAction(List<String> permissions) {
                                                    // 授予位置权限
                                                    onSettingsLocationGranted(permissions);
                                                }

                                                public void onSettingsLocationGranted(List<String> permissions) {
                                                    requestLocation();
                                                }
                                            })
                                            .onDenied(new Action<List<String>>() {
                                                @Override
                                                public void onAction(List<String> permissions) {
                                                    // 拒绝授予位置权限
                                                    onSettingsLocationDenied(permissions);
                                                }

                                                public void onSettingsLocationDenied(List<String> permissions) {
                                                    if (AndPermission.hasAlwaysDeniedPermission(view.getAttachedContext(), deniedPermissions)) {
                                                        AndPermission.with(view.getSupportFragment().getActivity())
                                                                .runtime()
                                                                .setting()
                                                                .start(permissionRequestCode);
                                                    }
                                                }
                                            }).start();
                                }
                            });
                            dialog.show();
                        }
                    }
                })
                .start();
    }

    /**
     * Starts a one-shot fix and clears locating in both the result path and the failure path. A
     * fix with an empty city is ignored. For example, if the stored city is A and the fix reports
     * B while the tab is hidden, B is held and the pending flag is set, so the dialog appears on
     * the next visible call.
     */
    private void requestLocation() {
        locating = true;
        LocationManager
                .getInstance()
                .getLocationOnce(new GetLocationListener() {
                    @Override
                    public void onLocationResult(AMapLocation currentLocation) {
                        locating = false;
                        // This line reads the stored location, so restoreLocation has to have run
                        // first; setUserVisibleHint makes sure of that order.
                        L.d(tag, "cache === " + location.getCityName() + " new === " + currentLocation.getCity());


                        if (TextUtils.isEmpty(currentLocation.getCity())) {
                            return;
                        }

                        if (!TextUtils.equals(location.getCityName(), currentLocation.getCity())) {
                            if (view != null) {
                                newLocation = currentLocation;
                                if (visible) {
                                    showCityChangedDialog();
                                } else {
                                    pendingLocationChange = true;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        super.onFailed(errorCode);
                        locating = false;
                        // Only a permission failure with GPS turned off marks GPS as unavailable;
                        // other error codes leave the flag as it is.
                        if (errorCode == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION && !PhoneUtil.isGpsOpen(view.getAttachedContext())) {
                            gpsAvailable = false;
                        }
                    }
                });
    }

    /**
     * If GPS is off, a dialog is shown whose confirm button checks again: it locates if GPS is now
     * on, and otherwise opens the location settings under gpsRequestCode. If GPS is on, it locates
     * at once.
     */
    private void checkGpsAndLocate() {
        if (!PhoneUtil.isGpsOpen(view.getAttachedContext())) {
            LocationPermissionDialog dialog = new LocationPermissionDialog(view.getAttachedContext(), gpsRequestCode, LocationPermissionDialog.TYPE_GPS);
            dialog.setClickBridge(new LocationPermissionDialog.IClickBridge() {
                @Override
                public void onConfirmClick() {
                    if (PhoneUtil.isGpsOpen(view.getAttachedContext())) {
                        gpsAvailable = true;
                        requestLocation();
                    } else {
                        PhoneUtil.openLocationSettingActivity(view.getSupportFragment(), gpsRequestCode);
                    }
                }
            });
            dialog.show();
        } else {
            gpsAvailable = true;
            requestLocation();
        }
    }

    /**
     * Stores the visibility first, so that a city dialog shown from here sees the current state.
     * Each visible call with a live context then checks permission; only the first one also
     * restores the location and starts the initial refresh, before any fix can compare city names.
     */
    public void setUserVisibleHint(boolean visible) {
        this.visible = visible;
        if (this.visible && pendingLocationChange) {
            showCityChangedDialog();
        }
        if (view == null || view.getAttachedContext() == null || !visible) {
            return;
        }

        if (!hasLoadedLocation) {
            restoreLocation();
            hasLoadedLocation = true;
        }

        checkLocationPermission();
    }

    /**
     * 下拉刷新, 生成新的请求标识并重新加载
     */
    public void refresh() {
        // The new request id invalidates every response still in flight, and each loader copies
        // the new id. page is set to 1 just before loadNearList, which reads it to reset the
        // cursor and the footer.
        layoutManager.scrollToPosition(0);
        requestId = UUID.randomUUID().toString();
        loadNearbyUsers();
        loadBanners();
        loadActivityBanners();
        page = 1;
        loadNearList();
    }

    /**
     * Returns true when the request code belongs to this presenter, even if nothing changed, and
     * false for unknown codes or when the view or its context is gone.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (view == null || view.getAttachedContext() == null) {
            return false;
        }
        switch (requestCode) {
            case provinceRequestCode:
                //更新当前城市
                if (resultCode == Activity.RESULT_OK && data != null) {

                    final Pair<ChooseAddressVO2Impl, ChooseAddressVO2Impl> result = ChooseProvincePresenter.ResultAnalysis.analysis(data);
                    // No result, or the same city as before, counts as handled without any change.
                    // Otherwise the province (first) and the city (second) are copied into the
                    // location, saved, shown in the header and followed by a refresh.
                    if (result == null || TextUtils.equals(result.second.getName(), this.location.getCityName())) {
                        return true;
                    }

                    this.location.setData(result.first, result.second);
                    this.location.save();
                    this.dataSet.updateLocation(result.second.getName());

                    //下拉刷新吧
                    view.startRefresh();
                }
                return true;

            case permissionRequestCode:
                // Coming back from the settings screen checks the permission again: if it is
                // granted the app locates, and if it is still denied nothing happens.
                AndPermission.with(view.getAttachedContext()).runtime().permission(Permission.Group.LOCATION)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // 授予位置权限
                                onLocationGranted(permissions);
                            }

                            public void onLocationGranted(List<String> permissions) {
                                requestLocation();
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // 拒绝授予位置权限
                                onLocationDenied(permissions);
                            }

                            public void onLocationDenied(List<String> permissions) {
                            }
                        }).start();
                return true;

            case gpsRequestCode:
                // Coming back from the GPS settings locates only if GPS is now on; otherwise the
                // flag is left as it was.
                if (PhoneUtil.isGpsOpen(view.getAttachedContext())) {
                    gpsAvailable = true;
                    requestLocation();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Removes collection-type entries from the given list in place, and this is the same list
     * handleNearList then uses for the cursor. It then serialises what is left on an IO worker and
     * stores it under a fixed key, so only the latest first page is kept.
     */
    private void cacheItems(final List<IndexDTO> items) {
        if (Check.isListNullOrEmpty(items)) {
            return;
        }

        // filter collection type.
        Iterator<IndexDTO> iterator = items.iterator();
        while (iterator.hasNext()) {
            IndexDTO dto = iterator.next();
            // Null entries are skipped by the filter and are kept in the cached list.
            if (dto == null) continue;
            if (CollectionHelper.isCollectionType(dto.type)) {
                iterator.remove();
            }
        }

        RxSchedulers.scheduleWorkerIo(new io.reactivex.functions.Action() {
            @Override
            public void run() throws Exception {
                Task task = new Task("cache_home_nearby", 1, GsonUtil.toJson(items));
                TaskRepository.getInstance().saveTask(task);
            }
        }, 100, TimeUnit.MICROSECONDS);
    }

    /**
     * Reads the cached JSON on an IO thread and parses it on the main thread; when there is no
     * cached task, an empty string comes back and the cache is skipped. Parsed items go through
     * buildItems, so ads are injected for the current page value, just as on the network path.
     */
    public void fetchCacheData() {
        addDisposable(
                Flowable.fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        Task task = TaskRepository.getInstance().getTask("cache_home_nearby");
                        if (task != null) return task.content;
                        else return "";
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String json) throws Exception {
                                if (!TextUtils.isEmpty(json)) {
                                    Type type = new TypeToken<List<IndexDTO>>() {
                                    }.getType();
                                    final List<IndexDTO> itemList = GsonUtil.fromJson(json, type);
                                    if (!Check.isListNullOrEmpty(itemList) && view != null) {
                                        dataSet.setItems(buildItems(itemList));
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An unreadable cache is skipped; the refresh loads the list.
                                L.e(tag, "cache load failed: " + throwable);
                            }
                        })
        );
    }

}
