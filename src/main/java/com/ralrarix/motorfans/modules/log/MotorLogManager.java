/*
 * Static entry point for event tracking that forwards each event to EventManager together with the
 * current user id. Every track call goes through getInstance, which first refreshes the shared
 * temporary entity in MemoryInfo with the user id, the cached location when there is one, and a
 * channel string, so these values are current before the event is recorded. The updateLog
 * overloads are synchronized on the single instance, which is created eagerly.
 */
package com.ralrarix.motorfans.modules.log;

import android.text.TextUtils;
import android.util.Pair;

import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.entity.base.LocationCache;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.util.LocationManager;
import com.meituan.android.walle.WalleChannelReader;
import com.milero.log.EventManager;
import com.milero.log.MemoryInfo;

import java.util.List;

/**
 * 对{@link EventManager}的封装,
 * 额外功能：每次获取实例时填充【暂存实体】的用户、定位和渠道参数
 */
public class MotorLogManager {

    private static final String TAG = "MotorLogManager";

    public static void track(String id) {
        getInstance().updateLog(id);
    }

    /**
     * @param params new Pair("level1","主页"), ...
     */
    @SafeVarargs
    public static void track(String id, Pair<String, String>... params) {
        getInstance().updateLog(id, params);
    }

    public static void track(String id, List<Pair<String, String>> params) {
        getInstance().updateLog(id, params);
    }

    /**
     * Created when the class loads, so getInstance never returns null and needs no lazy locking.
     */
    private static MotorLogManager instance = new MotorLogManager();


    public static MotorLogManager getInstance() {
        fillTempEntity();
        return instance;
    }

    /**
     * 填充【暂存实体】
     */
    private static void fillTempEntity() {
        MemoryInfo.getInstance().getTempEntity().setUid(String.valueOf(IUserInfoHolder.userInfo.getUid()));
        // Location fields are overwritten only when a cache exists; otherwise the values from an
        // earlier call stay in place.
        if(LocationManager.getInstance().haveCache()){
            LocationCache locationCache = LocationManager.getInstance().getLocationCache();
            MemoryInfo.getInstance().getTempEntity().setLat(String.valueOf(locationCache.getLatitude()));
            MemoryInfo.getInstance().getTempEntity().setLon(String.valueOf(locationCache.getLongitude()));
            MemoryInfo.getInstance().getTempEntity().setAddress(locationCache.getAddress());
            MemoryInfo.getInstance().getTempEntity().setAreacode(locationCache.getCityCode());
        }

        // The channel is read only while the stored value is empty, so later calls skip the read.
        // Walle returns the given default "local" when the package carries no channel, and the
        // stored value then becomes local+ followed by the package name.
        if (TextUtils.isEmpty(MemoryInfo.getInstance().getTempEntity().getChannel())) {
            String channel = WalleChannelReader.getChannel(ApplicationContext.getApplicationContext(), "local");
            MemoryInfo.getInstance().getTempEntity().setChannel(channel+"+"+ApplicationContext.application.getPackageName());
        }
    }

    public synchronized void updateLog(String id) {
        updateLog(id, null, null);
    }

    @Deprecated
    public synchronized void updateLog(String id, String[] level, String[] info) {
        EventManager.getInstance().updateLogStrs(id, String.valueOf(IUserInfoHolder.userInfo.getUid()), level, info);
    }


    @SafeVarargs
    public final synchronized void updateLog(String id, Pair<String, String>... levels) {
        EventManager.getInstance().updateLogPair(id, String.valueOf(IUserInfoHolder.userInfo.getUid()), levels);
    }

    public final synchronized void updateLog(String id, List<Pair<String, String>> levels) {
        EventManager.getInstance().updateLogPair(id, String.valueOf(IUserInfoHolder.userInfo.getUid()), levels);
    }


}
