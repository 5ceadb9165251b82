/*
 * Drives a map screen that finds nearby riders, showing each one as an avatar marker on an AMap
 * map and as a row in a paged RecyclerView list. A search starts from prepare (after a 500 ms
 * delay) or from beginSearch. It builds query parameters from the user's location or the camera
 * target plus the visible map bounds, clears the old markers and rows, then draws markers and
 * fills the first page from the result. When fewer than 30 riders come back, a second query counts
 * riders over the same bounds; a larger count is kept in largerBean, and the next beginSearch
 * jumps to its bounds. prepare and initRecyclerView must run before any search, because the search
 * path uses aMap and loadMoreSupport without null checks.
 */
package com.ralrarix.motorfans.map.mvp;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.CenterToast;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.travel.LogMapPeople;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;
import com.ralrarix.motorfans.common.utils.MapUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.GenderTag;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.map.LocationPermissionDialog;
import com.ralrarix.motorfans.map.api.SearchApiManager;
import com.ralrarix.motorfans.map.vo.MapPeopleLargerBean;
import com.ralrarix.motorfans.map.vovh.MapSearchPeopleDataSet;
import com.ralrarix.motorfans.map.vovh.MapSearchPeopleVH2;
import com.ralrarix.motorfans.map.vovh.MapSearchPeopleVO2;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.center.HomeCenterApi;
import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RindingUserEntity;
import com.ralrarix.motorfans.modules.index.vh.banner.IndexBannerVH2;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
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

/**
 * Keeps the paging cursor, the marker state and the wider-area state between view callbacks.
 * userInfo, which supplies the logged-in uid, is not declared here and is inherited from a
 * supertype.
 */
@LogMapPeople
public class MapSearchPeoplePresenter extends BasePresenter<MapSearchPeopleContract.View> implements IUserInfoHolder {

    private AMap aMap;

    /**
     * Sent as rows and used to work out the next page. The page handler in loadNextPage compares
     * against a literal 20, so the two values must change together.
     */
    private final int pageSize = 20;
    /**
     * Next page for loadNextPage. appendPeople sets it from the first result, and each successful
     * page load adds one.
     */
    private int page;
    /**
     * Total from the latest nearby search. handleLargerBean compares the wider-area count against
     * it to decide whether that count is worth keeping.
     */
    private int totalCount;
    /**
     * uid of the last rider on the first page, or 0 when there is none. filterAfterLastUid uses it
     * to drop rows that overlap with the next page.
     */
    private int lastUid;
    /**
     * Incremented when each nearby search subscribes. Every AvatarTarget captures the value at
     * creation time and compares it when its load ends.
     */
    private int requestId; // 标记是否为最新的请求，只显示新覆盖旧

    /**
     * Passed to LocationPermissionDialog and matched again in onActivityResult.
     */
    private final int locationRequestCode = 103;
    /**
     * Search centre. When it is null, buildQueryParams falls back to the camera target. searchAt
     * fills it from the location cache, and onLocationClick fills it from a fresh fix.
     */
    private LatLng userLocation;

    /**
     * Last map built by buildQueryParams. loadNextPage reuses it and adds paging keys to it, and
     * loadLargerCount reads its bounds keys.
     */
    private HashMap<String, String> requestParams;

    private MapSearchPeopleDataSet dataSet;
    private RvAdapter2 adapter;
    private LinearLayoutManager layoutManager;
    private LoadMoreSupport loadMoreSupport;

    /**
     * Wider-area count, kept only while it exceeds totalCount. While it is set, its bounds replace
     * the on-screen bounds in the next query.
     */
    private MapPeopleLargerBean largerBean;

    /**
     * Marker currently drawn with the pressed layout, so it can be swapped back when another
     * marker is clicked. It is dropped along with the map contents on each search.
     */
    private Marker selectedMarker;
    /**
     * Holds only the wider-area count query, which is kept outside addDisposable so cancelSearch
     * can stop it on its own.
     */
    private Disposable searchDisposable;
    /**
     * Camera snapshot taken when the wider-area query starts. onMapChangeFinished measures later
     * moves against it.
     */
    private Ruler ruler;
    /**
     * Number of non-selected markers from the latest result still waiting for their avatar load.
     * When it reaches zero, the loading view is hidden.
     */
    private int pendingMarkerCount;

    /**
     * Registers how each data type becomes a list row: banner entries navigate through IntentUtil,
     * and rider rows open the profile, send a greeting or just log a phone tap. The adapter is
     * then bound to the data set's list through Pandora.
     */
    public MapSearchPeoplePresenter(MapSearchPeopleContract.View view) {
        super(view);
        dataSet = new MapSearchPeopleDataSet();

        dataSet.registerDVRelation(BannerListEntity.class, new IndexBannerVH2.Creator(new IndexBannerVH2.ItemInteract() {
            @Override
            public void interactItem(String id, String bizId, String descStr, String bizType) {
                // The view may already be detached when a banner is tapped; in that case both
                // tracking and navigation are skipped.
                if (null != MapSearchPeoplePresenter.this.view) {
                    MotorLogManager.track("A_30091000930",
                            Pair.create("id", id)
                    );
                    IntentUtil.toIntent(MapSearchPeoplePresenter.this.view.getAttachedContext(), bizId, descStr, bizType);
                }
            }
        }));

        dataSet.registerDVRelation(RindingUserEntity.class, new MapSearchPeopleVH2.Creator(new MapSearchPeopleVH2.ItemInteract() {
            @Override
            public void onItemClick(MapSearchPeopleVO2 vo) {
                MotorLogManager.track("A_30091000929",
                        Pair.create("userid", String.valueOf(vo.getAuthorId()))
                );
                if (null != MapSearchPeoplePresenter.this.view) {
                    UserBio2Activity.startActivity(MapSearchPeoplePresenter.this.view.getAttachedContext(), vo.getAuthorId());
                }
            }

            @Override
            public void onHelloClick(MapSearchPeopleVO2 vo) {
                MotorLogManager.track("A_30091000928",
                        Pair.create("userid", String.valueOf(vo.getAuthorId()))
                );
                sayHello2(vo);
            }

            @Override
            public void onPhoneClick(MapSearchPeopleVO2 vo) {
                MotorLogManager.track("A_30091001000",
                        Pair.create("userid", String.valueOf(vo.getAuthorId()))
                );
            }
        }));
        adapter =  new RvAdapter2(dataSet);
        Pandora.bind2RecyclerViewAdapter(dataSet.getDataSet(), adapter);
    }

    /**
     * Stops only the wider-area count query. The nearby search, the delay timer and page loads are
     * tracked elsewhere.
     */
    private void cancelSearch() {
        if (null != searchDisposable && !searchDisposable.isDisposed())
            searchDisposable.dispose();
    }

    @Override
    public void onDestroy() {
        // The wider-area query is not registered through addDisposable, so it is disposed here
        // explicitly.
        cancelSearch();
        super.onDestroy();
    }

    /**
     * Requests the location permission group at runtime and reports the outcome through callback.
     * When the user has denied it permanently, a dialog carrying locationRequestCode is shown
     * first, and onDenied3 still runs afterwards. With no view attached, nothing is asked and no
     * callback fires.
     */
    private void requestLocationPermission(@NonNull PermissionCallback callback) {
        if (null == view) return;
        AndPermission.with(view.getAttachedContext())
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        callback.onGranted3();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (AndPermission.hasAlwaysDeniedPermission(view.getAttachedContext(), data)) {
                            new LocationPermissionDialog(view.getAttachedContext(), locationRequestCode, LocationPermissionDialog.TYPE_PERMISSION).show();
                        }
                        callback.onDenied3();
                    }
                })
                .start();
    }

    /**
     * Wraps the rider adapter in a HeaderFooterAdapter managed by LoadMoreSupport, installs it
     * with a one-unit divider, and makes scrolling to the end call loadNextPage. With no view
     * attached nothing is set up, and later calls on loadMoreSupport would then fail.
     */
    public void initRecyclerView(RecyclerView rv) {
        if (view != null) {
            layoutManager = new LinearLayoutManager(view.getAttachedContext());
            loadMoreSupport = LoadMoreSupport.attachedTo(rv)
                    .withAdapter(new HeaderFooterAdapter(adapter));

            rv.setLayoutManager(layoutManager);
            rv.setAdapter(loadMoreSupport.getAdapter());
            rv.addItemDecoration(Divider.generalRvDivider(view.getAttachedContext(), 1));

            // 设置加载回调
            loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadNextPage();
                }
            });
        }
    }

    /**
     * Shows the loading view and refreshes userLocation from the cache. It then moves the camera
     * to foreLoc when one is given and schedules the search.
     */
    private void searchAt(LatLng foreLoc) {
        if (view != null) {
            view.showSearchLoadingView();
        }
        userLocation = LocationManager.getCacheUserLocation();
        moveCameraAndSearch(foreLoc);

    }

    /**
     * Stores the map that every later call depends on. The map must be laid out already, since
     * buildQueryParams projects screen points through it.
     */
    public void prepare(@NonNull AMap aMap, @Nullable LatLng foreLoc) {
        MotorLogManager.track("P_30091");
        this.aMap = aMap;
        searchAt(foreLoc);
    }

    /**
     * 移动到目标点搜索
     *
     * @param nullableLocation 需要着重搜索的指定点
     */
    private void moveCameraAndSearch(@Nullable LatLng nullableLocation) {
        // Only the camera moves here. A cached userLocation still wins as the query centre, while
        // the bounds sent come from the moved view.
        if (null != nullableLocation) {
            aMap.moveCamera(
                    CameraUpdateFactory.newLatLng(
                            nullableLocation
                    )
            );
        }
        // The search starts 500 ms later, whether or not the camera moved.
        delaySearch();
    }

    /**
     * 延时500毫秒再搜索
     */
    private void delaySearch() {
        // The timer waits on the io scheduler and delivers on the main thread, where
        // requestNearbyUsers and its map calls must run.
        addDisposable(
                Observable
                        .just("")
                        .delay(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                requestNearbyUsers();
                            }
                        })

        );
    }

    /**
     * Replaces requestParams with a new map on every call, which drops any paging keys added
     * earlier. Without largerBean, two screen points are projected: 14 dp in from the left and 44
     * dp below the top, and 14 dp in from the right and 102 dp above the bottom. The top-left
     * point gives lon_left and lat_top, the bottom-right point gives lon_right and lat_bottom.
     * With largerBean, its stored strings are copied unchanged.
     */
    private HashMap<String, String> buildQueryParams() {
        requestParams = new HashMap<>();
        // With no view attached, an empty map is returned and is also left in requestParams.
        if (null == view) return requestParams;

        double lat;
        double lon;
        if (null == userLocation) {
            CameraPosition cameraPosition = aMap.getCameraPosition();
            lat = cameraPosition.target.latitude;
            lon = cameraPosition.target.longitude;
        } else {
            lat = userLocation.latitude;
            lon = userLocation.longitude;
        }
        // 经纬度
        requestParams.put("lat", String.valueOf(lat));
        requestParams.put("lon", String.valueOf(lon));

        // 登录相关
        if (Utility.checkHasLogin()) {
            // uid is sent only for logged-in users; anonymous searches omit the key.
            requestParams.put("uid", String.valueOf(userInfo.getUid()));
        }

        // 大范围
        if (null == largerBean) {
            // On a 1080 by 1920 map where 14, 44 and 102 dp convert to 42, 132 and 306 px, the
            // projected points are (42, 132) and (1038, 1614).
            Point screenArea = view.getMapSize();
            LatLng leftAndTop = aMap.getProjection().fromScreenLocation(new Point(Utility.dip2px(14), Utility.dip2px(44)));
            LatLng rightAndBottom = aMap.getProjection().fromScreenLocation(new Point(screenArea.x - Utility.dip2px(14), screenArea.y - Utility.dip2px(102)));
            requestParams.put("lon_left", String.valueOf(leftAndTop.longitude));
            requestParams.put("lon_right", String.valueOf(rightAndBottom.longitude));
            requestParams.put("lat_top", String.valueOf(leftAndTop.latitude));
            requestParams.put("lat_bottom", String.valueOf(rightAndBottom.latitude));
        } else {
            requestParams.put("lon_left", largerBean.getLonLeft());
            requestParams.put("lon_right", largerBean.getLonRight());
            requestParams.put("lat_top", largerBean.getLatTop());
            requestParams.put("lat_bottom", largerBean.getLatBottom());
        }
        return requestParams;
    }

    /**
     * Wipes the previous search: it cancels the wider-area query, clears largerBean so later
     * queries use screen bounds, removes every map marker, and resets the list and the paging
     * state. It runs from onStart, before any response arrives. With no view attached nothing is
     * reset.
     */
    private void resetSearch() {
        if (view != null) {
            view.showSearchLoadingView();
            cancelSearch();

            largerBean = null;
            // clear removes every marker, including the selected one, so selectedMarker is nulled
            // right after.
            aMap.clear();

            selectedMarker = null;
            loadMoreSupport.reset();
            dataSet.clearPeople();
            lastUid = 0;
            totalCount = 0;
            view.dismissStateView();
        }
    }

    /**
     * The empty view appears only when no rider rows are left in the list.
     */
    private void showEmptyIfNone() {
        if (dataSet.getPeopleCount() < 1) {
            if (view != null) {
                view.showEmptyView();
            }
        }
    }

    /**
     * The error view appears only when the list holds no riders. Otherwise the existing rows stay
     * and only the loading view carries the message.
     */
    private void showSearchError(String msg) {
        if (dataSet.getPeopleCount() < 1) {
            if (view != null) {
                view.showErrorView(msg, null);
            }
        }
    }

    /**
     * 请求附近的人
     */
    private void requestNearbyUsers() {
        // buildQueryParams runs as an argument before subscribing, so it still sees largerBean's
        // bounds; onStart then clears largerBean through resetSearch.
        addDisposable(HomeCenterApi.Factory.getInstance().getNearByRidingUserList(buildQueryParams())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<NearByRidingEntity>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        // Bumping requestId before the reset makes avatar loads still pending from
                        // the previous search fail their match in AvatarTarget. As a result, they
                        // never add markers to the cleared map.
                        requestId++;
                        resetSearch();
                    }

                    @Override
                    public void onSuccess(NearByRidingEntity o) {
                        handleResult(o);
                    }

                    @Override
                    public void onFailure(RetrofitException ex) {
                        if (view != null) {
                            // The loading view is closed with the failure message and the count
                            // shows 0.
                            view.hideSearchLoadingView(ex.msg);
                            view.showCurrentTotalCount(0);
                            showSearchError(ex.msg);
                        }
                    }

                    @Override
                    public void onTokenInvalid() {
                        super.onTokenInvalid();
                        if (view != null) {
                            view.showCurrentTotalCount(0);
                            view.hideSearchLoadingView("");
                            showSearchError("身份已失效，请重新登录");
                        }
                    }

                    // An empty or null result marks the list as having no more pages. It shows the
                    // "no riders nearby" message only if the guide had already been seen on an
                    // earlier search. A non-empty result draws markers before adding rows, because
                    // markPeople sets the index each row keeps. Both branches then check whether
                    // to count a wider area.
                    private void handleResult(NearByRidingEntity entity) {
                        if (null == view) return;
                        if (entity == null || Check.isListNullOrEmpty(entity.getList())) {
                            // On the first empty result ever, the stored flag is false, so the
                            // guide appears and the message is empty. Later empty results show the
                            // message.
                            boolean hasGuideShown = showGuideOnce();
                            view.hideSearchLoadingView(hasGuideShown ? "附近没有摩友哦，换个地方试试！" : "");
                            totalCount = 0;
                            view.showCurrentTotalCount(0);
                            loadMoreSupport.setNoMore();
                            showEmptyIfNone();
                        } else {
                            // totalNums is the server's full count, which can exceed the rows in
                            // this response.
                            totalCount = entity.totalNums;
                            view.showCurrentTotalCount(entity.totalNums);
                            markPeople(entity);
                            appendPeople(entity);
                            showGuideOnce();
                        }
                        queryLargerCountIfSparse(entity);
                    }

                    @Override
                    protected boolean needInterceptFailureMsg(int cancelCode) {
                        return true;
                    }
                }));
    }

    /**
     * Searches on demand. Without largerBean, a zoom level below 9 is first animated up to 9,
     * which narrows the on-screen bounds that are sent. The search runs whether that animation
     * finishes or is cancelled. With largerBean, the camera jumps to fit its bounds with no
     * padding, and the query uses those bounds.
     */
    public void beginSearch() {
        MotorLogManager.track("A_300910251");
        if(largerBean == null){
            CameraPosition cameraPosition = aMap.getCameraPosition();
            if (cameraPosition.zoom < 9) {
                aMap.animateCamera(CameraUpdateFactory.zoomTo(9), new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        L.d(TAG, "beginSearch zoomTo 9 finish");
                        requestNearbyUsers();
                    }

                    @Override
                    public void onCancel() {
                        requestNearbyUsers();
                    }
                });
            }else{
                requestNearbyUsers();
            }
        }
        else {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            // Bounds are stored as strings and parsed here; a non-numeric value would throw
            // NumberFormatException.
            builder.include(new LatLng(Double.valueOf(largerBean.getLatTop()), Double.valueOf(largerBean.getLonLeft())));
            builder.include(new LatLng(Double.valueOf(largerBean.getLatBottom()), Double.valueOf(largerBean.getLonRight())));
            aMap.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(builder.build(),0)
            );
            requestNearbyUsers();
        }
    }

    /**
     * 第一次显示操作指南
     */
    private boolean showGuideOnce() {
        // Key m_p_g records whether the guide has been shown. The method returns the value read
        // before writing, so true means an earlier call already showed it.
        boolean hasGuideShown = (boolean) SharePrefrenceUtil.getInstance().read("m_p_g", false);
        if (!hasGuideShown && null != view) {
            view.showGuide();
            SharePrefrenceUtil.getInstance().keep("m_p_g", true);
        }
        return hasGuideShown;
    }

    /**
     * 附近数量太少，尝试查询下更大范围
     */
    private void queryLargerCountIfSparse(@Nullable NearByRidingEntity entity) {
        // For example, a totalNums of 12 (or no result at all) starts the wider-area count, while
        // 30 or more does not.
        if (null == entity || entity.totalNums < 30) {
            loadLargerCount();
        }
    }

    /**
     * 累加搜索到的人
     */
    private void appendPeople(NearByRidingEntity o) {
        dataSet.addPeopleList(o.getList());
        // 总数大于分页个数并且当前加载的数小于总数
        if (o.totalNums > pageSize && o.getList().size() < o.totalNums) {
            // For a total of 45 and a first list of 20, page becomes 20 / 20 + 1 = 2 and lastUid
            // is the 20th rider's uid. For a total of 15, 15 is not above 20, so the else branch
            // ends paging.
            page = (o.getList().size() / pageSize) + 1;
            lastUid = o.getList().get(o.getList().size() - 1).uid;
            loadMoreSupport.endLoadMore();
        } else {
            loadMoreSupport.setNoMore();
        }
    }

    private void markPeople(NearByRidingEntity o) {
        // Every rider in the list starts as pending. addMarker counts each one down as its avatar
        // load ends.
        pendingMarkerCount = o.getList().size();
        boolean meet = false;//是否遇到登录用户自己
        for (int i = 0; i < o.getList().size(); i++) {
            RindingUserEntity moto = o.getList().get(i);
            // For uids [A, self, B], the indexes come out as 0, 1 and 1. The logged-in user keeps
            // its own position, because meet is set after the assignment, and riders after it
            // shift down by one. onMarkClick never scrolls to the user's own marker.
            moto.index = meet ? i - 1 : i;
            loadMarkerIcon(moto);
            if (moto.uid == userInfo.getUid()) {
                meet = true;
            }
        }
    }

    /**
     * Builds the marker view: the pressed layout when the rider is selected, a gender badge, and
     * an icon shown for regional knights. The avatar then loads through Glide. The marker itself
     * is added only when that load ends, inside AvatarTarget.
     */
    private void loadMarkerIcon(RindingUserEntity entity) {
        if (null == view) return;
        View markerIconView = LayoutInflater.from(view.getAttachedContext()).inflate(
                entity.isSelected ? R.layout.view_map_people_press_mark : R.layout.view_map_people_mark,
                null
        );
        ImageView ivSex = markerIconView.findViewById(R.id.iv_sex);
        ivSex.setImageResource(genderIcon(entity.gender));
        ImageView iconView = markerIconView.findViewById(R.id.image_icon);
        if (entity.isRegionalKnight()) {
            iconView.setVisibility(View.VISIBLE);
        }
        if (view.getAttachedContext() != null) {
            //加载头像
            GlideApp.with(view.getAttachedContext())
                    .load(entity.avatar)
                    .placeholder(R.drawable.avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new AvatarTarget(markerIconView, requestId, entity));
        }
    }

    /**
     * Glide target that completes one marker. A successful load puts the avatar into the circle
     * image before the view is turned into a marker. A failed load adds the marker without setting
     * the avatar. Either way, nothing is added if a newer search has started since this target was
     * created.
     */
    class AvatarTarget extends SimpleTarget<Drawable> {

        private final View markerView;
        private final CircleImageView avatarView;
        private final int requestId;
        private final RindingUserEntity entity;

        AvatarTarget(View markerView, int requestId, RindingUserEntity entity) {
            this.markerView = markerView;
            this.avatarView = markerView.findViewById(R.id.iv_head_icon);
            this.requestId = requestId;
            this.entity = entity;
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            showAvatar(resource, transition);
        }

        public void showAvatar(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            // 只显示最新的，过期的覆盖不予理会
            if (requestId == MapSearchPeoplePresenter.this.requestId) {
                avatarView.setImageDrawable(resource);
                addMarker(markerView, entity);
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // A failed load still adds its marker, which lets pendingMarkerCount reach zero and
            // the loading view close.
            if (requestId == MapSearchPeoplePresenter.this.requestId){
                addMarker(markerView, entity);
            }
        }
    }

    /**
     * 添加Marker
     */
    private void addMarker(View markerIconView, RindingUserEntity entity) {
        // BitmapDescriptorFactory.fromView renders the view into a bitmap at this moment, so the
        // avatar must already be set on it.
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(entity.lat, entity.lon))
                .icon(BitmapDescriptorFactory.fromView(markerIconView));
        // Selected markers, which are re-added after a click, get zIndex 1 and leave
        // pendingMarkerCount alone. That count only tracks the first drawing of a result.
        if (entity.isSelected) {
            markerOptions.zIndex(1f);
        } else {
            if(pendingMarkerCount > 0){
                pendingMarkerCount--;
                if(pendingMarkerCount < 1 && view != null){
                    //最后一个第一次加载完
                    view.hideSearchLoadingView("");
                }
            }
        }

        // Regional knight markers are also raised to zIndex 1 whether or not they are selected.
        if (entity.isRegionalKnight()) {
            markerOptions.zIndex(1f);
        }
        Marker marker = aMap.addMarker(
                markerOptions
        );
        // The entity is attached so onMarkClick and removeSelectedMarker can read it back from the
        // marker.
        marker.setObject(
                entity
        );

        if (entity.isSelected) {
            selectedMarker = marker;
        }
    }

    /**
     * Drops riders up to and including lastUid. For lastUid 7 and uids [3, 7, 9, 11], the result
     * is [9, 11]. When lastUid is below 1 or is not in the list, the input list is returned whole.
     * The trimmed result is a subList view of the input.
     */
    private List<RindingUserEntity> filterAfterLastUid(List<RindingUserEntity> other) {
        List<RindingUserEntity> realEntityList = other;
        if (lastUid >= 1) {
            int start = -1;
            for (int i = 0; i < other.size(); i++) {
                if (other.get(i).uid == lastUid) {
                    start = i;
                    break;
                }
            }
            if (start > -1) {
                realEntityList = other.subList(start + 1, other.size());
            }
        }
        return realEntityList;
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // Covers a page load that arrives before any search has built the parameters.
        if(null == requestParams){
            buildQueryParams();
        }
        // The paging keys go into the shared map and stay there until the next buildQueryParams
        // replaces it. loadLargerCount copies only the bounds keys, so they do not leak into that
        // query.
        requestParams.put("page", String.valueOf(page));
        requestParams.put("rows", String.valueOf(pageSize));
        requestParams.put("type", "list");
        Disposable disposable = HomeCenterApi.Factory.getInstance().getNearByRidingUserList(requestParams)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<NearByRidingEntity>() {
                    @Override
                    protected boolean needInterceptFailureMsg(int cancelCode) {
                        return true;
                    }

                    @Override
                    public void onSuccess(NearByRidingEntity o) {
                        handleResult(o);
                    }

                    @Override
                    public void onFailure(RetrofitException ex) {
                        loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                            @Override
                            public void onRetryClick() {
                                loadNextPage();
                            }
                        });
                    }

                    @Override
                    public void onTokenInvalid() {
                        super.onTokenInvalid();
                        loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                            @Override
                            public void onRetryClick() {
                                if (Utility.checkHasLogin()) {
                                    loadNextPage();
                                }else if (null != view){
                                    Utility.startLogin(view.getAttachedContext());
                                }
                            }
                        });
                    }

                    private void handleResult(NearByRidingEntity entity) {
                        if (null != view){
                            // page advances on every successful response, including an empty one.
                            page++;
                            if(null == entity || Check.isListNullOrEmpty(entity.getList())){
                                loadMoreSupport.setNoMore();
                            }else{
                                // Only a full page of 20 leaves room for more; anything shorter
                                // ends paging.
                                if(entity.getList().size() < 20){
                                    loadMoreSupport.setNoMore();
                                }else{
                                    loadMoreSupport.endLoadMore();
                                }
                                dataSet.addPeopleList(filterAfterLastUid(entity.getList()));
                            }
                        }

                    }
                });
        // Held with the presenter's other disposables rather than in searchDisposable, so
        // cancelSearch does not stop a page load.
        disposableHelper.addDisposable(disposable);
    }

    /**
     * With a wider total of 50 and a totalCount of 12, the view is given 38.
     */
    private void showSearchRange() {
        if(view != null && largerBean != null){
            int countDiff = largerBean.getTotalNums() - totalCount;
            view.setSearchRangeText(countDiff);
        }
    }

    /**
     * Records the camera and scale in a Ruler, then asks for a count over the current query
     * bounds. The snake_case keys are renamed to the camelCase names this endpoint takes. On
     * failure or a null body, largerBean is cleared.
     */
    private void loadLargerCount() {
        if (null == requestParams){
            buildQueryParams();
        }
        ruler = new Ruler(aMap.getCameraPosition(), aMap.getScalePerPixel());
        HashMap<String, String> params = new HashMap<>();
        params.put("lonLeft", requestParams.get("lon_left"));
        params.put("lonRight", requestParams.get("lon_right"));
        params.put("latTop", requestParams.get("lat_top"));
        params.put("latBottom", requestParams.get("lat_bottom"));

        // Stored in searchDisposable so resetSearch, resetLargerState and onDestroy can cancel it.
        searchDisposable = SearchApiManager.getApi()
                .getPeopleLargerCount(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(
                        new CommonRetrofitSubscriber<MapPeopleLargerBean>() {
                            @Override
                            protected boolean needInterceptFailureMsg(int cancelCode) {
                                return true;
                            }

                            @Override
                            public void onSuccess(MapPeopleLargerBean o) {
                                handleLargerBean(o);
                            }

                            @Override
                            public void onFailure(RetrofitException ex) {
                                super.onFailure(ex);
                                largerBean = null;
                            }

                            private void handleLargerBean(MapPeopleLargerBean largerBean) {
                                if (null == view || null == largerBean) {
                                    MapSearchPeoplePresenter.this.largerBean = null;
                                }else{
                                    // A wider count of 50 against a totalCount of 12 is kept and
                                    // shown. A count equal to or below totalCount adds nothing and
                                    // is dropped.
                                    if(largerBean.getTotalNums() > totalCount){
                                        MapSearchPeoplePresenter.this.largerBean = largerBean;
                                        showSearchRange();
                                    }else{
                                        MapSearchPeoplePresenter.this.largerBean = null;
                                    }
                                }
                            }
                        }
                );
    }

    /**
     * Called when the view's search animation ends. If the wider-area count has not arrived or was
     * dropped, the search ends here. A count arriving later is shown by handleLargerBean instead.
     */
    public void searchAnimationEnd() {
        if (null == view) return;
        if (null == largerBean) {
            view.setSearchEnd();
        }else{
            showSearchRange();
        }
    }

    /**
     * Removes the pressed marker and redraws the rider with the normal layout. The new marker
     * appears only when its avatar load ends, and is skipped if a new search began meanwhile.
     */
    private void removeSelectedMarker() {
        if (null != selectedMarker) {
            RindingUserEntity selectedEntity = (RindingUserEntity) selectedMarker.getObject();
            selectedMarker.remove();
            selectedEntity.isSelected = false;
            loadMarkerIcon(selectedEntity);
        }
    }

    /**
     * Clicking an unselected rider swaps the old pressed marker back to normal, then replaces the
     * clicked marker with a pressed one. For other riders the list opens and scrolls to that
     * rider's row. Clicking the already selected marker only reopens and scrolls the list.
     */
    public void onMarkClick(Marker marker) {
        RindingUserEntity riderInfo = (RindingUserEntity) marker.getObject();
        MotorLogManager.track("A_300910254",
                Pair.create("userid", String.valueOf(riderInfo.uid))
        );
        if (!riderInfo.isSelected) {
            removeSelectedMarker();
            marker.remove();
            riderInfo.isSelected = true;
            loadMarkerIcon(riderInfo);
        }
        // The list is not opened for the logged-in user's own marker.
        if (view != null && userInfo.getUid() != riderInfo.uid) {
            view.openList();
            // The scroll waits 100 ms after openList. getPeopleIndexInAll turns the rider index
            // into an adapter position.
            addDisposable(
                    Observable
                            .just(riderInfo.index)
                            .delay(100, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer riderIndex) throws Exception {
                                            layoutManager.scrollToPositionWithOffset(
                                                    dataSet.getPeopleIndexInAll(riderIndex),
                                                    0
                                            );
                                            dataSet.notifyChanged();
                                        }
                                    }
                            )
            );
        }
    }

    /**
     * 发消息打招呼
     */
    private void sayHello2(MapSearchPeopleVO2 entity){
        // Nothing happens without a view or an entity. A guest is sent to login instead of
        // greeting.
        if(null == view || null == entity){
            return;
        }
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(view.getAttachedContext());
            return;
        }
        // The row, the list refresh and the success toast are all updated before the request is
        // sent. The response itself is not read here.
        entity.setHello(true);

        dataSet.notifyChanged();

        CenterToast.showToastPicHook(R.string.hm_say_hello_success);
        addDisposable(SearchApiManager.getApi()
                .sayHello(String.valueOf(userInfo.getUid()), String.valueOf(entity.getAuthorId()))
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Void>() {
                    @Override
                    protected boolean needInterceptFailureMsg(int cancelCode) {
                        return true;
                    }
                }));
    }

    /**
     * On permission, the camera moves to a fresh fix and userLocation is set for the next search;
     * no search starts here. Denial adds nothing beyond what requestLocationPermission does.
     */
    public void onLocationClick() {
        MotorLogManager.track("A_300910252");
        requestLocationPermission(new PermissionCallback() {
            @Override
            public void onGranted3() {
                LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
                    @Override
                    public void onLocationResult(AMapLocation location) {
                        userLocation = new LatLng(location.getLatitude(), location.getLongitude());
                        aMap.moveCamera(CameraUpdateFactory.newLatLng(userLocation));
                    }
                });
            }

            @Override
            public void onDenied3() {
            }
        });
    }

    /**
     * Snapshot of the camera position and the metres-per-pixel scale taken when the wider-area
     * query started.
     */
    static public class Ruler {
        private final CameraPosition cameraPosition;
        private final float scalePerPixel;

        Ruler(CameraPosition cameraPosition, float scalePerPixel) {
            this.cameraPosition = cameraPosition;
            this.scalePerPixel = scalePerPixel;
        }
    }

    /**
     * Clears the wider-area result and its snapshot, cancels a pending count query, and tells the
     * view the search has ended.
     */
    private void resetLargerState() {
        largerBean = null;
        ruler = null;
        cancelSearch();
        if (null != view) {
            view.setSearchEnd();
        }
    }

    /**
     * Acts only while a ruler exists and a wider-area result is held or its query is still
     * running. It resets when the camera target has moved more than 10000 metres from the
     * snapshot. It also resets when the map ruler length has changed by more than 10000 metres;
     * for example, a ruler going from 5000 to 20000 differs by 15000 and resets.
     */
    public void onMapChangeFinished(@NonNull CameraPosition newCameraPosition, float scalePerPixel, int screenWidth) {
        if (null != ruler && (null != largerBean || (null != searchDisposable && !searchDisposable.isDisposed()))) {
            float diffDistance = AMapUtils.calculateLineDistance(ruler.cameraPosition.target, newCameraPosition.target);
            // 移动距离过大
            if (diffDistance > 10000) {
                resetLargerState();
                return;
            }
            int mapRulerMeter = MapUtil.getMapRulerMeter(ruler.scalePerPixel, screenWidth);
            int mapRulerMeterNew = MapUtil.getMapRulerMeter(scalePerPixel, screenWidth);
            if (Math.abs(mapRulerMeterNew - mapRulerMeter) > 10000) {
                resetLargerState();
            }
        }
    }

    /**
     * The default label sits above the unknown case, so any unlisted value gets the unknown-gender
     * icon.
     */
    private int genderIcon(@GenderTag.GenderInt int gender){
        switch (gender){
            case GenderTag.GENDER_MALE_INT:
                return R.drawable.ditutouxiang_74;
            case GenderTag.GENDER_FEMALE_INT:
                return R.drawable.ditutouxiang_nv_74;
            default:
            case GenderTag.GENDER_UNKNOWN_INT:
                return R.drawable.ditutouxiang_no_74;
        }
    }

    /**
     * Claims only results carrying locationRequestCode, and returns true without acting on them.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data){
        return requestCode == locationRequestCode;
    }

    /**
     * Result of requestLocationPermission. It is implemented only by onLocationClick, whose denial
     * branch is empty.
     */
    private interface PermissionCallback {
        void onGranted3();
        void onDenied3();
    }
}
