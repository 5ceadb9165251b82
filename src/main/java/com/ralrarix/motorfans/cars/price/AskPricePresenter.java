/*
 * Drives the ask-price screen. It finds a city and coordinates, from saved preferences or else the
 * location cache, then loads up to 100 dealer shops for a brand, preselects the first three and
 * posts the inquiry with their ids. cityName, province, longitude and latitude are shared state:
 * fetchLastSelectLoaction or startLbs sets them and both request methods read them, so one of
 * those must run first. checkedShopIds is filled by fetchAgencyDatas and read by updateAskDatas.
 * Results reach the view only while it is non-null.
 */
package com.ralrarix.motorfans.cars.price;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.base.LocationCache;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskPricePresenter extends BasePresenter<AskPriceContact.View> implements AskPriceContact.Presenter {
    /**
     * Ids of the shops preselected by markAgencies, rebuilt on each agency load and joined into
     * the shopIds parameter.
     */
    ArrayList<String> checkedShopIds = new ArrayList<>();
    /**
     * These stay null until startLbs runs. fetchLastSelectLoaction skips startLbs when a saved
     * city or province exists, and lon and lat are then left out of the agency query.
     */
    String longitude, latitude;
    String cityName;
    String province;

    public AskPricePresenter(@NonNull AskPriceContact.View view) {
        super(view);
    }

    @Override
    public void startLbs() {
        LocationCache locationCache = LocationManager.getInstance().getLocationCache();
        longitude = String.valueOf(locationCache.getLongitude());
        latitude = String.valueOf(locationCache.getLatitude());
        cityName = locationCache.getCityName();
        province = locationCache.getProvince();
        if (view != null) view.displayCityInfo(cityName);
    }

    @Override
    public void updateAskDatas(Map<String, String> params) {
        // When no city is known, the province goes out under the cityName key, and whatever
        // province holds is sent even if it is empty too.
        if (TextUtils.isEmpty(cityName)) {
            params.put("cityName", province);
        } else {
            params.put("cityName", cityName);
        }

        // userInfo is read directly, so a user must be held before an inquiry is submitted.
        params.put("autherid", IUserInfoHolder.userInfo.getUid() + "");
        // This is an empty string when no shops are preselected, for example before any agency
        // load has succeeded.
        params.put("shopIds", getShoIds());
        addDisposable(AskApi.Factory.getInstance()
                .updateAskInfo(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<AskResultEntity>>() {

                    @Override
                    public void onSuccess(List<AskResultEntity> askResultEntityList) {
                        super.onSuccess(askResultEntityList);
                        if (view != null) {
                            view.onAskResult(true, askResultEntityList);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull RetrofitException e) {
                        super.onFailure(e);
                        if (view != null) {
                            view.onAskResult(false, null);
                        }
                    }

                    // An invalid token closes the loading dialog and opens login instead of
                    // reporting a result through onAskResult.
                    @Override
                    public void onTokenInvalid() {
                        super.onTokenInvalid();
                        view.dismissLoadingDialog();
                        Utility.startLogin(view.getAttachedContext());
                    }
                }));
    }

    @Override
    public void fetchAgencyDatas(String brandId) {
        Map<String, String> params = new HashMap<>();
        params.put("rows", "100");
        params.put("page", String.valueOf(1));

        // type is 1 when a city name is sent and 2 when the province takes its place.
        if (TextUtils.isEmpty(cityName)) {
            params.put("cityName", province);
            params.put("type", String.valueOf(2));
        } else {
            params.put("cityName", cityName);
            params.put("type", String.valueOf(1));
        }

        params.put("brandId", brandId);

        // String.valueOf on the cached doubles never gives an empty string, so these keys are
        // skipped only while the fields are still null.
        if (!TextUtils.isEmpty(longitude)) {
            params.put("lon", longitude);
        }
        if (!TextUtils.isEmpty(latitude)) {
            params.put("lat", latitude);
        }
        addDisposable(AskApi.Factory.getInstance().getAgencyList(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<Agency>>() {
                    @Override
                    public void onSuccess(List<Agency> agencys) {
                        super.onSuccess(agencys);
                        if (view != null) {
                            // markAgencies changes the received list in place and also fills
                            // checkedShopIds before the view sees the list.
                            view.displayAgencyDatas(markAgencies(agencys));
                        }
                    }
                }));
    }

    // The first three agencies are checked by default; all are displayed
    private List<Agency> markAgencies(List<Agency> agencies) {
        // Clearing first means an empty or null result leaves no shop selected. For example, with
        // five agencies, indices 0 to 2 are checked and their ids recorded, 3 and 4 are unchecked,
        // and all five are marked for display.
        checkedShopIds.clear();
        if (Check.isListNullOrEmpty(agencies)) {
            // Null or empty input gives a fresh empty list, so the view never receives null.
            return new ArrayList<>();
        }
        for (int i = 0; i < agencies.size(); i++) {
            if (i < 3) {
                agencies.get(i).setCheck(true);
                checkedShopIds.add(String.valueOf(agencies.get(i).shopId));
            } else {
                agencies.get(i).setCheck(false);
            }

            agencies.get(i).setDisplay(true);
        }
        return agencies;
    }

    /**
     * Joins the checked ids with commas and no spaces: [12, 7, 30] gives "12,7,30", with no comma
     * before the first id.
     */
    public String getShoIds() {
        if (checkedShopIds.size() == 0) return "";
        StringBuilder shopIds = new StringBuilder();

        for (int i = 0; i < checkedShopIds.size(); i++) {
            if (i == 0) {
                shopIds.append(checkedShopIds.get(i));
            } else {
                shopIds.append(",");
                shopIds.append(checkedShopIds.get(i));
            }
        }
        return shopIds.toString();
    }

    /**
     * The saved city wins over the saved province for display, and only when both are empty does
     * it fall back to the location cache through startLbs. The saved values overwrite cityName and
     * province, which the request methods then use.
     */
    public void fetchLastSelectLoaction() {//优先使用上次选择的地址
        cityName = SharePrefrenceUtil.getInstance().read("m_s_c", "");
        province = SharePrefrenceUtil.getInstance().read("m_s_p", "");
        if (TextUtils.isEmpty(cityName) && TextUtils.isEmpty(province)) {
            startLbs();
        } else {
            if (!TextUtils.isEmpty(cityName)) {
                if (view != null) {
                    view.displayCityInfo(cityName);
                }
            } else {
                if (view != null) {
                    view.displayCityInfo(province);
                }
            }

        }
    }
}
