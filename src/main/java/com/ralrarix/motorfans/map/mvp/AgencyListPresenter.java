/*
 * Drives a paged, location-filtered list of agencies shown in a RecyclerView. initRecyclerView
 * must run first: it builds the Pandora data set, the adapter and the LoadMoreSupport that
 * requestList and its callbacks use. firstVisible and resetLocation set page to 1, then either
 * show a location name on the view or, when no name is set, call requestList; resetServiceType
 * requests at once, and reaching the list end requests the next page. Each response replaces the
 * rows on page 1 and appends otherwise, and page advances only after a full page of 50. User
 * actions are also sent as tracking events.
 */
package com.ralrarix.motorfans.map.mvp;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import com.amap.api.maps.model.LatLng;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.ui.StateView;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.burylog.home.BP_ServiceList;
import com.ralrarix.motorfans.cars.adapter.MotorAgencyVH2;
import com.ralrarix.motorfans.cars.adapter.MotorAgencyVO2;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.entity.base.LocationCache;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.map.MapAgencyActivity;
import com.ralrarix.motorfans.map.MapConst;
import com.ralrarix.motorfans.map.api.SearchApiManager;
import com.ralrarix.motorfans.map.vo.MapAgencyVO;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.address.vovh.ChooseAddressVO2Impl;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;

import java.util.ArrayList;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

@BP_ServiceList
public class AgencyListPresenter extends BasePresenter<AgencyListContract.View> {
    private RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> adapter;
    private PandoraRealRvDataSet<DataSet.Data> dataSet;
    /**
     * 1-based number of the next page to request; reset to 1 by each location or type change and
     * raised only after a full page arrives.
     */
    private int page;
    private LoadMoreSupport loadMoreSupport;
    /**
     * Sent as the request limit and also used to spot the last page: a response shorter than this
     * ends loading more.
     */
    private final int pageLimit = 50;
    /**
     * Sent as lon/lat in every request; they stay 0.0 until firstVisible copies them from the
     * location cache.
     */
    private double longitude;
    private double latitude;
    private String cityName;
    private String provinceName;
    @MapConst.LocusType
    private int serviceType;
    /**
     * Only passed to the map screen; the list request uses latitude and longitude instead.
     */
    private LatLng latLng;

    public AgencyListPresenter(@NonNull AgencyListContract.View view, String province, String city, LatLng latLng) {
        super(view);
        page = 1;
        trackCodes = new TrackCodes();
        this.provinceName = province;
        this.cityName = city;
        this.latLng = latLng;
        // trackCodes is assigned just above because the field is declared at the end of the class
        // and would still be null here.
        MotorLogManager.track(trackCodes.pageCode);
        serviceType = 7;
    }

    private void setupAdapter() {
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        // serviceType is passed by value here, so a later resetServiceType changes the request's
        // type but not the value this creator received.
        dataSet.registerDVRelation(Agency.class, new MotorAgencyVH2.Creator(new MotorAgencyVH2.ItemInteract() {
            @Override
            public String getCurrentCity() {
                return "";
            }


            @Override
            public void onAllCheckLegal(MotorAgencyVO2 model) {

            }

            @Override
            public void onCallClick(MotorAgencyVO2 model) {

            }

            @Override
            public void onItemClick(MotorAgencyVO2 model) {
                // Item and phone clicks only send tracking events carrying the shop id; nothing
                // else happens here.
                MotorLogManager.track(trackCodes.itemClickCode,
                        Pair.create("id", String.valueOf(model.getShopId())));

            }

            @Override
            public void onPhoneClick(MotorAgencyVO2 model) {
                MotorLogManager.track(trackCodes.phoneClickCode,
                        Pair.create("id", String.valueOf(model.getShopId())));


            }
        }, serviceType));
        adapter = new RvAdapter2<>(dataSet);
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
    }

    public void requestList() {
        // Starting over from page 1 resets the load-more footer first; this dereferences
        // loadMoreSupport, so initRecyclerView must already have run.
        if (page == 1) loadMoreSupport.reset();
        ArrayMap<String, String> map = new ArrayMap<>();
        // The author id is sent only for a positive uid.
        if (IUserInfoHolder.userInfo.getUid() > 0)
            map.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        map.put("type", String.valueOf(serviceType));
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(pageLimit));
        // Empty names are left out, so an all-city choice, which sets cityName to "", sends only
        // the province.
        if (!TextUtils.isEmpty(cityName)) {
            map.put("cityName", cityName);
        }
        if (!TextUtils.isEmpty(provinceName)) {
            map.put("provinceName", provinceName);
        }
        map.put("lon", String.valueOf(longitude));
        map.put("lat", String.valueOf(latitude));
        addDisposable(
                SearchApiManager.getApi().fetchServiceList(map)
                        .compose(RxSchedulers.applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber() {
                            @Override
                            public void onSuccess(Object data) {
                                handleAgencyList((MapAgencyVO) data);
                            }

                            @Override
                            protected void onStart() {
                                super.onStart();
                            }

                            @Override
                            protected boolean needInterceptFailureMsg(int code) {
                                // Returns true for every failure code.
                                return true;
                            }

                            @Override
                            public void onFailure(RetrofitException exception) {
                                super.onFailure(exception);
                                if (null != view) {
                                    view.dismissLoadingDialog();
                                }
                                // 第一页加载失败
                                if (1 == page && null != view) {
                                    dataSet.clearAllData();
                                    view.showErrorView(new StateView.OnRetryClickListener() {
                                        @Override
                                        public void onRetryClick() {
                                            requestList();
                                        }
                                    });
                                } else {
                                    loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                                        @Override
                                        public void onRetryClick() {
                                            requestList();
                                        }
                                    });
                                }
                            }

                            public void handleAgencyList(MapAgencyVO vo) {
                                if (null == view) {
                                    return;
                                }
                                view.dismissLoadingDialog();
                                // Page 1 replaces the list, so rows from an earlier location or
                                // type are dropped even when the new result is empty.
                                if (1 == page) {
                                    dataSet.clearAllData();
                                }
                                if (null != vo && !Check.isListNullOrEmpty(vo.getAgencyList())) {
                                    if (page == 1) {
                                        view.dismissStateView();
                                        view.notifyRecyclerScroll2Top();
                                    }
                                    dataSet.addAll(new ArrayList<>(vo.getAgencyList()));
                                    // Example: 50 rows means more may exist, so page goes from 1
                                    // to 2 and loading more stays open; 37 rows ends loading and
                                    // page stays put.
                                    if (vo.getAgencyList().size() < pageLimit) {
                                        loadMoreSupport.setNoMore();
                                    } else {
                                        loadMoreSupport.endLoadMore();
                                        page++;
                                    }
                                } else {
                                    // No rows on page 1 shows the empty view; on a later page it
                                    // only ends loading more.
                                    if (page == 1) {
                                        view.showEmptyView();
                                    } else {
                                        loadMoreSupport.setNoMore();
                                    }
                                }
                            }
                        }));
    }


    public void initRecyclerView(RecyclerView rv) {
        // With no view this returns before setupAdapter, leaving dataSet, adapter and
        // loadMoreSupport unset.
        if (null == view) {
            return;
        }

        setupAdapter();

        LinearLayoutManager llm = new LinearLayoutManager(view.getAttachedContext());
        // The list adapter is wrapped in a HeaderFooterAdapter, and the RecyclerView below gets
        // LoadMoreSupport's adapter rather than the inner one.
        loadMoreSupport = LoadMoreSupport.attachedTo(rv).withAdapter(
                new HeaderFooterAdapter(adapter)
        );
        rv.setLayoutManager(llm);
        rv.setItemAnimator(null);
        rv.setAdapter(loadMoreSupport.getAdapter());
        rv.addItemDecoration(Divider.generalRvDividerM14(view.getAttachedContext(), 1));
        // Reaching the list end requests whatever page handleAgencyList last advanced to.
        loadMoreSupport.setOnLoadMoreListener(
                new LoadMoreSupport.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        requestList();
                    }
                }
        );
    }

    public void firstVisible() {
        // Runs before page is reset, so the loading view shows only when page is already 1, as on
        // the first call after construction.
        showLoadingIfFirstPage();
        LocationCache locationCache = LocationManager.getInstance().getLocationCache();
        latitude = locationCache.getLatitude();
        longitude = locationCache.getLongitude();
        page = 1;

        refreshLocationDisplay();
    }

    /**
     * 点击地图事件
     */
    public void onMapImageClick() {
        if (null == view) {
            return;
        }
        MotorLogManager.track(trackCodes.mapClickCode);
        // Opens the map at the stored latLng, which resetLocation may have replaced.
        MapAgencyActivity.newInstance(view.getAttachedContext(), latLng, MapConst.TYPE_SERVICE);
    }

    public void resetLocation(ChooseAddressVO2Impl pro, ChooseAddressVO2Impl city) {
        page = 1;
        this.provinceName = pro.getName();
        this.cityName = city.isAllCity() ? "" : city.getName();
        latLng = city.getLatLng();
        // When the city has no coordinates, the province's are used.
        if(null == latLng){
            latLng = pro.getLatLng();
        }
        // The dialog is dismissed by the request's success or failure handler once the list loads.
        view.showLoadingDialog();

        refreshLocationDisplay();
    }

    private void showLoadingIfFirstPage() {
        if (page == 1 && null != view) {
            view.showLoadingView();
        }

    }

    /**
     * Unlike the location resets, this requests the list at once, and page 1 makes the response
     * replace the current rows.
     */
    public void resetServiceType(int type) {
        this.serviceType = type;
        page = 1;
        view.showLoadingDialog();
        requestList();
    }

    private void refreshLocationDisplay() {
        if (null == view) {
            return;
        }
        // The city name wins over the province name when both are set.
        if(!TextUtils.isEmpty(cityName)){
            view.displayLocation(cityName);
        }else if(!TextUtils.isEmpty(provinceName)){
            view.displayLocation(provinceName);
        }else{
            // Nothing to display, so displayLocation does not reload the list: reload it here.
            requestList();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 打点
    ///////////////////////////////////////////////////////////////////////////
    public void onBackPressed() {
        MotorLogManager.track(trackCodes.backClickCode);
    }

    /**
     * Tracking event codes sent through MotorLogManager: one page code and four action codes.
     */
    private class TrackCodes {

        String pageCode = "P_30210";
        String backClickCode = "A_30210000987";
        String mapClickCode = "A_30210000986";
        String phoneClickCode = "A_30210000988";
        String itemClickCode = "A_30210000989";
    }

    private TrackCodes trackCodes;
}
