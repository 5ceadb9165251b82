/*
 * Background worker that uploads stored statistics events and cached CTR records, deleting a local
 * row only after its upload succeeds. An intent with the update action first drains the event
 * table in batches of PAGE_SIZE, each batch sent as one request with the device fields from
 * MemoryInfo. It then sends every CTR record tagged ctr_tag, one request at a time. Both kinds of
 * request block the worker thread until they finish, so the CTR pass starts only after the event
 * loop has ended.
 */
package com.ralrarix.motorfans.modules.log;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.NetworkUtil;
import com.ralrarix.motorfans.data.ctr.CtrApi;
import com.ralrarix.motorfans.dbcache.entity.JsonCacheEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.milero.log.Api;
import com.milero.log.Config;
import com.milero.log.MemoryInfo;
import com.milero.log.entity.EventEntity;
import com.milero.log.entity.EventHttpResult;
import com.milero.log.entity.UpdateEventEntity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 上传客户端统计信息和ctr数据的服务
 */
public class UpdateLogAndCtrService extends IntentService {

    private static final String TAG = "UpdateLogAndCtrService";

    private static final int PAGE_SIZE = 10;

    private static final String ACTION_UPDATE_LOG = "action_update_log";

    public static void startUpdateLogService(Context context) {
        Intent intent = new Intent(context, UpdateLogAndCtrService.class);
        intent.setAction(ACTION_UPDATE_LOG);
        context.startService(intent);
    }

    public UpdateLogAndCtrService() {
        super("UpdateLogAndCtrService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent, or an intent with any other action, does nothing.
        if (intent != null && ACTION_UPDATE_LOG.equals(intent.getAction())) {
            uploadPendingLogs();
            uploadPendingCtrs();
        }
    }

    /**
     * 上传最多10条统计日志
     */
    private void uploadPendingLogs() {
        // Rows are capped at PAGE_SIZE per read. A table of 25 rows goes out as batches of 10, 10
        // and 5; the fourth read finds nothing and stops the service.
        List<EventEntity> logModels = LitePal.limit(PAGE_SIZE).find(EventEntity.class);
        if (logModels == null || logModels.size() == 0) {
            stopSelf();
        } else {
            // Copied because uploadEventLogs takes an ArrayList.
            uploadEventLogs(new ArrayList<>(logModels));
        }
    }

    /**
     * 上传待上传的ctr数据
     */
    private void uploadPendingCtrs() {
        // CTR rows are matched on their tag column; an empty result just skips the loop.
        List<JsonCacheEntity> ctrList = LitePal.where("tag = ?", "ctr_tag").find(JsonCacheEntity.class);
        for (JsonCacheEntity entity : ctrList) {
            uploadCtr(entity);
        }
    }

    private void uploadCtr(final JsonCacheEntity entity) {

        CtrApi.Factory.getInstance()
                .updateCtr(entity.getContent())
                .compose(RxSchedulers.applyFlowableIo())
                .blockingSubscribe(new CommonRetrofitSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        deleteUploadedCtr(aVoid);
                    }

                    private void deleteUploadedCtr(Void ignored) {
                        // Only a successful response removes the record; a failed one stays in the
                        // table for the next run.
                        entity.delete();
                    }
                });
    }

    private void uploadEventLogs(final ArrayList<EventEntity> events) {
        //无网络
        if (!NetworkUtil.netIsAvailable(ApplicationContext.getApplicationContext())) {
            // With no network the batch stays in the table untouched, for a later start.
            stopSelf();
            return;
        }

        UpdateEventEntity entity = new UpdateEventEntity();
        entity.deviceid = MemoryInfo.getInstance().getDeviceId();
        entity.plateform = MemoryInfo.getInstance().getPlantform();

        entity.channel = MemoryInfo.getInstance().getChannel();
        entity.client = MemoryInfo.getInstance().getClient();
        entity.os = MemoryInfo.getInstance().getOs();
        entity.version = MemoryInfo.getInstance().getVersion();
        entity.logs = events;

        // The request runs on an io thread, but onHandleIntent waits here until the result arrives.
        // Deletion and the next batch happen in the callback.
        Api.Factory.getInstance()
                .updateLogs(Config.URL_LOG_UPDATE,
                        GsonUtil.toJson(entity),
                        Config.LOG_APP_NAME)
                .subscribeOn(Schedulers.io())
                .blockingSubscribe(new DisposableSubscriber<EventHttpResult>() {

                    @Override
                    public void onNext(EventHttpResult eventHttpResult) {
                        handleUpdateResult(eventHttpResult);
                    }

                    @Override
                    public void onError(Throwable t) {//网络异常
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleUpdateResult(EventHttpResult eventHttpResult) {
                            // Any code other than "0" also keeps the rows and ends the loop.
                            if (eventHttpResult.code.equals("0")) {
                                //更新成功，删除更新成功的数据
                                for (EventEntity entity : events) {
                                    entity.delete();
                                }

                                //检查下是否还有数据没有上传，有的继续上传
                                uploadPendingLogs();
                            }
                    }
                });
    }
}
