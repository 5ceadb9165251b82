/*
 * Keeps one process-wide LocationCache and refreshes it from AMap location fixes. The lazily
 * created singleton loads the newest LitePal LocationCache row at construction, or starts from a
 * new LocationCache when there is none or the read throws. getLocationOnce runs a one-shot
 * high-accuracy request and passes each successful fix to the cache's updateFromLocation before
 * notifying the listener; setLatestLocationCacheByRiding feeds riding fixes into the same object.
 * Readers treat the cache as present only when its createTime is positive, and
 * getCacheUserLocation falls back to DEFAULT_LAT_LNG otherwise.
 */
package com.ralrarix.motorfans.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.ralrarix.motorfans.entity.base.LocationCache;
import com.ralrarix.motorfans.util.callback.GetLocationListener;
import com.zenderen.android.log.L;
import com.zenderen.android.util.ApplicationContext;

import org.litepal.LitePal;

/**
 * 定位与定位缓存。缓存（LocationCache，存在数据库里）每次定位成功后更新，启动后从数据库取回最后一条。
 */
public class LocationManager {

    private static final String TAG = "LocationManager";
    /**
     * 没有任何定位缓存时使用的位置（北京）
     */
    private static final LatLng DEFAULT_LAT_LNG = new LatLng(39.904989, 116.405285);

    /**
     * volatile so that the double-checked locking in getInstance never lets another thread see a
     * reference to a partly constructed instance.
     */
    private static volatile LocationManager instance;

    private LocationCache locationCache;

    public static LocationManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    private LocationManager() {
        LocationCache last = null;
        try {
            // Any failure while reading the database is logged and treated as having no cache, so
            // construction never throws from here.
            last = LitePal.findLast(LocationCache.class);
        } catch (Exception e) {
            L.e(TAG, "load location cache: " + e.getMessage());
        }
        // locationCache is never null after this point, so the other methods call it without
        // checks.
        locationCache = last != null ? last : new LocationCache();
    }

    /**
     * 是否有过一次成功的定位
     */
    public boolean haveCache() {
        // A positive createTime is the only sign of a previous fix; zero or a negative value
        // counts as no cache.
        return locationCache.getCreateTime() > 0;
    }

    public LocationCache getLocationCache() {
        return locationCache;
    }

    /**
     * 最近一次定位的经纬度；没有定位过时为 null
     */
    public LatLng getLatestLatLngFromCache() {
        // Returns null rather than the default position, so callers can tell "never located" apart
        // from a real fix.
        return haveCache() ? locationCache.getLatLng() : null;
    }

    /**
     * 最近一次定位的经纬度；没有定位过时为默认位置
     */
    public static LatLng getCacheUserLocation() {
        LatLng latLng = getInstance().getLatestLatLngFromCache();
        return latLng == null ? DEFAULT_LAT_LNG : latLng;
    }

    /**
     * 骑行中的定位也用来更新缓存
     */
    public void setLatestLocationCacheByRiding(AMapLocation location) {
        locationCache.updateFromLocation(location);
    }

    /**
     * 定位一次：成功时更新缓存并回调 onLocationResult，失败时回调 onFailed(错误码)
     */
    public void getLocationOnce(final GetLocationListener listener) {
        final AMapLocationClient client;
        try {
            // If the client cannot be created, the listener gets onFailed(-1) synchronously and no
            // request is started.
            client = new AMapLocationClient(ApplicationContext.getApplicationContext());
        } catch (Exception e) {
            L.e(TAG, "location client: " + e.getMessage());
            if (listener != null) {
                listener.onFailed(-1);
            }
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Once mode makes the client deliver a single result, which is why the callback below
        // destroys it on the first call.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The client is destroyed before the result is handled, so it is released on the
                // success path and on the failure path alike.
                client.onDestroy();
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    locationCache.updateFromLocation(aMapLocation);
                    if (listener != null) {
                        listener.onLocationResult(aMapLocation);
                    }
                } else {
                    // A null location is reported as -1, the same code used when the client cannot
                    // be created.
                    int code = aMapLocation == null ? -1 : aMapLocation.getErrorCode();
                    L.e(TAG, "location failed: " + code);
                    if (listener != null) {
                        listener.onFailed(code);
                    }
                }
            }
        });
        // The option and listener are set before starting, so the first result reaches the
        // callback above.
        client.startLocation();
    }
}
