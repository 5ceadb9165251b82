/*
 * Runs continuous location updates for a ride and turns them into a stored ride summary plus
 * batches of location samples. Each callback passes through onLocationReceived, which filters it,
 * then processLocation, which updates distance, brake count, time to 100 km/h, max speed and
 * height on the shared rideData and queues a LocationData row. saveRideProgress writes the queued
 * rows and the summary every eleventh callback and on stop. A bound client drives the ride with
 * Messenger commands and gets a reply carrying the same code.
 */
package com.ralrarix.motorfans.locationservice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.zenderen.android.log.L;
import com.ralrarix.motorfans.util.Check;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 后台定位服务
 */
public class LocationService extends Service {

    private final String tag = "LocationService";

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Holds samples recorded since the last save; saveRideProgress flushes and clears it.
     */
    private List<LocationData> pendingLocationData; // 缓存区
    private RideData rideData;
    /**
     * Holds recent accepted fixes that ACTION_GET hands to the client; addRecentLocation caps its
     * size and each GET reply clears it.
     */
    private ArrayList<AMapLocation> recentLocations;
    private MediaPlayer mediaPlayer;

    private final int maxValidSpeedKmh = 300;   //飚车速度边界
    private final int maxAccuracy = 120;  //gps精确边界

    private final double kmhFactor = 3.6;//m/s to km/h
    private final int saveBatchSize = 10;
    /**
     * A speed drop faster than this many m/s² counts as one brake.
     */
    private final float brakeDecelThreshold = 2.8f;
    /**
     * Sets how many of the oldest entries addRecentLocation drops at once.
     */
    private final int trimSize = 5;
    private final double stationarySpeed = 12;

    /**
     * Counts location callbacks since the last periodic save, including error callbacks.
     */
    private int updateCount;
    /**
     * Set on pause, so the first sample recorded after resuming carries isPause = 1.
     */
    private boolean pauseStartMarked;
    /**
     * Stays true while one deceleration lasts, so a long brake is counted once.
     */
    private boolean braking;
    /**
     * While this is true the location listener drops every callback.
     */
    private boolean paused;

    /**
     * Wall-clock start of the current pause in ms; 0 means no pause is being timed.
     */
    private long pauseStartTime;

    /**
     * Last accepted fix; it is null at ride start, so the first fix adds no distance and gets no
     * brake check.
     */
    private AMapLocation lastLocation;
    /**
     * Most recent fix below 5 m/s, used as the start point when timing a run to 100 km/h; it is
     * cleared once that speed is reached.
     */
    private AMapLocation accelStartLocation;
    /**
     * Bundle keys for the ride summary and the recent-location list in the ACTION_GET reply.
     */
    public static final String KEY_RIDE = "r";
    public static final String KEY_MAP = "m";

    //Handler 消息指令
    public static final int ACTION_GET = 0;
    public static final int ACTION_GO = 1;
    public static final int ACTION_PAUSE = 2;
    public static final int ACTION_STOP = 3;
    public static final int ACTION_KILL = 4;


    /**
     * Shared by upPriority and GrayInnerService in their startForeground calls.
     */
    private static final int notificationId = 1888;

    public LocationService() {
    }

    @Override
    public void onCreate() {
        L.i(tag, "======= onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.i("test", Build.BRAND + "|||"
                + Build.DEVICE + "|||"
                + Build.FINGERPRINT + "|||"
                + Build.MANUFACTURER + "|||"
                + Build.MODEL + "|||"
                + Build.PRODUCT + "|||"
                + Build.TAGS);
        // Runs on every start command; startLocating(false) keeps an in-memory ride or resumes the
        // last unfinished stored ride instead of starting a new one.
        startKeepAliveMusic();
        upPriority();
        startLocating(false);
        // START_STICKY lets the system recreate the service after it is killed, and ensureRide
        // then picks the unfinished ride back up.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        L.i(tag, "======= onDestroy");
        stopKeepAliveMusic();
        stopLocating();
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        stopForeground(true);
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    Messenger messenger = new Messenger(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The reply reuses the request's code so the client can match it; only ACTION_GET
            // attaches data.
            Message m = Message.obtain(null, msg.what);
            switch (msg.what) {
                case ACTION_GET:
                    m.setData(buildRideBundle());
                    break;
                case ACTION_GO:
                    resumeRecording();
                    break;
                case ACTION_PAUSE:
                    pauseRecording();
                    break;
                case ACTION_STOP:
                    stopRecording();
                    break;
                case ACTION_KILL:
                    discardRide();
                    break;
                default:
                    break;
            }

            try {
                //通过Message来获得启动service的Activity的Messenge,然后发送消息
                msg.replyTo.send(m);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // This runs after the reply is sent, so STOP and KILL end the service only once the
            // client has been answered, and GET empties the recent list so the next snapshot holds
            // only newer fixes.
            switch (msg.what) {
                case ACTION_STOP:
                case ACTION_KILL:
                    stopSelf();
                    break;
                case ACTION_GET:
                    if (recentLocations != null) {
                        recentLocations.clear();
                    }
                    break;
                default:
                    break;
            }
        }
    });

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    private Bundle buildRideBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_RIDE, rideData);
        bundle.putParcelableArrayList(KEY_MAP, recentLocations);
        return bundle;
    }

    /**
     * Clears the pause flag and adds the paused span to rideData.pauseTime in whole seconds, e.g.
     * 65,400 ms adds 65; spans of 1000 ms or less add nothing.
     */
    private void resumeRecording() {
        paused = false;
        if (pauseStartTime > 0) {
            long pausedTime = System.currentTimeMillis() - pauseStartTime;
            if (pausedTime > 1000 && rideData != null) {
                rideData.pauseTime += pausedTime / 1000;
            }
            pauseStartTime = 0;
        }
    }

    /**
     * From here the listener ignores fixes; the saved time lets resumeRecording measure the pause.
     */
    private void pauseRecording() {
        pauseStartTime = System.currentTimeMillis();
        paused = true;
        pauseStartMarked = true;
    }

    /**
     * Marks the ride ended before the final save, so saveRideProgress also raises maxSpeed to at
     * least the average speed.
     */
    private void stopRecording() {
        stopLocating();
        if (rideData != null) {
            rideData.isEnd = 1;
        }
        saveRideProgress();
    }

    /**
     * Deletes the ride's samples, matched by rideid equal to the ride's startTime, then deletes
     * the ride row itself.
     */
    private void discardRide() {
        stopLocating();
        if (rideData != null) {
            LitePal.deleteAll(LocationData.class, "rideid = ?", String.valueOf(rideData.startTime));
            rideData.delete();
        }
    }

    //starting foreground parameter
    public void upPriority() {

        //you must sure that your start the alive-service first.
        startService(new Intent(this, GrayInnerService.class));
        // Runs this service in the foreground with an empty Notification under notificationId,
        // after GrayInnerService has been started.
        startForeground(notificationId, new Notification());
    }

    /**
     * To keep alive , you must be nice :-)
     */
    private void startKeepAliveMusic() {
        //特殊系统手机有这种功能
        if (isSpecialBrand()) {
            // No player is created for the brands that isSpecialBrand matches.
            return;
        }
        // The first call builds a looping player from the ride.mp3 asset and starts it once
        // asynchronous preparation finishes; later calls only restart it if it is not playing.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor afd = null;
            try {
                afd = getAssets().openFd("ride.mp3");
                //arg1底层数据偏移量 arg2数据内容的长度
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                mediaPlayer.setLooping(true); // 设置循环
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });

                mediaPlayer.prepareAsync();//准备
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes the descriptor in every case; it is null only when openFd itself threw.
                if (afd != null) {
                    try {
                        afd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }

    }

    private void stopKeepAliveMusic() {
        // Mirrors startKeepAliveMusic, which never creates a player for these brands.
        if (isSpecialBrand()) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Matches Build.BRAND against two brand names, ignoring case.
     */
    private boolean isSpecialBrand() {
        return "Xiaomi".equalsIgnoreCase(Build.BRAND)
                || "OnePlus".equalsIgnoreCase(Build.BRAND);
    }


    /**
     * Stops any running request, makes sure a ride exists, reuses the client, and applies a fresh
     * option set for continuous high-accuracy fixes every second.
     */
    void startLocating(boolean newRide) {

        stopLocating();

        ensureRide(newRide);

        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
        }

        locationOption = new AMapLocationClientOption();
        locationOption.setOnceLocation(false);  //不是一次定位
        locationOption.setLocationCacheEnable(false);
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);  //精确度
        locationOption.setInterval(1000);//1 second
        locationOption.setNeedAddress(true);//need address
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        //启动定位
        locationClient.startLocation();

    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Fixes that arrive while paused are dropped entirely, so they add no distance, no
            // samples and no save count.
            if (paused) {
                return;
            }
            onLocationReceived(aMapLocation);
        }
    };

    /**
     * Saving assigns the LitePal row; the two lists must already exist, which ensureRide
     * guarantees by calling initLists first.
     */
    private void createNewRide() {
        rideData = new RideData();
        rideData.save();
        lastLocation = null;
        pauseStartTime = 0;
        recentLocations.clear();
        pendingLocationData.clear();
    }

    private void initLists() {
        if (pendingLocationData == null) {
            pendingLocationData = new ArrayList<>();
        }
        if (recentLocations == null) {
            recentLocations = new ArrayList<>();
        }
    }

    /**
     * If no ride is in memory, newRide forces a fresh one; otherwise the last stored ride is
     * reused only while its isEnd is still STATE_RIDING.
     */
    private void ensureRide(boolean newRide) {
        initLists();
        if (rideData == null) {
            if (newRide) {
                createNewRide();
            } else {
                RideData lastRide = LitePal.findLast(RideData.class);
                if (lastRide == null || lastRide.isEnd != RideData.RideState.STATE_RIDING) {
                    createNewRide();
                } else {
                    rideData = lastRide;
                }
            }
        }
    }

    void stopLocating() {
        if (locationClient != null) {
            locationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
        }
    }

    private LatLng toLatLng(AMapLocation location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }



    // keeps only the most recent locations: drops the oldest few once the list grows too long
    private void addRecentLocation(AMapLocation location) {
        // With trimSize 5 and saveBatchSize 10, a list already holding 16 fixes drops its 5 oldest
        // before the add, leaving 12.
        if (recentLocations.size() - (trimSize + saveBatchSize) > 0) {
            recentLocations.subList(0, trimSize).clear();
        }
        recentLocations.add(location);
    }

    /**
     * Updates the ride summary from one filtered fix and queues it as a LocationData row keyed by
     * the ride's startTime.
     */
    private void processLocation(AMapLocation newLocation) {

        if (lastLocation != null) {
            // Speed here comes from the distance and time between fixes, e.g. 25 m in 1 s is 90
            // km/h; a jump faster than 300 km/h discards the fix without moving lastLocation.
            float interval = (newLocation.getTime() - lastLocation.getTime()) / 1000.0f;
            float distance = AMapUtils.calculateLineDistance(toLatLng(lastLocation), toLatLng(newLocation));
            double speed = distance / interval; //m/s
            //m/s ---> km/h
            double kmSpeed = speed * kmhFactor;
            if (kmSpeed > 300) {
                return;
            }
            rideData.distance += distance;
            // A brake counts when the reported speed falls faster than brakeDecelThreshold, e.g.
            // 20 to 16 m/s in 1 s is 4 m/s². No further brake counts until the speed stops
            // dropping.
            if (newLocation.getSpeed() < lastLocation.getSpeed()) {
                if (!braking) {
                    float decelerate = (lastLocation.getSpeed() - newLocation.getSpeed()) / (interval);
                    if (decelerate > brakeDecelThreshold) {
                        braking = true;
                        rideData.brakeCount++;
                    }
                }
            } else {
                braking = false;
            }
        }
        double nsKmh = newLocation.getSpeed() * kmhFactor;
        // The time from the last fix below 5 m/s to the first fix at 100 km/h or more counts only
        // if it lies between 2 and 21 s. Speeds up to 120 km/h are corrected back toward 100, e.g.
        // 110 km/h at 8 s gives 7.5 s. The stored value is replaced when it is below 2, as when
        // still 0, or when it is slower.
        if (accelStartLocation != null && nsKmh >= 100) {
            long accelTime = (newLocation.getTime() - accelStartLocation.getTime());
            if (accelTime < 21 * 1000 && accelTime > 2 * 1000) {
                double accelCorrectTime = (double) accelTime / 1000.0;
                if (nsKmh > 100 && nsKmh < 120) {
                    accelCorrectTime -= ((nsKmh - 100) / 20);
                }
                if (rideData.accelerateTime < 2 || rideData.accelerateTime > accelCorrectTime) {
                    rideData.accelerateTime = accelCorrectTime;
                }

            }
            // Cleared even when the time was rejected, so a new run needs another fix below 5 m/s.
            accelStartLocation = null;
        }
        if (newLocation.getSpeed() * kmhFactor > rideData.maxSpeed) {
            rideData.maxSpeed = newLocation.getSpeed() * kmhFactor;
        }
        if (newLocation.getAltitude() > rideData.maxHeight) {
            rideData.maxHeight = newLocation.getAltitude();
        }
        // Elapsed ms from ride start to this fix, pauses included; saveRideProgress subtracts
        // pauseTime.
        rideData.continueTime = newLocation.getTime() - rideData.startTime;
        lastLocation = newLocation;
        addRecentLocation(newLocation);
        pendingLocationData.add(new LocationData(newLocation, rideData.startTime, pauseStartMarked));
        // Only the first sample after a pause carries the flag.
        pauseStartMarked = false;
    }

    private void saveRideProgress() {
        if (!Check.isListNullOrEmpty(pendingLocationData)) {
            // Takes the elapsed time from the newest queued sample, then saves all queued rows in
            // one batch.
            rideData.continueTime = pendingLocationData.get(pendingLocationData.size() - 1).time - rideData.startTime;
            LitePal.saveAll(pendingLocationData);
            pendingLocationData.clear();
        }

        // Moving time in seconds, e.g. 600,000 ms elapsed minus 60 s paused is 540 s; 5,400 m over
        // that is 10 m/s, or 36 km/h.
        long avgDuration = (rideData.continueTime / 1000) - rideData.pauseTime;
        if (avgDuration > 0) {
            rideData.averageSpeed = (rideData.distance / avgDuration) * kmhFactor;
        }
        if (rideData.isEnd == RideData.RideState.STATE_END && rideData.maxSpeed < rideData.averageSpeed) {
            rideData.maxSpeed = rideData.averageSpeed;
        }

        // Writes the summary to the row whose starttime matches, the same key the samples store as
        // rideid.
        rideData.updateAll("starttime = ?", String.valueOf(rideData.startTime));
    }

    private void onLocationReceived(@Nullable AMapLocation location) {

        // Counting happens before filtering, so error and rejected callbacks also advance the
        // cycle: the 11th callback saves and resets to 0, before that fix itself is processed.
        updateCount += 1;
        if (updateCount > saveBatchSize) {
            saveRideProgress();
            updateCount = 0;
        }

        if (location != null && location.getErrorCode() == 0) {
            L.i(tag, "location data = " + location.toStr(1));
            L.i(tag, "location GpsAccuracyStatus = " + location.getGpsAccuracyStatus());

            // Rejects fixes whose accuracy value is above maxAccuracy or whose reported speed is
            // above 300 km/h.
            if ((location.getAccuracy() > maxAccuracy || location.getSpeed() * 3.6f > 300.0f)) {
                L.i(tag, "getAccuracy === " + location.getAccuracy());
                return;
            }
            // A fix at exactly the last accepted coordinates is skipped and adds no sample.
            if (lastLocation != null && (lastLocation.getLatitude() == location.getLatitude() && lastLocation.getLongitude() == location.getLongitude())) {
                return;
            }
            // 从stationary状态启动
            if (location.getSpeed() < 5.0f) {
                // 5 m/s is 18 km/h; each fix this slow moves the acceleration start forward, so
                // timing begins at the last slow fix.
                accelStartLocation = location;
            }
            processLocation(location);
        } else {
            if (location == null) {
                L.i(tag, "aMapLocation is null");
            } else {
                L.i(tag, "aMapLocation error:" + location.getErrorCode() + "---" + "info:" + location.getErrorInfo());
            }
        }
    }

    /**
     * this service used for kill notification.
     */
    public static class GrayInnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Enters the foreground under the same notificationId, then at once leaves it with its
            // notification removed and stops itself.
            startForeground(notificationId, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

    }

}
