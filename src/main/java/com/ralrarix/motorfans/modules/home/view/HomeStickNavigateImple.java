/*
 * Turns taps on the home shortcut grid into screen launches from the held Context, with one method
 * per destination. navigateDetail is the entry point. It maps a type string to one of these
 * methods and records a tracking event with the tag. Brand entries use a separate event id and
 * pass the brand id and tag on. The follow screen requires a login, and the nearby-user screen
 * gets the last cached location.
 */
package com.ralrarix.motorfans.modules.home.view;

import android.content.Context;
import android.util.Pair;

import com.amap.api.maps.model.LatLng;
import com.ralrarix.motorfans.cars.MotorAgencyListActivity;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.map.MapSearchPeopleActivity;
import com.ralrarix.motorfans.modules.carbarn.brand.MotorFilterByBrandActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CompareSelectActivity;
import com.ralrarix.motorfans.modules.carbarn.hot.HotMotorListActivity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.LocationManager;

public class HomeStickNavigateImple implements IStickNavigate {
    Context context;

    public HomeStickNavigateImple(Context context) {
        this.context = context;
    }

    @Override
    public void navigateHotCarActivity() {
        HotMotorListActivity.newInstance(context);
    }

    @Override
    public void navigateCompareCarActivity() {
        CompareSelectActivity.newInstance(context);
    }

    @Override
    public void navigateFollowActivity() {
        // Without a login, the user is sent to the login screen instead of the follow list.
        if(Utility.checkHasLogin()){
            WebActivityStarter.startMyAttention(context);
        }else {
            Utility.startLogin(context);
        }

    }

    @Override
    public void navigateAgencyActivity() {
        LocationManager
                .getInstance()
                .getLatestLatLngFromCache();

        MotorAgencyListActivity.newInstance(context);
    }

    @Override
    public void navigateNearUserActivity() {
        // Uses only the cached location without requesting a new one, and passes on whatever the
        // cache holds.
        LatLng latLng = LocationManager
                .getInstance()
                .getLatestLatLngFromCache();
        MapSearchPeopleActivity.newInstance(context, latLng);
    }

    @Override
    public void navigateCarBrandActivity(String typeId, String typeName) {
        // typeId must be a decimal integer string: "12" gives 12, while null or "abc" throws
        // NumberFormatException.
        MotorFilterByBrandActivity.startActivity(context, Integer.valueOf(typeId), typeName);
    }

    @Override
    public void navigateDetail(String type, String tag, String brandId) {
        // Matching is exact and case-sensitive, and "type_AGENCY" ends in upper case. An unknown
        // type does nothing, and a null type throws NullPointerException. Navigation runs before
        // tracking, so a launch that throws skips the tracking event.
        switch (type){
            case "type_hot":
                navigateHotCarActivity();
                MotorLogManager.track("A_10065000833", new Pair<String,String>("tag", tag));
                break;
            case "type_pk":
                navigateCompareCarActivity();
                MotorLogManager.track("A_10065000833", new Pair<String,String>("tag", tag));
                break;
            case "type_follow":
                navigateFollowActivity();
                MotorLogManager.track("A_10065000833", new Pair<String,String>("tag", tag));
                break;
            case "type_AGENCY":
                navigateAgencyActivity();
                MotorLogManager.track("A_10065000833", new Pair<String,String>("tag", tag));
                break;
            case "type_near_user":
                navigateNearUserActivity();
                MotorLogManager.track("A_10065000833", new Pair<String,String>("tag", tag));
                break;
            case "type_car":
                navigateCarBrandActivity(brandId, tag);
                MotorLogManager.track("A_10065000834", new Pair<String,String>("tag", tag));
                break;
            default:
                break;
        }
    }
}
