/*
 * Uploads one locally stored ride, found by its start time, in up to two network steps: the ride's
 * screenshot first, then a zipped CSV of its track points. startUpload loads the RideData row
 * through LitePal, and its imageUrl picks the path. An empty value fails. A value starting with
 * "http" means the screenshot is already uploaded, so the code goes straight to the track. Any
 * other value is uploaded as a local file, and the returned URL is saved back to the row.
 * buildAndUploadTrack writes the zip on an IO thread and hands it to uploadTrackZip, with results
 * and failure messages sent to UpLoadListener. rideData is shared state filled by
 * loadLocalRideData, so every later step relies on startUpload having run first.
 */
package com.ralrarix.motorfans.locationservice;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.entity.UploadFileEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.storage.RideFileUtil;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Call;

import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class UpRideDataPresent {
    private final String TAG="UpRideDataPresent";

    /**
     * Receives the uploaded screenshot URL, the failure messages and the server record id of the
     * saved ride.
     */
    private UpLoadListener listener;

    /**
     * Null until loadLocalRideData finds a matching row, and it stays null when none matches,
     * which makes startUpload stop.
     */
    private RideData rideData;

    private long startTime;

    /**
     * @param startTime 某次骑行的唯一标识。
     */
    public UpRideDataPresent(@NonNull UpLoadListener listener, @NonNull long startTime) {
        this.listener = listener;
        this.startTime = startTime;
    }

    /**
     * 1.上传截图 2.拼装csv轨迹并zip压缩。 3.上传轨迹
     */
    public void startUpload() {
        // loadLocalRideData reports the missing-row failure itself, so the null check below only
        // stops without sending a second message.
        loadLocalRideData();
        if (rideData == null) return;
        if (TextUtils.isEmpty(rideData.imageUrl)) {
            listener.upLoadRidingFailed("截图地址不存在");
            return;
        } else if (rideData.imageUrl.startsWith("http")) {
            //已经上传过截图，直接压缩并上传轨迹。
            buildAndUploadTrack();
            return;
        } else {//第一次上传，传小图下去。
            // Any non-empty value that does not start with "http" is treated as a path to the
            // local screenshot file.
            final File imageFile = new File(rideData.imageUrl);
            if (!imageFile.exists()) {
                listener.upLoadRidingFailed("本地截图不存在");
                return;
            }
            Debug.i(TAG,"正在上传小图"+rideData.imageUrl);
            WebApi.uploadPhotos(rideData.imageUrl, imageFile, true, "riding_detail", new MyCallBack() {
                @Override
                public void onSuccess(String response) {
                    if (processResult(response, MyApplication.getInstance(), true)) {
                        UploadFileEntity entity = new Gson().fromJson(response, UploadFileEntity.class);

                        // The returned data is accepted as the image URL only when it starts with
                        // "http", the same test that lets a later startUpload skip this step.
                        if (!TextUtils.isEmpty(entity.data) && entity.data.startsWith("http")) {
                            rideData.imageUrl = entity.data;
                            listener.onScreenUploadSuccess(entity.data);
                            // The remote URL is saved to the row, so a retry skips the screenshot
                            // upload. The local file is deleted only after that async update
                            // finishes, while the track build below starts without waiting for it.
                            rideData.updateAsync(rideData.getLitePalId()).listen(new UpdateOrDeleteCallback() {
                                @Override
                                public void onFinish(int rowsAffected) {
                                    imageFile.delete();
                                }
                            });
                            buildAndUploadTrack();
                            Debug.i(TAG,"上传小图成功"+entity.toString());
                        } else {
                            listener.upLoadRidingFailed("服务器返回错误图片地址！");
                        }
                    } else {
                        listener.upLoadRidingFailed("上传截图失败！");
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    listener.upLoadRidingFailed("上传截图,网络错误");
                }
            });
        }
    }

    private void loadLocalRideData() {
        // Only the first row with this startTime is used, and any duplicates are ignored.
        List<RideData> results = LitePal.where("startTime = ?", String.valueOf(startTime)).find(RideData.class);
        if (Check.isListNullOrEmpty(results))
            listener.upLoadRidingFailed("无法找到本地数据！");
        else
            rideData = results.get(0);
    }

    @SuppressLint("CheckResult")
    private void buildAndUploadTrack() {
        // fromCallable runs buildZipFile on the io scheduler and delivers the file on the main
        // thread. A thrown exception first reaches doOnError, which tells the listener, and then
        // reaches onError.
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return buildZipFile();
            }

            private File buildZipFile() throws Exception {
                // Track points are linked to the ride by rideid, which equals the ride's start
                // time.
                List<LocationData> locationDataList = LitePal.where("rideid = ?", String.valueOf(rideData.startTime)).find(LocationData.class);
                //前10个点的海拔替换成第11个点的海拔。
                if (locationDataList.size() > 10) {
                    // This runs only with at least 11 points. For 25 points, indices 0 to 9 take
                    // the height of index 10, and with 10 or fewer points nothing changes. The
                    // change stays in memory and is not saved to the database.
                    for (int i = 0; i < 10; i++) {
                        LocationData adjustData = locationDataList.get(i);
                        adjustData.height = locationDataList.get(10).height;
                    }
                }

                File csvFile = RideFileUtil.getCsvFile(rideData.startTime);
                // A CSV left from an earlier attempt is removed before this one is written.
                if (csvFile.exists()) csvFile.delete();
                // 拼属性行
                StringBuilder contents = new StringBuilder();
                // Header row with CRLF line endings, and the rows from toCsvString follow it in
                // the same nine columns.
                contents.append("lon,lat,name,angle,height,speed,user_id,time,type\r\n");
                BufferedWriter bw = null;
                try {
                    FileWriter fw = new FileWriter(csvFile);
                    bw = new BufferedWriter(fw);
                    for (LocationData data : locationDataList) {
                        contents.append(data.toCsvString());
                    }
                    bw.write(contents.toString());
                    bw.flush();
                } finally {
                    // The writer is closed even when the write throws, and the exception still
                    // propagates to doOnError.
                    if (bw != null) bw.close();
                }

                File resultFile = RideFileUtil.getZipFile(rideData.startTime);
                // An old zip is replaced by a new empty file, which compressFileByZIP then fills
                // from the CSV.
                if (resultFile.exists()) resultFile.delete();
                resultFile.createNewFile();
                FileUtils.compressFileByZIP(csvFile, resultFile);

                // After zipping, only the zip stays on disk.
                csvFile.delete();

                return resultFile;
            }

        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onTrackWriteError(throwable);
            }

            // Prints the stack trace and reports a generic write failure to the listener.
            private void onTrackWriteError(Throwable e) {
                e.printStackTrace();
                listener.upLoadRidingFailed("写入数据异常！");
            }
        }).subscribe(new Observer<File>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(File file) {
                onZipReady(file);
            }

            private void onZipReady(File file) {
                if (file != null) {
                    uploadTrackZip(file);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The listener was already told by doOnError, so here the error only goes to the
                // crash reporter.
                CrashReport.postCatchedException(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends rideData together with the zip. On success, the response's data field is read as the
     * integer id of the saved ride record.
     */
    private void uploadTrackZip(File file) {
        WebApi.upLoadLocation(rideData, file.getAbsolutePath(), file, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (processResult(response, MyApplication.getInstance(), true)) {
                    UploadFileEntity entity = new Gson().fromJson(response, UploadFileEntity.class);
                    if (entity.getCode() == 0) {
                        // A data value of "123" gives upLoadRidingSuccess(123). Null or
                        // non-numeric data throws, the exception is caught and reported, and the
                        // listener gets a failure instead.
                        try {
                            listener.upLoadRidingSuccess(Integer.parseInt(entity.data));
                        } catch (Exception e) {
                            CrashReport.postCatchedException(e);
                            listener.upLoadRidingFailed("服务器没有保寸轨迹成功");
                        }
                    }
                } else {
                    // When processResult rejects the response, the message from the server's own
                    // body is passed to the listener.
                    UploadFileEntity entity = new Gson().fromJson(response, UploadFileEntity.class);
                    listener.upLoadRidingFailed(entity.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.upLoadRidingFailed("上传轨迹，网络错误");
            }
        });
    }

    /**
     * Callback contract between this uploader and its caller, covering the screenshot step, any
     * failure with a readable message, and the final record id.
     */
    public interface UpLoadListener {
        void onScreenUploadSuccess(String url);

        void upLoadRidingFailed(String errMsg);

        void upLoadRidingSuccess(int recordId);
    }
}
