/*
 * Loads one finished ride, either from the server by its network id or from the local LitePal
 * store by its start time, and turns its location points into a map track, start, end and
 * top-speed markers, and speed and height charts over time. Points arrive page by page: each page
 * is drawn, its chart samples are thinned off the main thread, and then the next page is
 * requested, until an empty page ends the chain and the map and charts are shown. Running state
 * shared across pages (bounds, endpoints, top speed, chart lists) is reset by initData before
 * loading. The presenter also screenshots the map to save and upload a local ride, and builds
 * composite images for sharing or publishing. destroy disposes pending Rx work and drops the view,
 * which the network callbacks check before touching it.
 */
package com.ralrarix.motorfans.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.android.util.RxDisposableHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.common.presentation.BasePresenter;
import com.ralrarix.motorfans.common.presentation.view.IBaseInteractView;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.TimeUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.po.RidePublishData;
import com.ralrarix.motorfans.entity.NewLocationEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.locationservice.LocationData;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.locationservice.UpRideDataPresent;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.storage.StoragePathManager;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * Callers construct it with a server id or a local start time and then call initData; the
 * BasePresenter lifecycle hooks below do nothing.
 */
public class RidingEndPresent implements BasePresenter {
    /**
     * Summary shown by the view and read for chart times, paging keys and the publish text; it
     * comes from the server reply or is converted from the local RideData.
     */
    private RidingResultEntity.Data ridingData;

    private RxDisposableHelper disposableHelper = new RxDisposableHelper();
    private IRidingEndView view;

    /**
     * Local ride row, set only by loadLocalRideData; saveRide and captureMapScreenshot read its
     * image path and start time.
     */
    private RideData rideData;
    //聚点后的数据
    //速度-时间折线图
    private List<CoordinateBean> speedCoordinates;
    //高度-时间折线图
    private List<CoordinateBean> heightCoordinates;

    //标记：起点，终点，最高速度点
    private LatLng startPoint;
    /**
     * Taken from the last point of each page, so once paging ends it is the ride's final point,
     * while startPoint comes only from the first page.
     */
    private LatLng endPoint;
    private LatLng maxSpeedPoint;
    /**
     * Running top speed across all pages; initCollections resets it to 0, so any point with a
     * positive speed replaces it.
     */
    private double maxSpeed;
    /**
     * Includes every point of every page so the camera can be fitted to the whole track; it is
     * built in showRideOnMap, saveRide and fitMapThenShare.
     */
    private LatLngBounds.Builder boundsBuilder;

    /**
     * A value above 0 selects the server path in initData and in paging; it also forms part of the
     * share image file names.
     */
    private int netRidingId;

    /**
     * Cached composite image paths; an empty value means no image exists yet, so share or publish
     * takes a new screenshot first.
     */
    private String motionImagePath;
    private String sharePath;

    /**
     * LitePal lookup key for a local ride; a value above 0 selects the local path when netRidingId
     * is not above 0.
     */
    private long rideStartTime;

    private RidingEndPresent() {
    }

    /**
     * Opens a ride kept on the server; rideStartTime stays 0.
     */
    RidingEndPresent(IRidingEndView view, int netRidingId) {
        this();
        this.view = view;
        this.netRidingId = netRidingId;
    }

    /**
     * Opens a ride kept locally, keyed by its start time; netRidingId stays 0.
     */
    RidingEndPresent(IRidingEndView view, long time) {
        this();
        this.view = view;
        this.rideStartTime = time;
    }

    /**
     * Shared by every load failure: the message is toasted and the screen closes.
     */
    private void showErrorAndFinish(String msg) {
        OrangeToast.showToast(msg);
        view.finishActivity();
    }

    /**
     * Must run before any page is loaded, since collectCoordinates and the chart callbacks write
     * into these accumulators.
     */
    private void initCollections() {
        speedCoordinates = new ArrayList<>();
        heightCoordinates = new ArrayList<>();
        maxSpeed = 0D;
        boundsBuilder = LatLngBounds.builder();
    }

    /**
     * The server id wins when both values are set; with neither above 0 the screen closes at once.
     */
    public void initData() {
        if (netRidingId > 0) {
            initCollections();
            loadRideDetail();
        } else if (rideStartTime > 0) {
            initCollections();
            loadLocalRideData();
        } else {
            showErrorAndFinish("抱歉，无效的骑行ID！");
        }
    }

    //加载骑行详情
    private void loadRideDetail() {
        // The dialog stays up through the whole paging chain and is hidden only when an empty page
        // ends it.
        view.showLoadingDialog(false);
        WebApi.traceDetail(netRidingId, new MyCallBack() {
            @Override
            public void onSuccess(String reply) {
                // destroy sets view to null, so a reply that arrives after the screen has closed
                // is dropped.
                if (null == view) {
                    return;
                }
                // Only a reply that analyzeResult accepts is parsed; otherwise the screen closes.
                if (analyzeResult(reply, "获取骑行详情失败！", true)) {
                    RidingResultEntity entity = Utility.getGson().fromJson(reply, RidingResultEntity.class);
                    if (null != entity && null != entity.data) {
                        ridingData = entity.data;
                        view.setRidingData(ridingData);
                        // Paging starts at page 1; each later page is requested from
                        // compressHeightChart once the previous page's charts have been thinned.
                        loadRidingPoints(1);
                    } else {
                        showErrorAndFinish("服务器数据出错！");
                    }
                } else {
                    view.finishActivity();
                }
            }

            @Override
            public void onError(int status, String message) {
                super.onError(status, message);
                if (null == view) {
                    return;
                }
                showErrorAndFinish(message);
            }
        });
    }

    //加载骑行打点
    private void loadRidingPoints(final int page) {
        WebApi.getRidingPoint(netRidingId, page, new MyCallBack() {
            @Override
            public void onSuccess(String reply) {
                if (null == view) {
                    return;
                }
                try {
                    JSONObject jsonData = new JSONObject(reply);
                    // Only the "data" array is parsed; if that key is missing, getJSONArray throws
                    // and the catch below closes the screen.
                    String data = jsonData.getJSONArray("data").toString();
                    Gson gson = new Gson();
                    List<NewLocationEntity> results = gson.fromJson(data, new TypeToken<List<NewLocationEntity>>() {
                    }.getType());

                    // An empty page ends paging. If an earlier page already set startPoint the
                    // ride is complete and is shown; an empty first page means there is no track
                    // at all.
                    if (Check.isListNullOrEmpty(results)) {
                        if (startPoint != null) {
                            showRideOnMap();
                            view.hideLoadingDialog();
                            // On this server path the chart lists are emptied right after being
                            // handed to the view.
                            clearCoordinates();
                        } else {
                            showErrorAndFinish("没有获取到轨迹");
                        }
                    } else {
                        List<CoordinateBean> coordinates = new ArrayList<>();
                        List<CoordinateBean> coordinates2 = new ArrayList<>();
                        // Besides filling the two chart lists for this page, this draws the page's
                        // track segment and widens the map bounds.
                        collectCoordinates(results, coordinates, coordinates2);
                        compressSpeedChart(coordinates, coordinates2, page);
                    }
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    e.printStackTrace();
                    showErrorAndFinish("解析服务器数据出错！");
                }
            }

            @Override
            public void onError(int status, String message) {
                super.onError(status, message);
                if (null == view) {
                    return;
                }
                showErrorAndFinish(message);
            }
        });
    }

    /**
     * Builds the summary for a local ride from the stored row, and also writes the computed
     * average speed back to that row.
     */
    private RidingResultEntity.Data convertToResultData(RideData data) {
        RidingResultEntity.Data ridingData = new RidingResultEntity.Data();
        ridingData.accelSpeedTime = data.accelerateTime;
        // continueTime is divided by 1000 before pauseTime is subtracted, so it is read as
        // milliseconds and pauseTime as seconds: 3,600,000 and 600 give sec = 3000.
        int sec = (int) (data.continueTime / 1000 - data.pauseTime);
        // Metres per second times 3.6 gives km/h; for example, 15000 m over 3000 s gives 15000 ×
        // 3.6 / 3000 = 18.
        ridingData.avrSpeed = data.distance * 3.6 / (sec);

        // The row update runs asynchronously and is not awaited.
        data.averageSpeed = ridingData.avrSpeed;
        data.updateAsync(data.getLitePalId());

        ridingData.brakeNums = data.brakeCount;
        ridingData.height = data.maxHeight;
        ridingData.maxAngle = 0D;
        ridingData.maxSpeed = data.maxSpeed;
        // Metres to kilometres, so 15000 becomes 15.0.
        ridingData.sumDistance = data.distance / 1000D;
        ridingData.sumTime = TimeUtils.secToTime(sec);

        ridingData.beginTime = data.startTime;

        // The user fields come from the currently signed-in account.
        ridingData.userId = IUserInfoHolder.userInfo.getUid();
        ridingData.nikename = IUserInfoHolder.userInfo.getUsername();
        ridingData.userImg = IUserInfoHolder.userInfo.getAvatar();
        return ridingData;
    }

    //加载本地骑行数据
    private void loadLocalRideData() {
        view.showLoadingDialog(false);
        // observeOn and subscribeOn together make the query run on the io scheduler and deliver
        // the result on the main thread, where the view may be touched.
        Disposable disposable = Observable.fromCallable(new Callable<RidingResultEntity.Data>() {
            @Override
            public RidingResultEntity.Data call() throws Exception {
                // The first row whose start time matches is used.
                List<RideData> dataList = LitePal.where("starttime = ?", String.valueOf(rideStartTime)).find(RideData.class);
                if (Check.isListNullOrEmpty(dataList)) {
                    RidingResultEntity.Data data = new RidingResultEntity.Data();
                    // -100 marks "no row found"; in RxJava 2, returning null from fromCallable
                    // would be an error rather than a value.
                    data.userId = -100;
                    return data;
                } else {
                    rideData = dataList.get(0);
                    return convertToResultData(rideData);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError(new Consumer<Throwable>() {
                    // Errors are reported and the screen is closed here; the empty error consumer
                    // passed to subscribe only stops RxJava from treating the error as unhandled.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logError(throwable);
                    }

                    private void logError(Throwable throwable) {
                        throwable.printStackTrace();
                        CrashReport.postCatchedException(throwable);
                        showErrorAndFinish("抱歉，读取本地数据出错！");
                    }
                }).subscribe(new Consumer<RidingResultEntity.Data>() {
                    @Override
                    public void accept(RidingResultEntity.Data data) throws Exception {
                        onRideLoaded(data);
                    }

                    private void onRideLoaded(RidingResultEntity.Data data) {
                        if (data.userId == -100) {
                            showErrorAndFinish("抱歉，读取本地数据出错！");
                        } else {
                            ridingData = data;
                            view.setRidingData(ridingData);
                            // Local points are keyed by beginTime, which convertToResultData
                            // copied from the row's start time.
                            loadLocationPage(1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Already handled in doOnError.
                    }
                });
        // Registered so destroy can cancel the query if the screen closes first.
        if (null != disposableHelper) {
            disposableHelper.addDisposable(disposable);
        }
    }

    //加载本地打点数据
    private void loadLocationPage(final int page) {
        // Reads one page of local points on the io scheduler and feeds it through the same
        // collect-and-thin path as server pages.
        Disposable disposable = Observable.fromCallable(new Callable<List<NewLocationEntity>>() {
            @Override
            public List<NewLocationEntity> call() throws Exception {
                List<NewLocationEntity> ret = new ArrayList<>();
                List<LocationData> subList;
                // Each page holds up to 5000 rows; page n skips 5000 × (n − 1) rows, so page 3
                // starts at row 10000, and page 1 simply has no offset.
                if (page == 1) {
                    subList = LitePal.select().where("rideid = ?", String.valueOf(ridingData.beginTime))
                            .limit(5000)
                            .find(LocationData.class);
                } else {
                    subList = LitePal.select().where("rideid = ?", String.valueOf(ridingData.beginTime))
                            .limit(5000)
                            .offset(5000 * (page - 1))
                            .find(LocationData.class);
                }
                if (subList != null) {
                    for (LocationData d : subList) {
                        NewLocationEntity en = new NewLocationEntity(d);
                        ret.add(en);
                    }
                }
                return ret;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logError(throwable);
                    }

                    private void logError(Throwable throwable) {
                        throwable.printStackTrace();
                        CrashReport.postCatchedException(throwable);
                        showErrorAndFinish("抱歉，读取本地打点数据出错！");
                    }
                }).subscribe(new Consumer<List<NewLocationEntity>>() {
                    @Override
                    public void accept(List<NewLocationEntity> results) throws Exception {
                        onLocationPageLoaded(results);
                    }

                    private void onLocationPageLoaded(List<NewLocationEntity> results) {
                        // Same end rule as the server path, but here the chart lists are not
                        // cleared afterwards.
                        if (Check.isListNullOrEmpty(results)) {
                            if (startPoint != null) {
                                showRideOnMap();
                                view.hideLoadingDialog();
                            } else {
                                showErrorAndFinish("没有获取到轨迹");
                            }
                        } else {
                            List<CoordinateBean> coordinates = new ArrayList<>();
                            List<CoordinateBean> coordinates2 = new ArrayList<>();
                            collectCoordinates(results, coordinates, coordinates2);
                            compressSpeedChart(coordinates, coordinates2, page);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Already handled in doOnError.
                    }
                });
        if (null != disposableHelper) {
            disposableHelper.addDisposable(disposable);
        }
    }

    /**
     * Both callers pass a non-empty list, which matters because the first and last elements are
     * read without a size check.
     */
    private void collectCoordinates(List<NewLocationEntity> results, List<CoordinateBean> coordinates, List<CoordinateBean> coordinates2) {
        if (null == view) {
            return;
        }
        // Only the first page sets the start point; later pages move only the end point.
        if (null == startPoint) {
            startPoint = new LatLng(results.get(0).lat, results.get(0).lon);
        }
        endPoint = new LatLng(results.get(results.size() - 1).lat, results.get(results.size() - 1).lon);

        // Each page's segment is drawn as soon as it arrives, before its chart samples are
        // thinned.
        view.drawLine(results);

        for (NewLocationEntity item : results) {
            boundsBuilder.include(new LatLng(item.lat, item.lon));
            // Points stamped 1000 or lower, or not after beginTime, stay on the map but are left
            // out of the charts. The x value is minutes since the start: 90000 ms after beginTime
            // gives 90000 / 60000 = 1.5.
            if (item.time > 1000 && item.time > ridingData.beginTime) {
                coordinates.add(new CoordinateBean(((double) (item.time - ridingData.beginTime)) / (1000 * 60), item.speed));
                coordinates2.add(new CoordinateBean(((double) (item.time - ridingData.beginTime)) / (1000 * 60), item.height));
            }
            // The strict comparison keeps the first point that reaches a given top speed.
            if (item.speed > maxSpeed) {
                maxSpeedPoint = new LatLng(item.lat, item.lon);
                maxSpeed = item.speed;
            }
        }
    }

    /**
     * Called once, when an empty page ends paging, so the bounds and markers cover every page.
     */
    private void showRideOnMap() {
        view.setStartAndEnd(startPoint, endPoint);
        // maxSpeedPoint stays null when no point had a positive speed, so no marker is set.
        if (null != maxSpeedPoint) {
            view.setMaxSpeedPoint(maxSpeedPoint, maxSpeed);
        }
        view.setMapVisibleBounds(boundsBuilder.build());
        view.drawSpeedChart(speedCoordinates);
        view.drawHeightChart(heightCoordinates);
    }

    private void clearCoordinates() {
        speedCoordinates.clear();
        heightCoordinates.clear();
    }

    //聚点
    private void compressCoordinates(final List<CoordinateBean> coordinates, final ComPressListener listener) {
        // Thins one page's samples with Douglas on the io scheduler; the callable returns the same
        // list object it passed to Douglas.
        Disposable disposable = Observable.fromCallable(new Callable<List<CoordinateBean>>() {
            @Override
            public List<CoordinateBean> call() throws Exception {
                L.d("test", "list size = " + coordinates.size());
                Douglas douglas = new Douglas(coordinates);
                douglas.startCompress();
                return coordinates;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError(new Consumer<Throwable>() {
                    // On failure the listener falls back to the unthinned samples, so a page's
                    // data still reaches the charts.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logError(throwable);
                    }

                    private void logError(Throwable throwable) {
                        throwable.printStackTrace();
                        listener.onFailed();
                    }
                })
                .subscribe(new Consumer<List<CoordinateBean>>() {
                    @Override
                    public void accept(List<CoordinateBean> coordinateBeans) throws Exception {
                        onCompressed(coordinateBeans);
                    }

                    private void onCompressed(List<CoordinateBean> coordinateBeans) {
                        L.d("test", "list after size = " + coordinateBeans.size());
                        listener.onSuccess(coordinateBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Already handled in doOnError.
                    }
                });
        // Registered so destroy cancels pending thinning, which also stops any further pages from
        // being requested.
        disposableHelper.addDisposable(disposable);
    }

    //聚合数据：速度-时间
    private void compressSpeedChart(final List<CoordinateBean> coordinateBeanList, final List<CoordinateBean> coordinateBeanList2, final int offset) {
        // Speed is thinned first, then height, then the next page is fetched. This chain keeps
        // only one thinning running at a time and keeps the chart lists in page order; offset
        // carries the page number.
        compressCoordinates(coordinateBeanList, new ComPressListener() {
            @Override
            public void onSuccess(List<CoordinateBean> coordinates) {
                speedCoordinates.addAll(coordinates);
                compressHeightChart(coordinateBeanList2, offset);
            }

            @Override
            public void onFailed() {
                speedCoordinates.addAll(coordinateBeanList);
                compressHeightChart(coordinateBeanList2, offset);
            }
        });
    }

    //聚合数据：高度-时间
    private void compressHeightChart(final List<CoordinateBean> coordinateBeanList2, final int offset) {
        compressCoordinates(coordinateBeanList2, new ComPressListener() {
            @Override
            public void onSuccess(List<CoordinateBean> coordinateBeans) {
                heightCoordinates.addAll(coordinateBeans);
                // offset is the page number, which starts at 1 in every shown call, so the next
                // page is always requested here, and only an empty page stops the chain.
                if (offset > 0) {
                    if (netRidingId > 0) {
                        loadRidingPoints(offset + 1);
                    } else if (rideStartTime > 0) {
                        loadLocationPage(offset + 1);
                    }
                }
            }

            @Override
            public void onFailed() {
                heightCoordinates.addAll(coordinateBeanList2);
                if (offset > 0) {
                    if (netRidingId > 0) {
                        loadRidingPoints(offset + 1);
                    } else if (rideStartTime > 0) {
                        loadLocationPage(offset + 1);
                    }
                }
            }
        });

    }

    /**
     * Relies on rideData, which only the local load path sets.
     */
    void saveRide() {
        view.showLoadingDialog("努力保存中...",false);
        // An imageUrl that starts with "http" is treated as already uploaded, so the upload starts
        // at once; otherwise a fresh map screenshot is taken first.
        if (TextUtils.isEmpty(rideData.imageUrl) || !rideData.imageUrl.startsWith("http")) {
            // The first save assigns a local image path and stores it on the row, so later saves
            // reuse the same file.
            if (TextUtils.isEmpty(rideData.imageUrl)) {
                rideData.imageUrl = rideData.createImageLocalPath();
                rideData.update(rideData.getLitePalId());
            }

            // Fits the camera to the whole track with 50 px padding; the screenshot is taken
            // whether the animation finishes or is cancelled.
            view.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50), new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    L.d("test", "===onFinish");
                    captureMapScreenshot();
                }

                @Override
                public void onCancel() {
                    L.d("test", "===onCancel");
                    captureMapScreenshot();
                }
            });

        } else {
            new UpRideDataPresent(view, rideData.startTime).startUpload();
        }
    }

    /**
     * Overwrites the ride image: an existing file is deleted, or missing parent folders are
     * created. If creating them fails, the bitmap is recycled and the upload is not started.
     */
    private void captureMapScreenshot() {
        view.getMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }

            // Only this two-argument callback does any work; the one-argument form above is left
            // empty.
            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {
                if (bitmap == null) {
                    view.upLoadRidingFailed("地图截图失败，请重试！");
                } else {
                    L.d("test", "===onMapScreenShot");
                    File f = new File(rideData.imageUrl);
                    if (f.getParentFile().exists()) {
                        if (f.exists()) {
                            f.delete();
                        }
                    } else {
                        boolean result = f.getParentFile().mkdirs();
                        if (!result) {
                            bitmap.recycle();
                            view.upLoadRidingFailed("无法创建文件:" + rideData.imageUrl);
                            return;
                        }
                    }
                    FileUtils.savePhotoBitmap(bitmap, f);
                    bitmap.recycle();

                    new UpRideDataPresent(view, rideData.startTime).startUpload();
                }
            }
        });
    }

    private void finishScreenShot() {
        view.afterScreenShot();
        view.hideLoadingDialog();
    }

    /**
     * Builds two images. "motion" stacks the map above a capture of view1, and "share" is that
     * image with a bottom band cropped off. Old files for this ride id are deleted first, and
     * beforeScreenShot and afterScreenShot bracket the capture.
     */
    private void generateShareImages(AMap aMap, final View view1, final ScreenShotListener listener) {
        view.showLoadingDialog(false);
        view.beforeScreenShot();

        motionImagePath = StoragePathManager.getInstance().getRideFilePath("trace_long_motion" + netRidingId + ".jpg");
        deleteFile(motionImagePath);

        sharePath = StoragePathManager.getInstance().getRideFilePath("trace_long_share" + netRidingId + ".jpg");
        deleteFile(sharePath);

        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap mapBitmap) {

            }

            @Override
            public void onMapScreenShot(Bitmap mapBitmap, int status) {
                try {
                    if (null == view1) {
                        motionImagePath = "";
                    } else {
                        // view1 is drawn into a bitmap of its current laid-out size.
                        Bitmap bitmap2 = Bitmap.createBitmap(view1.getWidth(), view1.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(bitmap2);
                        view1.draw(c);

                        // The width is the larger of the two images and the height is their sum,
                        // but view1 is drawn lvHeight higher so it overlaps the map's bottom edge.
                        // A 1000 px map and an 800 px view give an 1800 px canvas, with the view
                        // starting at y = 1000 − lvHeight.
                        int width = Math.max(mapBitmap.getWidth(), bitmap2.getWidth());
                        //地图+视图截图
                        int height = mapBitmap.getHeight() + bitmap2.getHeight();

                        //分享图裁掉底部的高度
                        int thatHeight = Utility.dip2px(140F);
                        //视图与地图重叠的高度
                        int lvHeight = Utility.dip2px(34F);

                        Bitmap motion = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas motionTransCanvas = new Canvas(motion);
                        motionTransCanvas.drawBitmap(mapBitmap, 0, 0, null);
                        motionTransCanvas.drawBitmap(bitmap2, 0, mapBitmap.getHeight() - lvHeight, null);

                        // Crops from the top-left corner; if thatHeight were 420 px, an 1800 px
                        // motion image would give a 1380 px share image.
                        Bitmap share = Bitmap.createBitmap(motion, 0, 0, width, height - thatHeight);

                        FileUtils.decodeFile(motion, new File(motionImagePath), 100);

                        FileUtils.decodeFile(share, new File(sharePath), 100);

                        mapBitmap.recycle();
                        bitmap2.recycle();

                        finishScreenShot();
                        listener.onSuccess();
                    }
                } catch (Exception e) {
                    // Any failure clears both paths, so the next share or publish attempt takes
                    // the screenshot again.
                    motionImagePath = "";
                    sharePath = "";
                    finishScreenShot();
                    listener.onFailed();
                    CrashReport.postCatchedException(e);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fits the camera to the whole track with 50 px padding before capturing, and proceeds on
     * finish or cancel alike.
     */
    void fitMapThenShare(final AMap aMap, final View shareView) {
        final AMap.CancelableCallback callback = new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                shareRideImage(aMap, shareView);
            }

            @Override
            public void onCancel() {
                shareRideImage(aMap, shareView);
            }
        };
        view.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50), callback);
    }

    /**
     * An empty sharePath means the images have not been made yet for this screen.
     */
    private void shareRideImage(AMap aMap, View view) {
        //还没有截过图时先截图
        if (TextUtils.isEmpty(sharePath)) {
            generateShareImages(aMap, view, new ScreenShotListener() {
                @Override
                public void onSuccess() {
                    startShareActivity();
                }

                @Override
                public void onFailed() {
                    OrangeToast.showToast("截图失败，请重试！");
                }
            });
        } else {
            startShareActivity();
        }
    }

    /**
     * Checks motionImagePath, because the full, uncropped image is the one posted.
     */
    void publishRideImage(AMap aMap, View view) {
        //还没有截过图时先截图
        if (TextUtils.isEmpty(motionImagePath)) {
            generateShareImages(aMap, view, new ScreenShotListener() {
                @Override
                public void onSuccess() {
                    publishRideToCommunity();
                }

                @Override
                public void onFailed() {
                    OrangeToast.showToast("截图失败，请重试！");
                }
            });
        } else {
            publishRideToCommunity();
        }
    }

    /**
     * If the file has gone, the path is cleared so the next attempt regenerates it.
     */
    private void startShareActivity() {
        File shareFile = new File(sharePath);
        if (shareFile.exists()) {
            RidingShareActivity.start(view.getBindActivity(), sharePath, netRidingId);
        } else {
            sharePath = "";
            OrangeToast.showToast("分享图片不存在，请重试！");
        }
    }

    private void publishRideToCommunity() {
        File f = new File(motionImagePath);
        if (f.exists()) {
            // Without a login, the login screen opens and the post is dropped; the image is kept,
            // so the next attempt skips the screenshot.
            if (!Utility.checkHasLogin()) {
                Utility.startLogin(view.getBindActivity());
                return;
            }
            // The start time is formatted with a Chinese date pattern and joined with the distance
            // in km and the duration to form the post text.
            SimpleDateFormat s = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            String time = s.format(new Date(ridingData.beginTime));
            String distance = String.valueOf(ridingData.sumDistance);
            String sumTime = ridingData.sumTime;
            String content = TimeUtils.getRidingTimeStr(time, distance, sumTime);
            QuickPublishActivity.newRidePublish(view.getBindActivity(),new RidePublishData(netRidingId+"",ridingData.url1,content,ridingData.url1));
        } else {
            // A missing image clears the path so the next publish takes the screenshot again.
            motionImagePath = "";
        }
    }

    /**
     * url1 is passed as both image fields when publishing to the community.
     */
    public void setRidingImageUrl(String url) {
        ridingData.url1 = url;
    }

    /**
     * Keeps the presenter id and the summary's traceId in step; a positive id also switches later
     * paging to the server path and names the share files.
     */
    public void setRidingNetId(int id) {
        this.netRidingId = id;
        ridingData.traceId = id;
    }

    public int getNetRidingId() {
        return this.netRidingId;
    }

    /**
     * Empty paths and files that do not exist are ignored.
     */
    private void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * The view is supplied at construction and loading starts from initData, so these lifecycle
     * hooks do nothing.
     */
    @Override
    public void bindView(IBaseInteractView view) {

    }

    @Override
    public void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    /**
     * Pending Rx work is cancelled here; network callbacks are stopped instead by the null view
     * check. Only the share image is deleted, and the motion image is left in place.
     */
    @Override
    public void destroy() {
        if (null != disposableHelper) {
            disposableHelper.dispose();
        }

        view = null;

        deleteFile(sharePath);
    }

    /**
     * Result of compressCoordinates: onSuccess receives the thinned list, and onFailed tells the
     * caller to use the original samples.
     */
    public interface ComPressListener {
        void onSuccess(List<CoordinateBean> coordinates);

        void onFailed();
    }

    /**
     * Result of generateShareImages; onSuccess comes after both image files have been written.
     */
    public interface ScreenShotListener {
        void onSuccess();

        void onFailed();
    }
}
