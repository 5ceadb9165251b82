/*
 * Keeps the in-memory state of the current ride as a process-wide singleton and relays it to one
 * UI listener. checkNeedStartRiding restores an unfinished ride from the LitePal database and, if
 * a ride is active, starts and binds LocationService. bindRiding sets up a pair of Messengers so
 * the service's replies land on messageHandler on the main thread. Once connected, a one-second Rx
 * timer advances the elapsed time and asks the service for data, and analyseLocationData turns
 * each reply bundle into speed, address, accuracy and distance values pushed through
 * notifyListener. Stop and kill replies run reset, which uploads a final position, unbinds,
 * disposes the timer and drops the singleton so the next getInstance builds fresh state.
 */
package com.ralrarix.motorfans.map;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.ui.selectimg.TimeUtils;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.locationservice.LocationData;
import com.ralrarix.motorfans.locationservice.LocationService;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.map.api.SearchApiManager;
import com.ralrarix.motorfans.mine.SingletonPositionShare;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

public class RidingMemoryCache {

    private static final String TAG="RidingMemoryCache";
    private static RidingMemoryCache instance;
    /**
     * Set by bindRiding or by restoring an unfinished ride; cleared by onServiceDisconnected and
     * by reset.
     */
    boolean riding;
    /**
     * Mirrors the last pause or go reply from the service; while true the timer neither counts
     * seconds nor requests data.
     */
    private boolean paused;
    /**
     * Latest location list read from the reply bundle under key "m"; handed to the listener as
     * received.
     */
    private ArrayList<AMapLocation> locations;
    private RideData rideData;
    /**
     * Ride time in seconds, shown through TimeUtils.secToTime.
     */
    private int elapsedTime;
    private String maxSpeedText;
    private String address;
    private int gpsAccuracy;
    private String currentSpeed;
    private DecimalFormat speedFormat;
    /**
     * Last reported position; uploadLocation does nothing while this is null.
     */
    private LatLng lastLatLng;
    private ServiceConnection serviceConnection;
    private Disposable timerDisposable;


    /**
     * serviceMessenger carries requests to LocationService; replyMessenger is set as replyTo so
     * answers come back to messageHandler.
     */
    private Messenger serviceMessenger, replyMessenger;
    private RidingStateListener listener;
    /**
     * True only while analyseLocationData runs; requestLocation skips sending during that window.
     */
    private boolean analysing;

    /**
     * Upload type sent with the position: 0 for the final upload from reset, 1 for the periodic
     * timer upload.
     */
    private final byte uploadTypeMessage = 0,
            uploadTypeTimer = 1;



    /**
     * 获取单例
     */
    public synchronized static RidingMemoryCache getInstance() {
        // reset sets instance back to null, so the call after a ride ends creates a new cache;
        // references still held to the old one keep its stale state.
        if (instance == null) {
            instance = new RidingMemoryCache();
        }
        return instance;
    }

    /**
     * Starts with "0.00" speeds, an empty address and unknown GPS accuracy so notifyListener has
     * displayable values before the first reply arrives.
     */
    private RidingMemoryCache() {
        riding = false;
        speedFormat = new DecimalFormat("0.00");
        currentSpeed="0.00";
        maxSpeedText="0.00";
        address="";
        gpsAccuracy=AMapLocation.GPS_ACCURACY_UNKNOWN;
    }

    /**
     * 从数据库中读取骑行数据
     */
    public void checkNeedStartRiding(){
        // Restoration is only attempted when no ride is active in memory.
        if (!isRiding()) {

            //恢复最后一条骑行数据
            RideData rideData = LitePal.findLast(RideData.class);
            // isEnd other than 0 marks a finished ride, so only an unfinished last ride is
            // resumed.
            if (rideData == null || rideData.isEnd != 0) {
                //骑行记录不存在 或已结束
            } else {

                // Location rows are keyed by the ride's startTime as rideid; the newest one is
                // fetched only to check that the ride recorded at least one point.
                LocationData locationData = LitePal.where("rideid = ?", String.valueOf(rideData.startTime))
                        .order("time desc").limit(1).findFirst(LocationData.class);

                if (locationData == null) {
                    // A ride with no stored points is discarded instead of resumed.
                    rideData.delete();
                } else {
                    this.rideData = rideData;
                    // continueTime is divided down from milliseconds and pauseTime subtracted as
                    // seconds; for example continueTime 125000 and pauseTime 20 give 105 seconds.
                    elapsedTime = (int) (rideData.continueTime/1000 - rideData.pauseTime);
                    riding = true;
                }
            }
        }

        if(isRiding()){
            // The service is started and bound only when no connection or messenger exists, so
            // repeated calls during a ride do not bind twice.
            if(null==serviceConnection||null==serviceMessenger){
                startServiceAndBind();
            }
        }

    }

    /**
     * @return 是否在骑行
     */
    public boolean isRiding() {
        return riding;
    }

    /**
     * @return 是否处于暂停状态
     */
    public boolean isPause() {
        return paused;
    }

    /**
     * 设置状态监听
     */
    public void setListener(RidingStateListener listener) {
        // The current time and values are pushed immediately so a newly attached screen is filled
        // before the next timer tick.
        this.listener = listener;
        if(this.listener!=null){
            this.listener.setTime(TimeUtils.secToTime(elapsedTime));
            notifyListener();
        }
    }

    public void removeListener(RidingStateListener listener){
        // Only the same listener object is cleared, so an old screen detaching after a new one
        // attached does not remove the new one.
        if(this.listener==listener){
            this.listener=null;
        }
    }

    /**
     * 启动定位服务
     */
    public void startRidingService(){
        // startService keeps the service running on its own, apart from the binding made by
        // bindRiding.
        Intent intent = new Intent(MyApplication.getInstance(), LocationService.class);
        MyApplication.getInstance().startService(intent);
    }


    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            L.d(TAG,"messenger reply msg.what = " + msg.what);
            switch (msg.what) {
                case LocationService.ACTION_GET:
                    analyseLocationData(msg.getData());
                    break;
                case LocationService.ACTION_GO:
                    paused = false;
                    if (listener != null) {
                        listener.onRidingGo();
                    }
                    break;
                case LocationService.ACTION_PAUSE:
                    paused = true;
                    if (listener != null) {
                        listener.onRidingPause();
                    }
                    break;
                case LocationService.ACTION_STOP:
                    if (listener != null) {
                        listener.onRidingStop(rideData.startTime);
                    }
                    RidingMemoryCache.this.reset();
                    break;
                case LocationService.ACTION_KILL:
                    if (listener != null) {
                        listener.onRidingKill();
                    }
                    RidingMemoryCache.this.reset();
                    break;
            }
        }
    };

    /**
     * 绑定定位服务
     */
    public void bindRiding(){
        // riding is marked true before the connection completes; the reply messenger and
        // connection object are created once and reused across binds.
        riding = true;

        if (replyMessenger == null) {
            replyMessenger = new Messenger(messageHandler);
        }

        if(serviceConnection==null){
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // On connect the first data request goes out at once and the per-second timer
                    // starts.
                    serviceMessenger = new Messenger(service);
                    requestLocation();
                    startTimer();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    L.d(TAG,"==== onServiceDisconnected");
                    // Clearing serviceMessenger turns later sendMessage calls into no-ops until
                    // the next bind.
                    riding = false;
                    serviceMessenger = null;
                }
            };
        }

        Intent intent = new Intent(MyApplication.getInstance(), LocationService.class);
        MyApplication.getInstance().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void startServiceAndBind(){
        // The service is started before binding so it keeps running after unbinding.
        startRidingService();
        bindRiding();
    }


    /**
     * Recomputes elapsed seconds from the wall clock when not paused; for example a ride started
     * 1800 s ago with pauseTime 300 gives 1500.
     */
    public void correctTime() {
        if (isRiding() && rideData != null && !isPause()) {
            elapsedTime = (int) ((System.currentTimeMillis() - rideData.startTime)/1000 - rideData.pauseTime);
            // A negative result, for instance after the device clock moves back, is clamped to
            // zero.
            if (elapsedTime < 0) {
                elapsedTime = 0;
            }
        }
    }

    @SuppressLint("CheckResult")
    private void uploadLocation(byte type){
        if(lastLatLng==null){
            return;
        }

        SearchApiManager.getApi()
                .upLoadLocation(
                        lastLatLng.latitude,
                        lastLatLng.longitude,
                        IUserInfoHolder.userInfo.getUid(),
                        SingletonPositionShare.getInstance().getStateForRequest(),
                        type)
                .compose(RxSchedulers.applyFlowableIo()).subscribeWith(new CommonRetrofitSubscriber<Void>() {
            @Override
            public void onError(Throwable e) {

            }
        });
    }


    private void startTimer() {
        // A new timer is created only when none is live, so repeated connects do not stack timers.
        if (timerDisposable == null || timerDisposable.isDisposed()) {
            timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver() {
                        @Override
                        public void onNext(Object o) {
                            onTimerTick((Long) o);
                        }


                        // o is the tick count from Observable.interval, starting at 0 after the
                        // first second.
                        public void onTimerTick(Long o){
                            L.d(TAG, "startGetData : onNext = " + o);
                            if (!paused) {
                                if (listener != null) {
                                    listener.setTime(TimeUtils.secToTime(++elapsedTime));
                                }
                                requestLocation();
                            }

                            // Uploads when logged in (uid above 0), a position is known and the
                            // tick is a multiple of 600: tick 0, 600, 1200 and so on, about every
                            // ten minutes, whether or not the ride is paused.
                            if((IUserInfoHolder.userInfo.getUid() > 0 )
                                    && (lastLatLng != null)
                                    && ((o %600) == 0)){
                                uploadLocation(uploadTypeTimer);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 获取当前骑行时的开始时间
     */
    public long getCurrentRidingStartTime() {
        // Returns 0 when no ride data has been restored or received.
        if (rideData == null) {
            return 0;
        }
        return rideData.startTime;
    }

    private void analyseLocationData(Bundle bundle) {

        analysing = true;
        L.d(TAG,"====analysisLocationData: " + bundle);

        // Reset first so a reply without locations shows a speed of "0.00".
        currentSpeed="0.00";
        if(bundle!=null){
            // The class loader is set so the app's Parcelable classes can be unmarshalled from the
            // bundle.
            bundle.setClassLoader(this.getClass().getClassLoader());
            locations = bundle.getParcelableArrayList("m");
            if (!Check.isListNullOrEmpty(locations)){
                // The last element of the list is used as the current fix.
                AMapLocation aMapLocation = locations.get(locations.size()-1);
                gpsAccuracy=aMapLocation.getGpsAccuracyStatus();
                address=aMapLocation.getAddress();
                // Speed is multiplied by 3.6 to turn m/s into km/h; for example 10 m/s becomes
                // "36.00".
                currentSpeed=speedFormat.format(aMapLocation.getSpeed()*3.6);
                lastLatLng=new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());

                // The fix is also shared with LocationManager as its latest cached location.
                LocationManager.getInstance().setLatestLocationCacheByRiding(aMapLocation);
            }

            // Ride data arrives under key "r"; when absent, the previous rideData is kept.
            RideData readRideData = bundle.getParcelable("r");
            if(readRideData!=null){
                rideData=readRideData;
            }
        }

        if(rideData!=null){
            maxSpeedText=speedFormat.format(rideData.maxSpeed);
        }


        notifyListener();
        analysing = false;
    }

    private void notifyListener(){
        if (listener!= null) {
            // Distance is sent as 0 while no ride data exists.
            listener.onRidingGet(
                    currentSpeed,
                    maxSpeedText,
                    locations,
                    rideData==null?0:rideData.distance,
                    address,
                    gpsAccuracy);
        }
    }

    private void requestLocation(){
        if (analysing) {
            return;
        }
        sendMessage(LocationService.ACTION_GET);
    }

    private void sendMessage(int what) {
        // Messages are dropped while no service is connected; replyTo lets the service answer
        // through messageHandler, and a RemoteException is only printed.
        if (serviceMessenger != null) {
            Message msg = Message.obtain(null, what);
            msg.replyTo = replyMessenger;
            try {
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These commands only ask the service; paused and the listener change when the service replies
     * through messageHandler.
     */
    void sendPause() {
        sendMessage(LocationService.ACTION_PAUSE);
    }

    void sendGo() {
        sendMessage(LocationService.ACTION_GO);
    }

    void sendStop() {
        sendMessage(LocationService.ACTION_STOP);
    }

    void sendKill() {
        sendMessage(LocationService.ACTION_KILL);
    }

    private void reset(){
        //最后上传一次位置信息
        uploadLocation(uploadTypeMessage);
        riding = false;
        if (serviceConnection != null) {
            MyApplication.getInstance().unbindService(serviceConnection);
            serviceConnection = null;
        }
        listener = null;
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        // Dropping the singleton makes the next getInstance start from a clean state.
        instance=null;
    }


    /**
     * Receives ride updates on the main thread from messageHandler, the timer and setListener.
     */
    public interface RidingStateListener {
        void onRidingGet(String speed, String maxSpeed, ArrayList<AMapLocation> locationData,float distance,String address,int gpsAccuracy);

        void onRidingStop(long startTime);

        void onRidingKill();

        void setTime(String time);

        void onRidingGo();

        void onRidingPause();
    }
}
