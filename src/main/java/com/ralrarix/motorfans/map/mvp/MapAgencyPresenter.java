/*
 * Shows agencies of one category both as markers on an AMap and as a paged list. prepare stores
 * the map, moves the camera, and starts a search after a 500 ms delay. loadFirstPage builds the
 * request from a centre point and the visible map bounds, clears the old markers and rows when it
 * starts, then draws one marker per result and fills the list. The list footer calls loadNextPage,
 * which reuses the stored requestParams. Marker clicks swap in a selected icon and scroll the list
 * to that row. A Ruler snapshot lets onMapChangeFinished cancel the people-count request after a
 * large pan or scale change. initRecyclerView and prepare must run before any search, because the
 * result handlers use loadMoreSupport, layoutManager and aMap.
 */
package com.ralrarix.motorfans.map.mvp;

import android.content.Intent;
import android.graphics.Point;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.home.BP_MapAgency;
import com.ralrarix.motorfans.cars.adapter.MotorAgencyVH2;
import com.ralrarix.motorfans.cars.adapter.MotorAgencyVO2;
import com.ralrarix.motorfans.cars.adapter.MotorStoreVH2;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.utils.MapUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.map.LocationPermissionDialog;
import com.ralrarix.motorfans.map.MapConst;
import com.ralrarix.motorfans.map.api.SearchApiManager;
import com.ralrarix.motorfans.map.vo.MapAgencyVO;
import com.ralrarix.motorfans.map.vo.MapPeopleLargerBean;
import com.ralrarix.motorfans.map.vovh.MapAgencyDataSet;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;
import com.ralrarix.motorfans.modules.index.vh.banner.IndexBannerVH2;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.callback.GetLocationListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import osp.leobert.android.pandora.Pandora;

@BP_MapAgency
public class MapAgencyPresenter extends BasePresenter<MapAgencyContract.IView> {

    /**
     * Request code given to LocationPermissionDialog; onActivityResult compares incoming results
     * against it.
     */
    private final int requestCode = 103;
    /**
     * Holds the tracking ids for this screen, picked once in the constructor from locusType.
     */
    private TrackCodes trackCodes;
    /**
     * Rows asked for per request; it is also the threshold that decides whether more pages exist.
     */
    private final int pageSize = 50;

    /**
     * Page number sent with the next request. loadFirstPage sets it to 1, appendAgencies moves it
     * to 2 when more rows exist, and each loadNextPage response adds one.
     */
    private int pageIndex;
    private AMap aMap;  // 高德地图
    /**
     * When non-null, this replaces the camera centre as lat/lon in buildRequestParams. searchAt
     * sets it from the cached location and onLocationClick sets it from a fresh fix.
     */
    private LatLng userLatLng;  // 用户位置
    /**
     * The marker whose Agency has isCheck set. addAgencyMarker sets it, and resetSearch nulls it
     * once aMap.clear has removed every marker.
     */
    private Marker selectedMarker;  // 当前选中的Marker
    /**
     * Total count from the last first-page response, or 0 after a reset or an empty result.
     * onPeopleCount compares the people total against it.
     */
    private int agencyTotalCount;  // 返回的总数，拿来和人流量接口返回的总数做比较
    private @MapConst.LocusType
    int locusType;  // 分类 针对不同的分类区分不同的接口数据

    /**
     * The map from the most recent buildRequestParams call; loadNextPage and
     * requestPeopleLargerCount read their bounds and page fields from it.
     */
    private ArrayMap<String, String> requestParams;
    private MapAgencyDataSet dataSet;
    private RvAdapter2<MapAgencyDataSet> adapter;
    private LoadMoreSupport loadMoreSupport;
    private LinearLayoutManager layoutManager;
    /**
     * Kept outside the presenter's shared disposables so cancelPeopleCountRequest can stop this
     * one request on its own.
     */
    private Disposable peopleCountDisposable;
    /**
     * Snapshot taken when a people-count request starts; null means onMapChangeFinished has
     * nothing to compare against.
     */
    private Ruler ruler;

    /**
     * Registers a row creator for banners and one for Agency rows. TYPE_JXS gets MotorStoreVH2
     * with price tracking; every other type gets MotorAgencyVH2. The data set is then bound to the
     * adapter through Pandora.
     */
    public MapAgencyPresenter(MapAgencyContract.IView iView, @MapConst.LocusType int locusType) {
        super(iView);
        this.locusType = locusType;
        this.trackCodes = new TrackCodes(this.locusType);

        MotorLogManager.track(this.trackCodes.pageId);

        dataSet = new MapAgencyDataSet();
        dataSet.registerDVRelation(BannerListEntity.class, new IndexBannerVH2.Creator(new IndexBannerVH2.ItemInteract() {
            @Override
            public void interactItem(String url, String type, String id, String title) {
                // The view may have detached before the banner click arrives; in that case
                // navigation is skipped.
                if (view != null) {
                    IntentUtil.toIntent(view.getAttachedContext(), type, id, title);
                }
            }
        }));

        if (this.locusType == MapConst.TYPE_JXS) {
            dataSet.registerDVRelation(Agency.class, new MotorStoreVH2.Creator(new MotorStoreVH2.ItemInteract() {

                @Override
                public void onPhoneClick(MotorAgencyVO2 vo) {
                    // Each row callback only logs a tracking event keyed by the shop id; the row
                    // holder handles the click itself.
                    MotorLogManager.track(trackCodes.phoneId, Pair.create("id", String.valueOf(vo.getShopId())));
                }

                @Override
                public void onItemClick(MotorAgencyVO2 vo) {
                    MotorLogManager.track(trackCodes.itemClickId, Pair.create("id", String.valueOf(vo.getShopId())));
                }

                @Override
                public void getPrice(MotorAgencyVO2 vo) {
                    MotorLogManager.track(trackCodes.priceId, Pair.create("id", String.valueOf(vo.getShopId())));
                }

                @Override
                public String getCurrentCity() {
                    return null;
                }
            }));
        } else {
            dataSet.registerDVRelation(Agency.class, new MotorAgencyVH2.Creator(new MotorAgencyVH2.ItemInteract() {
                @Override
                public void onCallClick(MotorAgencyVO2 vo) {

                }

                @Override
                public void onAllCheckLegal(MotorAgencyVO2 vo) {

                }

                @Override
                public void onPhoneClick(MotorAgencyVO2 vo) {
                    MotorLogManager.track(trackCodes.phoneId, Pair.create("id", String.valueOf(vo.getShopId())));
                }

                @Override
                public void onItemClick(MotorAgencyVO2 vo) {
                    MotorLogManager.track(trackCodes.itemClickId, Pair.create("id", String.valueOf(vo.getShopId())));
                }

                @Override
                public String getCurrentCity() {
                    return "";
                }
            }, locusType));
        }

        // The adapter is created here, but it reaches the RecyclerView only through
        // initRecyclerView's HeaderFooterAdapter wrapper.
        adapter = new RvAdapter2<>(dataSet);
        Pandora.bind2RecyclerViewAdapter(dataSet.getDataSet(), adapter);
    }

    /**
     * Does nothing when no request was started or it has already ended, so callers can invoke it
     * freely.
     */
    private void cancelPeopleCountRequest() {
        if (peopleCountDisposable != null && !peopleCountDisposable.isDisposed()) {
            peopleCountDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // The people-count disposable is not in the presenter's shared disposables, so it is
        // disposed here before the base teardown.
        cancelPeopleCountRequest();
        super.onDestroy();
    }

    /**
     * Requests the location permission group at runtime and reports the outcome through the
     * callback. On denial, a permanent "don't ask again" opens LocationPermissionDialog with
     * requestCode, and onDenied2 still runs. Nothing happens if the view is already gone.
     */
    private void requestLocationPermission(@NonNull PermissionCallback callback) {
        if (view == null) {
            return;
        }
        AndPermission
                .with(view.getAttachedContext())
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        callback.onGranted2();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // The view can detach while the system permission prompt is open; the
                        // callback is then dropped.
                        if (view == null || view.getAttachedContext() == null) {
                            return;
                        }
                        if (AndPermission.hasAlwaysDeniedPermission(view.getAttachedContext(), data)) {
                            new LocationPermissionDialog(view.getAttachedContext(), requestCode, LocationPermissionDialog.TYPE_PERMISSION).show();
                        }
                        callback.onDenied2();
                    }
                })
                .start();
    }

    /**
     * Wraps the adapter in a HeaderFooterAdapter owned by LoadMoreSupport, so the RecyclerView
     * gets the wrapper and the footer can show load-more, no-more and error states. layoutManager
     * is kept for the scrolling in onMarkClick.
     */
    public void initRecyclerView(RecyclerView recyclerView) {
        if (view == null) {
            return;
        }
        layoutManager = new LinearLayoutManager(view.getAttachedContext());
        loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView).withAdapter(new HeaderFooterAdapter(adapter));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(loadMoreSupport.getAdapter());
        recyclerView.addItemDecoration(Divider.generalRvDivider(view.getAttachedContext(), 1));
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
    }

    /**
     * Refreshes userLatLng from the cached location before the camera moves. The first request
     * therefore centres on the user when a location is cached, and on the camera target otherwise.
     */
    private void searchAt(LatLng latLng) {
        if (view != null) {
            view.showSearchLoadingView();
        }
        userLatLng = LocationManager.getCacheUserLocation();
        MapAgencyPresenter.this.moveCameraTo(latLng);
    }

    /**
     * Entry point for searching. aMap must be set here first, because every later map call reads
     * it.
     */
    public void prepare(@NonNull AMap aMap, @Nullable LatLng latLng) {
        this.aMap = aMap;
        searchAt(latLng);
    }

    /**
     * A null latLng leaves the camera where it is, but a search is still scheduled.
     */
    private void moveCameraTo(@Nullable LatLng latLng) {
        if (latLng != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
        scheduleSearch();
    }

    /**
     * Emits once after 500 ms and then runs loadFirstPage on the main thread. The subscription
     * joins the presenter's disposables, so it is dropped with them.
     */
    private void scheduleSearch() {
        addDisposable(Observable
                .just("")
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        MapAgencyPresenter.this.loadFirstPage();
                    }
                }));
    }

    /**
     * Replaces requestParams on every call. With no view attached, it stores and returns an empty
     * map. The bounds come from projecting two screen points inset from the map edges: (14dp,
     * 44dp) gives lon_left and lat_top, and (width - 14dp, height - 102dp) gives lon_right and
     * lat_bottom. For a W x H map, only the area inside those insets is searched.
     */
    private ArrayMap<String, String> buildRequestParams() {
        requestParams = new ArrayMap<>();
        if (view == null) {
            return requestParams;
        }
        double lat;
        double lon;
        // The user position wins over the camera. After onLocationClick, a panned map still sends
        // the user's lat/lon, though the bounds follow the camera.
        if (userLatLng == null) {
            CameraPosition cameraPosition = aMap.getCameraPosition();
            lat = cameraPosition.target.latitude;
            lon = cameraPosition.target.longitude;
        } else {
            lat = userLatLng.latitude;
            lon = userLatLng.longitude;
        }
        requestParams.put("lat", String.valueOf(lat));
        requestParams.put("lon", String.valueOf(lon));
        requestParams.put("type", String.valueOf(locusType));
        requestParams.put("page", String.valueOf(pageIndex));
        requestParams.put("rows", String.valueOf(pageSize));
        Point mapViewWidthHeight = view.getMapSize();
        // fromScreenLocation turns a pixel of the current camera into a LatLng, so the bounds
        // change with pan and zoom.
        LatLng latLngLeftTop = aMap.getProjection().fromScreenLocation(new Point(Utility.dip2px(14), Utility.dip2px(44)));
        LatLng latLngRightBottom = aMap.getProjection().fromScreenLocation(
                new Point(mapViewWidthHeight.x - Utility.dip2px(14), mapViewWidthHeight.y - Utility.dip2px(102)));
        requestParams.put("lon_left", String.valueOf(latLngLeftTop.longitude));
        requestParams.put("lon_right", String.valueOf(latLngRightBottom.longitude));
        requestParams.put("lat_top", String.valueOf(latLngLeftTop.latitude));
        requestParams.put("lat_bottom", String.valueOf(latLngRightBottom.latitude));
        return requestParams;
    }

    /**
     * Runs from the first-page subscriber's onStart, so the old markers, rows, people-count
     * request and total are gone before the new response arrives. With no view, nothing is reset.
     */
    private void resetSearch() {
        if (view != null) {
            view.showSearchLoadingView();
            cancelPeopleCountRequest();
            // Clearing the map removes every marker, so the held selected marker would be stale;
            // it is nulled right after.
            aMap.clear();
            selectedMarker = null;
            loadMoreSupport.reset();
            dataSet.clearAllAgency();
            agencyTotalCount = 0;
            view.dismissStateView();
        }
    }

    /**
     * Shows the empty state only when the list holds no agency rows, so rows already on screen are
     * never covered.
     */
    private void showEmptyViewIfNeeded() {
        if (dataSet.getAgencyListCount() < 1 && view != null) {
            view.showEmptyView();
        }
    }

    /**
     * Same row check as showEmptyViewIfNeeded; an error shows a full error state only when there
     * is nothing to keep on screen.
     */
    private void showErrorViewIfEmpty(String errorMessage) {
        if (dataSet.getAgencyListCount() < 1 && view != null) {
            view.showErrorView(errorMessage,null);
        }
    }

    /**
     * Always restarts at page 1 with freshly built parameters. The subscriber resets the screen on
     * start, then either handles an empty result or draws markers and the first page of rows.
     */
    private void loadFirstPage() {
        pageIndex = 1;
        ArrayMap<String, String> params = buildRequestParams();
        addDisposable(SearchApiManager.getApi().getMapPoint(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<MapAgencyVO>() {
                    @Override
                    public void onSuccess(MapAgencyVO agencyListCount) {
                        handleResult(agencyListCount);
                    }

                    @Override
                    protected void onStart() {
                        // onStart runs when the subscription begins, before the network call
                        // completes.
                        super.onStart();
                        resetSearch();
                    }

                    @Override
                    public void onFailure(RetrofitException error) {
                        super.onFailure(error);
                        if (view != null) {
                            // The loading view shows the error message, and the total is shown as
                            // 0.
                            view.hideSearchLoadingView(error.msg);
                            view.showCurrentTotalCount(0);
                            showErrorViewIfEmpty(error.msg);
                        }
                    }

                    @Override
                    protected boolean needInterceptFailureMsg(int errorCode) {
                        return true;
                    }

                    // For a null or empty list, the "nothing nearby" hint appears only if the
                    // guide had already been shown before this search. The first empty search
                    // shows the guide with a blank message instead. For a non-empty result,
                    // markers are added first, which also hides the loading view, and then the
                    // rows are appended.
                    public void handleResult(MapAgencyVO listResult) {
                        if (view != null) {
                            if (listResult == null || Check.isListNullOrEmpty(listResult.getAgencyList())) {
                                boolean hasGuide = showGuideIfNeeded();
                                view.hideSearchLoadingView(hasGuide ? "附近没有搜到哦，换个地方试试！" : "");
                                agencyTotalCount = 0;
                                view.showCurrentTotalCount(agencyTotalCount);
                                loadMoreSupport.setNoMore();
                                showEmptyViewIfNeeded();
                                return;
                            }
                            // getCount is the server's total across all pages, not the size of
                            // this page.
                            agencyTotalCount = listResult.getCount();
                            view.showCurrentTotalCount(agencyTotalCount);
                            addAgencyMarkers(listResult);
                            appendAgencies(listResult);
                            showGuideIfNeeded();
                        }
                    }
                }));
    }

    /**
     * Below zoom 9, the camera first animates to zoom 9. loadFirstPage runs on both finish and
     * cancel, so a search always follows. For example, zoom 7 animates to 9 and then searches;
     * zoom 12 searches at once.
     */
    public void beginSearch() {
        MotorLogManager.track(trackCodes.searchId);
        if (aMap.getCameraPosition().zoom < 9) {
            aMap.animateCamera(CameraUpdateFactory.zoomTo(9), new AMap.CancelableCallback() {
                @Override public void onFinish() {
                    L.d(TAG, "beginSearch zoomTo 9 finish");
                    loadFirstPage();
                }
                @Override public void onCancel() {
                    loadFirstPage();
                }
            });
        } else {
            loadFirstPage();
        }
    }

    /**
     * Reads the "m_p_g" flag, which defaults to false. If it is unset, this shows the guide
     * drawable for TYPE_SERVICE or for the other types, then stores true. It returns the flag as
     * it was before this call, so the call that shows the guide returns false.
     */
    private boolean showGuideIfNeeded() {
        Boolean hasGuide = SharePrefrenceUtil.getInstance().read("m_p_g", false);
        if (!hasGuide && this.view != null) {
            this.view.showGuide(locusType == MapConst.TYPE_SERVICE ? R.drawable.list_wangdian : R.drawable.list_jingxiaos);
            SharePrefrenceUtil.getInstance().keep("m_p_g", true);
        }
        return hasGuide;
    }

    /**
     * Requests the people count when there is no result or its totalNums is under 30. For example,
     * 12 triggers a request and 30 does not.
     */
    private void checkPeopleCount(@Nullable NearByRidingEntity peopleCountResult) {
        if (peopleCountResult == null || peopleCountResult.totalNums < 30) {
            requestPeopleLargerCount();
        }
    }

    /**
     * More pages exist only when the total exceeds pageSize and this page held fewer rows than the
     * total. For example, a total of 120 with 50 rows sets pageIndex to 2 and keeps load-more
     * open. A total of 40, or a total of 50 with 50 rows, sets no-more.
     */
    private void appendAgencies(MapAgencyVO listResult) {
        dataSet.addAgencyList(listResult.getAgencyList());
        if (listResult.getCount() > pageSize && listResult.getAgencyList().size() < listResult.getCount()) {
            pageIndex = 2;
            loadMoreSupport.endLoadMore();
        } else {
            loadMoreSupport.setNoMore();
        }
    }

    /**
     * index is the agency's position within this first-page response. onMarkClick maps it back to
     * a list row through getAgencyIndexInAll. Only loadFirstPage calls this; rows from
     * loadNextPage go to the list alone.
     */
    private void addAgencyMarkers(MapAgencyVO listResult) {
        for (int i = 0; i < listResult.getAgencyList().size(); i++) {
            Agency agencyVO = listResult.getAgencyList().get(i);
            agencyVO.index = i;
            addAgencyMarker(agencyVO);
        }
        if (view != null) {
            view.hideSearchLoadingView("");
        }
    }

    /**
     * TYPE_SERVICE gets one marker drawable and every other type gets the other.
     */
    private @DrawableRes
    int getMarkerIconRes() {
        int res;
        if (locusType != MapConst.TYPE_SERVICE) {
            res = R.drawable.jingxiaoshang_dot;
        } else {
            res = R.drawable.fuwudian;
        }
        return res;
    }

    /**
     * Builds the marker icon by inflating the selected or plain layout and rendering it with
     * BitmapDescriptorFactory.fromView. A selected marker gets zIndex 1 so it draws above the
     * rest. setObject links the marker back to its Agency for the click handlers, and a checked
     * agency becomes selectedMarker.
     */
    private void addAgencyMarker(Agency agencyVO) {
        if (view == null) {
            return;
        }
        View markView = LayoutInflater.from(view.getAttachedContext()).inflate(agencyVO.isCheck() ?
                R.layout.mark_map_agency_selected : R.layout.mark_map_agency, null);
        ImageView ivMarker = markView.findViewById(R.id.iv_marker);
        ivMarker.setImageResource(getMarkerIconRes());
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(agencyVO.getLatitude(), agencyVO.getLongitude()))
                .icon(BitmapDescriptorFactory.fromView(markView));
        if (agencyVO.isCheck()) {
            markerOptions.zIndex(1.0f);
        }
        Marker marker = aMap.addMarker(markerOptions);
        marker.setObject(agencyVO);
        if (agencyVO.isCheck()) {
            selectedMarker = marker;
        }
    }

    /**
     * pageIndex advances only on a response, so a retry asks for the same page. The parameters are
     * the ones stored by the last build, with only the page number replaced.
     */
    private void loadNextPage() {
        // No first page has built parameters yet, so they are built once here from the current
        // map.
        if (requestParams == null) {
            buildRequestParams();
        }
        requestParams.put("page", String.valueOf(pageIndex));
        Disposable disposable = SearchApiManager.getApi().getMapPoint(requestParams)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<MapAgencyVO>() {
                    @Override
                    public void onSuccess(MapAgencyVO result) {
                        handleResult(result);
                    }

                    @Override
                    public void onFailure(RetrofitException error) {
                        loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                            @Override
                            public void onRetryClick() {
                                MapAgencyPresenter.this.loadNextPage();
                            }
                        });
                    }

                    @Override
                    public void onTokenInvalid() {
                        super.onTokenInvalid();
                        loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                            @Override
                            public void onRetryClick() {
                                // After an expired token, a retry reloads only if the user is
                                // logged in again; otherwise it opens the login screen.
                                if (Utility.checkHasLogin()) {
                                    MapAgencyPresenter.this.loadNextPage();
                                } else {
                                    if (view != null) {
                                        Utility.startLogin(view.getAttachedContext());
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    protected boolean needInterceptFailureMsg(int errorCode) {
                        return true;
                    }

                    // A page shorter than pageSize ends paging. For example, 50 rows keep
                    // load-more open and 23 rows set no-more. An empty or null page also sets
                    // no-more, after pageIndex has already advanced.
                    public void handleResult(MapAgencyVO listResult) {
                        if (view != null) {
                            pageIndex++;
                            if (listResult == null || Check.isListNullOrEmpty(listResult.getAgencyList())) {
                                loadMoreSupport.setNoMore();
                                return;
                            }
                            dataSet.addAgencyList(listResult.getAgencyList());
                            if (listResult.getAgencyList().size() < pageSize) {
                                loadMoreSupport.setNoMore();
                            } else {
                                loadMoreSupport.endLoadMore();
                            }
                        }
                    }
                });
        disposableHelper.addDisposable(disposable);
    }

    /**
     * 请求人流量接口，参数取自请求经销商的地图范围参数
     * 使用一个Ruler尺子，保存两个关键字段 一个是坐标，一个是比例尺
     * 在地图滑动结束的回调中根据这两个信息作对比，差距过大则停止请求
     */
    private void requestPeopleLargerCount() {
        if (requestParams == null) {
            buildRequestParams();
        }
        // The snapshot is taken as the request starts, so onMapChangeFinished measures movement
        // from this camera and scale.
        ruler = new Ruler(aMap.getCameraPosition(), aMap.getScalePerPixel());
        HashMap<String, String> params = new HashMap<>();
        // Reuses the four bounds values from the last agency request under the people-count API's
        // parameter names, so both requests cover the same area.
        params.put("lonLeft", requestParams.get("lon_left"));
        params.put("lonRight", requestParams.get("lon_right"));
        params.put("latTop", requestParams.get("lat_top"));
        params.put("latBottom", requestParams.get("lat_bottom"));
        Disposable disposable = SearchApiManager.getApi().getPeopleLargerCount(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<MapPeopleLargerBean>() {
                    @Override
                    public void onSuccess(MapPeopleLargerBean result) {
                        onPeopleCount(result);
                    }

                    @Override
                    public void onFailure(RetrofitException error) {
                        super.onFailure(error);
                    }

                    @Override
                    protected boolean needInterceptFailureMsg(int errorCode) {
                        return true;
                    }

                    // Runs placeholder only when the people total exceeds the agency total from
                    // the first page. For example, 80 people against 45 agencies calls it; 45
                    // against 45 does not.
                    public void onPeopleCount(MapPeopleLargerBean bean) {
                        if (view == null || bean == null) {
                            return;
                        }
                        if (bean.getTotalNums() > agencyTotalCount) {
                            placeholder();
                        }
                    }
                });
        // Kept outside the shared disposables so that resetSearch, clearRulerState and onDestroy
        // can cancel it on their own.
        peopleCountDisposable = disposable;
    }

    /**
     * Immutable record of the camera position and metres-per-pixel scale at the moment a
     * people-count request started.
     */
    public static class Ruler {
        private final CameraPosition cameraPosition;
        private final float scalePerPixel;

        Ruler(CameraPosition cameraPosition, float scalePerPixel) {
            this.cameraPosition = cameraPosition;
            this.scalePerPixel = scalePerPixel;
        }
    }

    /**
     * Forwards the end of the search animation to the view when one is attached.
     */
    public void searchAnimationEnd() {
        if (view == null) {
            return;
        }
        view.setSearchEnd();
    }

    /**
     * Removes the selected marker and re-adds it unchecked, which redraws it with the plain
     * layout. addAgencyMarker does not touch selectedMarker for unchecked agencies, so the caller
     * must set a new selection right after.
     */
    private void clearSelectedMarker() {
        if (selectedMarker != null) {
            Agency agencyVO = (Agency) selectedMarker.getObject();
            selectedMarker.remove();
            agencyVO.setCheck(false);
            addAgencyMarker(agencyVO);
        }
    }

    /**
     * Clicking an unselected marker swaps the old selection back to plain and replaces this marker
     * with a selected copy; clicking the selected one skips the swap. The list then opens, and
     * after 100 ms it scrolls the matching row to the top and refreshes the rows so their check
     * state is redrawn.
     */
    public void onMarkClick(Marker marker) {
        Agency agencyVO = (Agency) marker.getObject();
        if (!agencyVO.isCheck()) {
            clearSelectedMarker();
            marker.remove();
            agencyVO.setCheck(true);
            addAgencyMarker(agencyVO);
        }
        if (view == null) {
            return;
        }
        view.openList();
        addDisposable(Observable.just(agencyVO.index)
                .delay(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // getAgencyIndexInAll converts the agency's index from addAgencyMarkers
                        // into a position across the whole data set.
                        layoutManager.scrollToPositionWithOffset(dataSet.getAgencyIndexInAll(integer), 0);
                        dataSet.notifyChanged();
                    }
                }));
    }

    /**
     * Internal callback for requestLocationPermission, split into separate granted and denied
     * branches.
     */
    private interface PermissionCallback {
        void onGranted2();

        void onDenied2();
    }

    /**
     * Once permission is granted, fetches one location fix, stores it in userLatLng and moves the
     * camera there. No search starts here; later requests use the new userLatLng.
     */
    public void onLocationClick() {
        MotorLogManager.track(trackCodes.locationId);
        requestLocationPermission(new PermissionCallback() {
            @Override
            public void onGranted2() {
                LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
                    @Override
                    public void onLocationResult(AMapLocation aMapLocation) {
                        userLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        aMap.moveCamera(CameraUpdateFactory.newLatLng(userLatLng));
                    }
                });
            }

            @Override
            public void onDenied2() {

            }
        });
    }

    /**
     * Drops the snapshot and cancels the people-count request, so further camera changes skip the
     * comparison in onMapChangeFinished.
     */
    private void clearRulerState() {
        ruler = null;
        cancelPeopleCountRequest();
        if (view != null) {
            view.setSearchEnd();
        }
    }

    /**
     * Acts only while a snapshot exists and its people-count request is still live. It cancels
     * that request when the camera target has moved more than 10000 m from the snapshot, for
     * example after a 12 km pan. It also cancels when the MapUtil.getMapRulerMeter values for the
     * old and new scale, both taken at the current zoomLevel, differ by more than 10000.
     */
    public void onMapChangeFinished(@NonNull CameraPosition cameraPosition, float scValue, int zoomLevel) {
        if (ruler == null  // 尺子为空，人流量检测此时应该停止
                || peopleCountDisposable == null || peopleCountDisposable.isDisposed()) { // 人流量检测已经停止
        } else {    // 检测可以正常运行
            if (AMapUtils.calculateLineDistance(ruler.cameraPosition.target, cameraPosition.target) > 10000) { // 判断距离 10公里
                clearRulerState();
            } else {
                int prev = MapUtil.getMapRulerMeter(ruler.scalePerPixel, zoomLevel);
                int current = MapUtil.getMapRulerMeter(scValue, zoomLevel);
                if (Math.abs(current - prev) > 10000) {
                    clearRulerState();
                }
            }
        }
    }

    /**
     * TYPE_JXS and any type not listed share the default label.
     */
    public String getTypeName() {
        switch (locusType) {
            case MapConst.TYPE_JIUYUAN:
                return "救援";
            case MapConst.TYPE_JLB:
                return "俱乐部";
            case MapConst.TYPE_JYZ:
                return "加油站";
            case MapConst.TYPE_WXD:
                return "维修点";
            case MapConst.TYPE_WJ:
                return "接待站";
            case MapConst.TYPE_SERVICE:
                return "服务网点";
            case MapConst.TYPE_JXS:
            default:
                return "经销商";
        }
    }

    public void onBackPressed() {
        MotorLogManager.track(trackCodes.backId);
    }

    /**
     * Tracking ids for every action on this screen. TYPE_SERVICE gets one set and every other type
     * gets another; priceId is assigned only in the non-service set.
     */
    private class TrackCodes {

        String pageId;
        String satelliteId;
        String sosId;
        String backId;
        String locationId;
        String searchId;
        String moveToTopId;
        String phoneId;
        String itemClickId;
        String priceId;

        TrackCodes(@MapConst.LocusType int locusType) {
            if (locusType != MapConst.TYPE_SERVICE) {
                pageId = "P_30085";
                satelliteId = "A_30085000772";
                sosId = "A_30085000990";
                backId = "A_300850217";
                locationId = "A_300850214";
                searchId = "A_300850215";
                moveToTopId = "A_300850213";
                phoneId = "A_300850220";
                itemClickId = "A_300850219";
                priceId = "A_30085001056";
            } else {
                pageId = "P_30211";
                satelliteId = "A_30211000992";
                sosId = "A_30211000993";
                backId = "A_30211000991";
                locationId = "A_30211000994";
                searchId = "A_30211000995";
                moveToTopId = "A_30211000996";
                phoneId = "A_30211000997";
                itemClickId = "A_30211000998";
            }
        }
    }

    /**
     * Returns the satellite-toggle tracking id so the caller can log it.
     */
    public String getSatelliteClick() {
        return trackCodes.satelliteId;
    }

    /**
     * Logs the SOS event and opens the SOS web page in the view's context.
     */
    public void sosClick() {
        MotorLogManager.track(trackCodes.sosId);
        WebActivityStarter.startSos(view.getAttachedContext());
    }

    public void onMoveToTop() {
        MotorLogManager.track(trackCodes.moveToTopId);
    }

    // 空实现
    private void placeholder() {

    }

    /**
     * Returns true only for results carrying the permission dialog's requestCode, telling the
     * caller the result was handled; nothing else is done with it.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == this.requestCode;
    }
}
