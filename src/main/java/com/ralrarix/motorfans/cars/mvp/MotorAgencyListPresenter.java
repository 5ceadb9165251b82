/*
 * Builds agency search requests for the city, province and country scopes and passes the results
 * to the view. Each request puts the brand, goods, coordinate, paging and condition filters into a
 * string map, sends it to the same getAgencyList endpoint with a SEARCH_TYPE code, and registers
 * the subscription with addDisposable. The no-argument entry points read brandId, latLng and
 * page.page, so page and the needed city or province name must be set first. Goods and condition
 * filters apply to every later request.
 */
package com.ralrarix.motorfans.cars.mvp;

import android.text.TextUtils;
import android.util.Pair;

import com.amap.api.maps.model.LatLng;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.burylog.home.BP_MotorAgencyList;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.cars.constant.AgencyConditionType;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.common.base.vo.Pagination;
import com.ralrarix.motorfans.entity.base.LocationCache;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.LocationManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@BP_MotorAgencyList
public class MotorAgencyListPresenter extends BasePresenter<MotorAgencyListContract.View> implements MotorAgencyListContract.Presenter {
    /**
     * Only values above zero reach the request.
     */
    public int brandId = -1;
    /**
     * Not created here. The no-argument fetch methods read page.page, so this field must be
     * assigned before they are called.
     */
    public Pagination<Agency> page;
    public LatLng mSelectedLatLng;
    public String mProvinceName;
    public String mCityName;
    /**
     * Starts from getDefaultShangHai and is overwritten by the cached location when there is one.
     */
    public LatAndLonEntity latLng = LatAndLonEntity.getDefaultShangHai();

    private int goodsId;
    /**
     * Matched against AgencyConditionType.TRIAL_RUN and DISCOUNT; any other value adds no filter.
     */
    private int conditionType = 0;// 筛选条件，默认 0，无条件

    public MotorAgencyListPresenter(MotorAgencyListContract.View view) {
        super(view);
        MotorLogManager.track("P_30086");
        // Without a cache, the default coordinates stay. The cached city goes to latLng.location,
        // not mCityName.
        LocationCache cache = LocationManager.getInstance().getLocationCache();
        if (null != cache) {
            latLng.lat = cache.getLatitude();
            latLng.lon = cache.getLongitude();
            latLng.location = cache.getCityName();
        }
    }

    public void setBrandId(int brandId){
        this.brandId = brandId;
        MotorLogManager.track("A_30086001054", Pair.create("id",String.valueOf(brandId)),Pair.create("type","品牌"));
    }
    public void getAgencyListByCity() {
        getAgencyList(brandId, latLng.lat, latLng.lon, page.page);
    }

    @Override
    public void getAgencyList(int brandId, double lat, double lon, int page) {
        // A city search needs mCityName, which the caller must set separately.
        if (TextUtils.isEmpty(mCityName))
            return;
        // Zero or negative pages become page 1, e.g. page.page of 0 sends "page" = "1".
        if(page<=1){page=1;}
        Map<String, String> params = new HashMap<>();
        if (brandId > 0) {
            params.put("brandId", "" + brandId);
        }
        if (goodsId > 0)
            params.put("goodsId", String.valueOf(goodsId));
        params.put("cityName", mCityName);
        // Only positive coordinates are sent; zero or negative values leave out the key.
        if (lat > 0) {
            params.put("lat", "" + lat);
        }
        if (lon > 0) {
            params.put("lon", "" + lon);
        }
        params.put("page", "" + page);
        // The page size is fixed at 20.
        params.put("rows", "" + 20);
        params.put("type", String.valueOf(SEARCH_TYPE.TYPE_CITY));

        // The two conditions exclude each other, so at most one of trialRun and specialOffers is
        // sent.
        if (conditionType == AgencyConditionType.TRIAL_RUN) {
            params.put("trialRun", String.valueOf(1));
        } else if (conditionType == AgencyConditionType.DISCOUNT) {
            params.put("specialOffers", String.valueOf(1));
        }

        // subscribeWith returns the subscriber it is given, so the cast holds only while
        // CommonRetrofitSubscriber is a Disposable.
        this.addDisposable(
                (Disposable) CarportApiManager.getApi().getAgencyList(params)
                        .compose(RxSchedulers.<List<Agency>>applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber<List<Agency>>() {
                            @Override
                            public void onSuccess(List<Agency> result) {
                                onAgencyListLoaded(result);
                            }

                            private void onAgencyListLoaded(List<Agency> agencies) {
                                // Clears the loading or error state before the list is delivered.
                                view.dismissStateView();
                                view.onGetAgencyListSuccess(agencies);
                            }

                            @Override
                            public void onFailure(RetrofitException e) {
                                super.onFailure(e);
                                // Failures and stream errors both end in the same view callback.
                                view.onGetAgencyListFailure();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                view.onGetAgencyListFailure();
                            }
                        })
        );
    }

    public void getAgencyListInProvince() {
        getAgencyListInProvince(brandId, latLng.lat, latLng.lon, page.page);
    }

    public void getAgencyListInCountry() {
        // The country request is private and reachable only through this method.
        fetchAgencyListInCountry(brandId, latLng.lat, latLng.lon, page.page);
    }
    private void fetchAgencyListInCountry(int brandId, double lat, double lon, int page) {
        // A country search needs mProvinceName.
        if (TextUtils.isEmpty(mProvinceName))
            return;
        if (page <= 1) {
            page = 1;
        }
        Map<String, String> params = new HashMap<>();
        if (brandId > 0) {
            params.put("brandId", "" + brandId);
        }
        if (goodsId > 0)
            params.put("goodsId", String.valueOf(goodsId));
        // Both the city and out-of-city keys carry the province name here.
        params.put("cityName", mProvinceName);
        //外地
        params.put("outCityName", mProvinceName);

        if (lat > 0) {
            params.put("lat", "" + lat);
        }
        if (lon > 0) {
            params.put("lon", "" + lon);
        }

        if (conditionType == AgencyConditionType.TRIAL_RUN) {
            params.put("trialRun", String.valueOf(1));
        } else if (conditionType == AgencyConditionType.DISCOUNT) {
            params.put("specialOffers", String.valueOf(1));
        }

        params.put("page", "" + page);
        params.put("rows", "" + 20);
        // Type 0 marks the country scope.
        params.put("type", String.valueOf(SEARCH_TYPE.TYPE_COUNTRY));

        this.addDisposable(
                (Disposable) CarportApiManager.getApi().getAgencyList(params)
                        .compose(RxSchedulers.<List<Agency>>applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber<List<Agency>>() {
                            @Override
                            public void onSuccess(List<Agency> result) {
                                onCountryAgencyLoaded(result);
                            }
                            private void onCountryAgencyLoaded(List<Agency> list) {
                                // Skips delivery when the view has already detached.
                                if (null != view) {
                                    view.onGetAgencyInCountrySuccess(list);
                                }
                            }

                            @Override
                            public void onFailure(RetrofitException e) {
                                super.onFailure(e);
                                if (null != view) {
                                    view.onGetCountryListFailure();
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (null != view) {
                                    view.onGetCountryListFailure();
                                }
                            }
                        })
        );
    }

    @Override
    public void getAgencyListInProvince(int brandId, double lat, double lon, int page) {
        // A province search needs mProvinceName.
        if (TextUtils.isEmpty(mProvinceName))
            return;
        if(page<=1){page=1;}
        Map<String, String> params = new HashMap<>();
        if (brandId > 0) {
            params.put("brandId", "" + brandId);
        }
        if (goodsId > 0)
            params.put("goodsId", String.valueOf(goodsId));
        params.put("cityName", mProvinceName);

        //外地
        if (!TextUtils.isEmpty(mCityName)){
            // Adds the current city as outCityName only when one is set; cityName carries the
            // province.
            params.put("outCityName", mCityName);
        }
        if (lat > 0) {
            params.put("lat", "" + lat);
        }
        if (lon > 0) {
            params.put("lon", "" + lon);
        }
        params.put("page", "" + page);
        params.put("rows", "" + 20);
        // Type 2 marks the province scope.
        params.put("type", String.valueOf(SEARCH_TYPE.TYPE_PROVINCE));

        if (conditionType == AgencyConditionType.TRIAL_RUN) {
            params.put("trialRun", String.valueOf(1));
        } else if (conditionType == AgencyConditionType.DISCOUNT) {
            params.put("specialOffers", String.valueOf(1));
        }

        this.addDisposable(
                (Disposable) CarportApiManager.getApi().getAgencyList(params)
                        .compose(RxSchedulers.<List<Agency>>applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber<List<Agency>>() {
                            @Override
                            public void onSuccess(List<Agency> result) {
                                onProvinceAgencyLoaded(result);
                            }

                            private void onProvinceAgencyLoaded(List<Agency> agencies) {
                                if (null != view) {
                                    view.onGetAgencyInProvinceSuccess(agencies);
                                }
                            }

                            @Override
                            public void onFailure(RetrofitException e) {
                                super.onFailure(e);
                                if (null != view) {
                                    view.onGetProvinceListFailure();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (null != view) {
                                    view.onGetProvinceListFailure();
                                }
                            }
                        })
        );
    }

    public void setConditionType(int condition) {
        // Read at request time, so it affects only requests made after it is set.
        this.conditionType = condition;
    }

    public void setGoodsId(int goodsId) {
        // Only values above zero are sent as goodsId.
        this.goodsId = goodsId;
    }

    /**
     * Annotation type used as a holder for int constants; each value is sent as the "type"
     * parameter.
     */
    public @interface SEARCH_TYPE {
        //国内
        int TYPE_COUNTRY = 0;
        int TYPE_CITY = 1;
        //外地常驻
        int TYPE_PROVINCE = 2;

    }
}
