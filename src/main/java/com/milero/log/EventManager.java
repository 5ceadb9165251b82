/*
 * Turns an event id plus key/value data into a one-event upload. Each of the three entry points
 * serializes the pairs into a JSON string and builds an event stamped with the current time and
 * MemoryInfo's location snapshot, then passes it to updateLog. updateLog wraps the event in a
 * batch carrying device fields, and sendUpdate posts that batch through Api on the IO scheduler. A
 * result code other than "0" or a network error makes each event in the batch call save(). Every
 * subscription goes into one shared RxDisposableHelper, which cancel() disposes.
 */
package com.milero.log;

import android.text.TextUtils;
import android.util.Pair;

import com.zenderen.android.log.L;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.RxDisposableHelper;
import com.milero.log.entity.EventEntity;
import com.milero.log.entity.EventHttpResult;
import com.milero.log.entity.UpdateEventEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventManager {
    private static final String TAG = "埋点Log";
    private static EventManager instance;
    /**
     * Static and shared by every caller: getInstance creates it lazily, sendUpdate adds to it and
     * cancel disposes it.
     */
    private static RxDisposableHelper disposableHelper;

    public static EventManager getInstance() {

        // Double-checked locking builds the single instance once. The helper below is checked on
        // every call, outside the lock.
        if (instance == null) {
            synchronized (EventManager.class) {
                if (instance == null)
                    instance = new EventManager();
            }
        }

        if (disposableHelper == null) {
            disposableHelper = new RxDisposableHelper();
        }

        return instance;
    }

    public void updateLogStrs(String eventId, String uid, String[] keys, String[] values) {

        // All entry points lock on the instance, and the nested updateLog and sendUpdate locks are
        // re-entrant. The lock is held only while the request is subscribed, not while it runs.
        synchronized (this) {
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            String eventContent = "";
            String begintime = "";
            try {
                // If either array is null, the event is sent with empty content. values is indexed
                // by the keys' positions, so a shorter values array throws, the catch swallows it
                // and nothing is sent; extra values are ignored.
                if (keys != null && values != null) {
                    JSONObject obj = new JSONObject();
                    for (int i = 0; i < keys.length; i++) {
                        // A repeated key overwrites the earlier entry, and begintime keeps the
                        // last value seen.
                        obj.put(keys[i], values[i]);
                        if (TextUtils.equals(keys[i], "begintime")) {
                            begintime = values[i];
                        }
                    }
                    eventContent = obj.toString();
                }
                EventEntity eventEntity = buildEventEntity(eventId, uid, eventContent);
                // A begintime pair replaces the current-time stamp from buildEventEntity; for
                // example, "1500" becomes 1500L. A non-numeric value throws NumberFormatException,
                // which the catch here swallows.
                if (!TextUtils.isEmpty(begintime)) {
                    eventEntity.setBegintime(Long.valueOf(begintime));
                }
                updateLog(eventEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same flow as updateLogStrs, but for varargs pairs. String.valueOf turns a null key or value
     * into the text "null". Only JSONException is caught, so a non-numeric begintime reaches the
     * caller.
     */
    @SafeVarargs
    public final void updateLogPair(String eventId, String uid, Pair<String, String>... kvs) {
        synchronized (this) {
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            String eventContent = "";
            String begintime = "";
            try {
                if (kvs != null && kvs.length > 0) {
                    JSONObject obj = new JSONObject();
                    for (int i = 0; i < kvs.length; i++) {
                        obj.put(String.valueOf(kvs[i].first), String.valueOf(kvs[i].second));
                        if (TextUtils.equals(kvs[i].first, "begintime")) {
                            begintime = String.valueOf(kvs[i].second);
                        }
                    }
                    eventContent = obj.toString();
                }
                EventEntity eventEntity = buildEventEntity(eventId, uid, eventContent);
                if (!TextUtils.isEmpty(begintime)) {
                    eventEntity.setBegintime(Long.valueOf(begintime));
                }
                updateLog(eventEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * List form of the varargs overload, with the same null handling and the same narrow catch.
     */
    final public void updateLogPair(String eventId, String uid, List<Pair<String, String>> kvs) {
        synchronized (this) {
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            String eventContent = "";
            String begintime = "";
            try {
                if (kvs != null && kvs.size() > 0) {
                    JSONObject obj = new JSONObject();
                    for (int i = 0; i < kvs.size(); i++) {
                        obj.put(String.valueOf(kvs.get(i).first), String.valueOf(kvs.get(i).second));
                        if (TextUtils.equals(kvs.get(i).first, "begintime")) {
                            begintime = String.valueOf(kvs.get(i).second);
                        }
                    }
                    eventContent = obj.toString();
                }
                EventEntity eventEntity = buildEventEntity(eventId, uid, eventContent);
                if (!TextUtils.isEmpty(begintime)) {
                    eventEntity.setBegintime(Long.valueOf(begintime));
                }
                updateLog(eventEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final synchronized void updateLog(EventEntity eventEntity) {
        UpdateEventEntity updateEvent = buildUpdateEntity();
        List<EventEntity> list = new ArrayList<>();
        list.add(eventEntity);
        updateEvent.logs = list;
        // The batch header is built before this check, so a null event still reads MemoryInfo but
        // returns without sending anything.
        if (eventEntity == null) {
            return;
        }
        L.d(TAG, eventEntity.toString());
        sendUpdate(updateEvent);

    }


    /**
     * Returns as soon as the subscription is made, and the request runs on the IO scheduler. There
     * is no observeOn, so the callbacks run on the thread that emits.
     */
    synchronized private void sendUpdate(final UpdateEventEntity updateEvent) {
        if (updateEvent == null || updateEvent.logs == null || updateEvent.logs.isEmpty()) {
            return;
        }
        Disposable disposable = Api.Factory.getInstance().updateLogs(Config.URL_LOG_UPDATE,
                GsonUtil.toJsonDisableHtml(updateEvent), Config.LOG_APP_NAME)
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSubscriber<EventHttpResult>() {
                    @Override
                    public void onNext(EventHttpResult eventHttpResult) {
                        handleResult(eventHttpResult);

                    }

                    public void handleResult(EventHttpResult http) {
                        L.d(TAG, "=== onNext === " + http);
                        // keep the events locally when the server rejects them
                        if (!http.code.equals("0")) {
                            // Any code other than exactly "0" reaches here, and each event in this
                            // batch is saved.
                            for (EventEntity eventEntity : updateEvent.logs) {
                                eventEntity.save();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        L.d(TAG, "=== onError ===");
                        // A failed request saves the batch the same way a rejected one does.
                        for (EventEntity eventEntity : updateEvent.logs) {
                            eventEntity.save();
                        }
                    }

                    @Override
                    public void onComplete() {
                        L.d(TAG, "=== onComplete === ");
                    }
                });
        // Registering the disposable lets cancel() stop requests that are still in flight.
        disposableHelper.addDisposable(disposable);
    }

    private EventEntity buildEventEntity(String eventid, String uid, String eventcontent) {
        EventEntity eventEntity = new EventEntity();
        // getTempEntity creates the snapshot when it is missing. The location fields reflect the
        // latest MemoryInfo setters, while ip is the value captured when the snapshot was built.
        if (MemoryInfo.getInstance().getTempEntity() != null) {
            eventEntity.ip = MemoryInfo.getInstance().getTempEntity().getIp();
            eventEntity.net = MemoryInfo.getInstance().getTempEntity().getNetStr();
            eventEntity.lon = MemoryInfo.getInstance().getTempEntity().getLon();
            eventEntity.lat = MemoryInfo.getInstance().getTempEntity().getLat();
            eventEntity.areacode = MemoryInfo.getInstance().getTempEntity().getAreacode();
            eventEntity.address = MemoryInfo.getInstance().getTempEntity().getAddress();
        }
        eventEntity.eventid = eventid;
        // A null or empty uid leaves EventEntity's default in place; MemoryInfo's stored uid is
        // not used here.
        if (!TextUtils.isEmpty(uid)) {
            eventEntity.uid = uid;
        }
        // Millisecond epoch time, which callers may replace with a begintime pair.
        eventEntity.begintime = new Date().getTime();
        eventEntity.eventcontent = eventcontent;
        return eventEntity;
    }

    /**
     * Header fields come from the same snapshot. Among them, only channel can change after
     * creation, through setChannel.
     */
    private UpdateEventEntity buildUpdateEntity() {
        UpdateEventEntity updateEventEntity = new UpdateEventEntity();
        updateEventEntity.deviceid = MemoryInfo.getInstance().getTempEntity().getDeviceid();
        updateEventEntity.plateform = MemoryInfo.getInstance().getTempEntity().getPlateform();
        updateEventEntity.channel = MemoryInfo.getInstance().getTempEntity().getChannel();
        updateEventEntity.client = MemoryInfo.getInstance().getTempEntity().getClient();
        updateEventEntity.os = MemoryInfo.getInstance().getTempEntity().getOs();
        updateEventEntity.version = MemoryInfo.getInstance().getTempEntity().getVersion();
        return updateEventEntity;
    }

    /**
     * Disposes every subscription registered by sendUpdate. Does nothing before the first
     * getInstance call creates the helper.
     */
    public void cancel() {
        if (disposableHelper != null) {
            disposableHelper.dispose();
        }
    }

}
