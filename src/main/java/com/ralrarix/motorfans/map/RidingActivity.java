/*
 * Runs the live ride screen: it mirrors ride state held by RidingMemoryCache onto a map, text
 * stats and pause or resume controls, and ends by opening the ride detail or closing itself.
 * onCreate binds views and the map, then restoreRidingState either redraws an unfinished ride from
 * the LitePal database or asks the cache to bind a new one, and registers this activity as its
 * listener. After that the cache pushes speed, distance, route points, GPS status and elapsed time
 * through the RidingStateListener callbacks, and each batch extends the route polyline and moves a
 * direction marker. Each onResume reloads photos taken since the ride started, off the main
 * thread. While the map panel is open, a two-second interval keeps the camera centred on the
 * marker. While paused, a 30-minute countdown shows a tip at 10 minutes and closes the screen at
 * the end.
 */
package com.ralrarix.motorfans.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.BaseRecyclerViewAdapter;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.checkable.jobs.MissingMobileCheckJob;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.widget.ImageActivity;
import com.ralrarix.motorfans.common.utils.MapUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.po.MotionPublishData;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.locationservice.LocationData;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.map.apdater.RidingPhotoAdapter;
import com.ralrarix.motorfans.map.dialog.RideTipDialog;
import com.ralrarix.motorfans.map.vo.GPSState;
import com.ralrarix.motorfans.mine.SingletonPositionShare;
import com.ralrarix.motorfans.modules.account.MissingMobileFacade;
import com.ralrarix.motorfans.modules.global.IConfigsHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.storage.StoragePathManager;
import com.ralrarix.motorfans.view.SatelliteImageButton;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

/**
 * Listens to RidingMemoryCache for ride updates and handles every click from the views wired in
 * bindViews through the single onClick switch.
 */
public class RidingActivity extends Activity implements View.OnClickListener, RidingMemoryCache.RidingStateListener {

    /**
     * Must receive the activity lifecycle calls (create, resume, pause, destroy, save state),
     * otherwise the AMap view does not render or release correctly.
     */
    MapView mapView;
    /**
     * Obtained once from mapView in initMap. It must be non-null before the satellite button,
     * restoreRidingState or any drawing method runs.
     */
    private AMap aMap;
    /**
     * Reused for every polyline drawn. Its point list is cleared before each draw, so each
     * addPolyline call adds one new segment rather than redrawing the whole route.
     */
    private PolylineOptions polylineOptions;
    ImageView closeButton;
    SatelliteImageButton satelliteButton;
    ImageButton explainButton;
    ImageButton shareToggleButton;
    ImageView closeImage2;
    ImageView mapShowButton;
    LinearLayout showLayout;
    private TextView chronometerText;
    TextView statusText;
    TextView distanceKmText;
    TextView decimalText;
    TextView maxSpeedText;
    TextView addressText;
    TextView gpsStatusText;
    TextView gpsStatusText1;
    ImageView endButton;
    ImageView continueButton;
    ImageView hideButton;
    ImageView zoomInButton;
    ImageView zoomOutButton;
    ImageView locationButton;
    ImageView pauseButton;
    ImageView gpsIconView;
    TextView speedText;
    TextView publishText;
    LinearLayout shareLayout;
    LinearLayout dtImageLayout;
    /**
     * Despite the name, this holds the last route point drawn, not the ride's origin. drawRoute
     * prepends it so that each new segment joins the previous one, and the direction marker is
     * placed on it.
     */
    LatLng startPoint;
    /**
     * Speed at startPoint, used to colour the first vertex of the next segment. Live updates store
     * AMap's metres per second times 3.6; restored data stores LocationData.speed unchanged.
     */
    double currentSpeed;
    /**
     * Latest distance reported by the cache. The end button compares it with 200 to decide whether
     * the ride can be saved.
     */
    private float totalDistance;
    CountDownTimer countDownTimer;
    TextView countTip1Text;
    TextView countTip2Text;
    TextView countTimeText;
    LinearLayout ridingLayout;
    LinearLayout tipsLayout;
    /**
     * Created on the first update that has a position and only moved afterwards.
     * moveCameraToMarker follows it.
     */
    private Marker directionMarker;
    /**
     * Handle for the two-second camera-follow interval. It is null whenever no interval is
     * running.
     */
    private Disposable locationSubscription;
    /**
     * True while the full map panel is open. onResume uses it to restart camera following only in
     * that case.
     */
    private boolean isMapShown;

    private final String logTag = "RidingActivity";
    private final int minSaveDistance = 200;


    /**
     * Plain start with no transition animation.
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, RidingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the activity with a scale-up transition that grows from a 100 by 100 area at the
     * top-left corner (0, 0) of the given view.
     */
    public static void newInstance(Activity cxt, View v) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(
                v,
                0,
                0,
                100,
                100);
        Intent intent = new Intent(cxt, RidingActivity.class);
        ActivityCompat.startActivity(cxt, intent, options.toBundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.riding_activity);

        mapView = (MapView) findViewById(R.id.map);
        // Passes the saved state to the map view before getMap is called in initMap, as the
        // MapView lifecycle requires.
        mapView.onCreate(savedInstanceState);

        bindViews();

        countTimeText = findViewById(R.id.count_time);
        countTip1Text = findViewById(R.id.count_tip1);
        countTip2Text = findViewById(R.id.count_tip2);

        // The two count tips stay hidden until showRidingState reveals them and hides the count
        // text.
        countTip1Text.setVisibility(View.GONE);
        countTip2Text.setVisibility(View.GONE);

        initMap();
        initPolyline();

        findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHelp();
            }
        });

        satelliteButton = (SatelliteImageButton) findViewById(R.id.ib_satellite);
        // Needs aMap, so it must come after initMap.
        satelliteButton.bindMap(this.aMap, "A_30094000773");

        explainButton = (ImageButton) findViewById(R.id.ib_explain);
        explainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.getInstance().updateLog("A_30094000774");
                RideTipDialog dialog = new RideTipDialog(RidingActivity.this,
                        new RideTipDialog.onTextDetailClickListener() {
                            @Override
                            public void onClick() {
                                openHelp();
                            }
                        });
                dialog.showDialog();
            }
        });

        shareToggleButton = (ImageButton) findViewById(R.id.ib_up);
        shareToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the toggle first, so the log entry, the stored switch and the toast all
                // read the new state.
                shareToggleButton.setSelected(!shareToggleButton.isSelected());
                MotorLogManager.getInstance().updateLog("A_300940269", new Pair<String, String>("tag" ,
                        shareToggleButton.isSelected() ? "分享" : "不分享"));

                SingletonPositionShare.getInstance().setFriendSwitch(shareToggleButton.isSelected());
                OrangeToast.showToast(shareToggleButton.isSelected() ? "开启位置共享" : "关闭位置共享");
            }
        });

        // The toggle starts from the stored sharing switch. If that is off, it keeps its default
        // unselected state.
        if (SingletonPositionShare.getInstance().getFriendSwitch()) {
            shareToggleButton.setSelected(true);
        }

        this.initPhotoList();

        // Comes last because it draws on aMap, changes the views bound above and registers this
        // activity as the cache listener.
        restoreRidingState();

        MotorLogManager.getInstance().updateLog("P_30093");
    }

    private RecyclerView photoRecycler;
    private RidingPhotoAdapter photoAdapter;

    /**
     * Sets up a horizontal strip of photo thumbnails. Tapping one opens the full image viewer on
     * the whole list at the tapped position.
     */
    private void initPhotoList() {
        photoRecycler = findViewById(R.id.recycler_photo);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRecycler.setLayoutManager(mLayoutManager);
        photoAdapter = new RidingPhotoAdapter();
        photoRecycler.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                openPhoto(view,
                        (String) data, position);
            }

            public void openPhoto(View animView, String imgPath, int positiion) {
                // An empty list opens nothing. The adapter data is cast to ArrayList for the
                // viewer, so it relies on that concrete type.
                if (!Check.isListNullOrEmpty(photoAdapter.getData()))
                    ImageActivity.startSelf(
                            RidingActivity.this,
                            animView,
                            (ArrayList<String>) photoAdapter.getData(),
                            positiion);
            }
        });
    }

    /**
     * Tracks the running photo scan so overlapping scans are not started and the scan can be
     * disposed in onDestroy.
     */
    private Disposable photoLoadSubscription;

    /**
     * 从SD卡查找一些图片设定
     */
    public void checkLocalPhotoAndSet() {
        // A new scan starts only when none exists or the previous one has finished or been
        // disposed. A call made during a scan is ignored.
        if (photoLoadSubscription == null || photoLoadSubscription.isDisposed()) {
            photoLoadSubscription = Observable.fromCallable(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // 查找本次骑行开始后拍摄的照片
                    return this.loadPhotoPaths();
                }

                // Chooses the camera folder by device brand. On vivo devices it is the 相机 folder.
                // Elsewhere it is a directory named camera in any case inside DCIM, preferring the
                // exact name Camera when several match and falling back to DCIM itself when none
                // does. A missing base folder gives an empty list.
                public List<String> loadPhotoPaths() {
                    List<String> photoList = new ArrayList<>();
                    File DCIMDirectory;
                    if ("vivo".equalsIgnoreCase(Build.BRAND)) {
                        DCIMDirectory = StoragePathManager.getInstance().getSdCardFile("相机");
                        if ((DCIMDirectory == null || !DCIMDirectory.exists())) {
                            return photoList;
                        }
                    } else {
                        DCIMDirectory = StoragePathManager.getInstance().getSdCardFile("DCIM");
                        if ((DCIMDirectory == null || !DCIMDirectory.exists())) {
                            return photoList;
                        }
                        File[] cameraDirFileArr = DCIMDirectory.listFiles(new FileFilter() {
                            @Override
                            public boolean accept(File file) {
                                return file.isDirectory() && file.getName().equalsIgnoreCase("camera");
                            }
                        });
                        // No camera subfolder was found, so DCIMDirectory stays on DCIM and its
                        // own files are scanned.
                        if (cameraDirFileArr == null || cameraDirFileArr.length < 1) {

                        } else if (cameraDirFileArr.length == 1) {
                            DCIMDirectory = cameraDirFileArr[0];
                        } else {
                            DCIMDirectory = null;
                            for (File f : cameraDirFileArr) {
                                if (f.getName().equals("Camera")) {
                                    DCIMDirectory = f;
                                    break;
                                }
                            }
                            if (DCIMDirectory == null) {
                                DCIMDirectory = cameraDirFileArr[0];
                            }
                        }
                    }

                    // Keeps only files whose path ends in .jpg, with that exact lowercase suffix,
                    // and whose modification time is later than the current ride's start time. A
                    // start time of 0 or less rejects every file, so no photos appear when no ride
                    // start is known.
                    File[] imageFiles = DCIMDirectory.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            long startRidingTime;
                            return (startRidingTime = RidingMemoryCache.getInstance().getCurrentRidingStartTime())
                                    > 0L
                                    && file.getAbsolutePath().endsWith(".jpg")
                                    && file.lastModified() > startRidingTime;
                        }
                    });
                    // Selection-style swap sort, newest first. For times 5, 9 and 7, the first
                    // pass moves 9 to the front, then 7 swaps with 5, giving 9, 7, 5. Later code
                    // such as the nine-photo publish limit therefore takes the most recent shots.
                    if (imageFiles != null && imageFiles.length > 0) {
                        if (imageFiles.length > 1) {
                            int out_index = 0, inner_index;
                            while (out_index < imageFiles.length) {
                                inner_index = out_index + 1;
                                while (inner_index < imageFiles.length) {
                                    if (imageFiles[out_index].lastModified() < imageFiles[inner_index].lastModified()) {
                                        File tmpFile = imageFiles[out_index];
                                        imageFiles[out_index] = imageFiles[inner_index];
                                        imageFiles[inner_index] = tmpFile;
                                    }
                                    ++inner_index;
                                }
                                ++out_index;
                            }
                        }
                        for (File f : imageFiles) {
                            photoList.add(f.getAbsolutePath());
                        }
                    }
                    return photoList;
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            logError(throwable);
                        }

                        public void logError(Throwable throwable) {
                            CrashReport.postCatchedException(throwable);
                        }
                    })
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onPhotosLoaded((List<String>) o);
                        }

                        public void onPhotosLoaded(List<String> photoFiles) {
                            setPhotoList(photoFiles);
                        }
                    });
        }
    }

    /**
     * A null or empty list clears the adapter and hides the strip. Otherwise the strip is shown
     * and its contents replaced, so a rescan never appends duplicates.
     */
    public void setPhotoList(List<String> list) {
        if (Check.isListNullOrEmpty(list)) {
            photoAdapter.clearAll();
            photoRecycler.setVisibility(View.GONE);
        } else {
            photoRecycler.setVisibility(View.VISIBLE);
            photoAdapter.replaceAll(list);
        }
    }


    private void openHelp(){
        WebActivityStarter.startHelp(this);
    }

    /**
     * When a ride is already running, this redraws it from storage. The last RideData row is
     * loaded and, only if its isEnd is 0, its LocationData points (matched by rideid equal to the
     * ride's startTime) draw the start marker and the route. The last point then seeds startPoint
     * and currentSpeed, so live updates continue from it.
     */
    private void restoreRidingState() {
        RideData record;
        if (RidingMemoryCache.getInstance().isRiding()) {
            record = LitePal.findLast(RideData.class);
            // Must come before the route is drawn, because showRidingState calls aMap.clear(true)
            // and would wipe anything drawn earlier.
            this.showRidingState();
            if (record == null || record.isEnd != 0) {
            } else {
                List<LocationData> dataList = LitePal.where("rideid = ?", String.valueOf(record.startTime))
                        .find(LocationData.class);
                if (!Check.isListNullOrEmpty(dataList)) {
                    addStartMarker(new LatLng(dataList.get(0).lat, dataList.get(0).lon));
                    this.drawRouteFromData(dataList);
                    this.startPoint = new LatLng(dataList.get(dataList.size() - 1).lat, dataList.get(dataList.size() - 1).lon);
                    this.currentSpeed = dataList.get(dataList.size() - 1).speed;
                }
            }
            // The listener is set after the stored route is drawn, so live updates build on the
            // restored startPoint.
            RidingMemoryCache.getInstance().setListener(this);
            // A ride that was paused elsewhere reopens in the paused layout with a fresh 30-minute
            // countdown.
            if (RidingMemoryCache.getInstance().isPause()) {
                this.showPausedState();
            }

        } else {
            // For a ride that is not running yet, the listener is registered before bindRiding so
            // that callbacks raised by binding reach this screen.
            RidingMemoryCache.getInstance().setListener(this);
            this.showRidingState();
            RidingMemoryCache.getInstance().bindRiding();
        }
    }

    /**
     * Adds a fixed start icon. It is not tracked, so only aMap.clear removes it.
     */
    private void addStartMarker(LatLng latLng) {
        this.aMap
                .addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_start)));
    }

    /**
     * Looks up the remaining views and routes their clicks to onClick. The map must not be used
     * here because it is created later in onCreate.
     */
    private void bindViews() {
        this.dtImageLayout = (LinearLayout) this.findViewById(R.id.linear_dt_img);
        this.gpsIconView = (ImageView) findViewById(R.id.img_gps);
        this.closeButton = (ImageView) findViewById(R.id.img_close);
        closeButton.setOnClickListener(this);

        closeImage2 = (ImageView) this.findViewById(R.id.img_close1);
        this.closeImage2.setOnClickListener(this);
        this.mapShowButton = (ImageView) this.findViewById(R.id.img_map_show);
        this.mapShowButton.setOnClickListener(this);
        this.showLayout = (LinearLayout) this.findViewById(R.id.linear_show);
        this.showLayout.setOnClickListener(this);
        this.tipsLayout = (LinearLayout) this.findViewById(R.id.linear_tips);
        this.ridingLayout = (LinearLayout) this.findViewById(R.id.linear_riding);
        this.statusText = (TextView) this.findViewById(R.id.tv_status);
        this.continueButton = (ImageView) this.findViewById(R.id.map_continue1);
        this.continueButton.setOnClickListener(this);
        this.gpsStatusText1 = (TextView) findViewById(R.id.tv_gps_status1);
        this.gpsStatusText = (TextView) this.findViewById(R.id.tv_gps_status);
        this.distanceKmText = (TextView) this.findViewById(R.id.tv_count_km);
        this.decimalText = (TextView) this.findViewById(R.id.tv_count0);
        this.speedText = (TextView) this.findViewById(R.id.map_avd_speed);
        this.addressText = (TextView) this.findViewById(R.id.tv_location_adress);
        this.maxSpeedText = (TextView) this.findViewById(R.id.map_avd_maxspeed);
        this.endButton = (ImageView) this.findViewById(R.id.map_end);
        this.endButton.setOnClickListener(this);
        this.publishText = (TextView) this.findViewById(R.id.tv_fbdt);
        this.publishText.setOnClickListener(this);
        this.hideButton = (ImageView) this.findViewById(R.id.img_hide);
        this.hideButton.setOnClickListener(this);
        this.locationButton = (ImageView) this.findViewById(R.id.map_location);
        this.locationButton.setOnClickListener(this);
        this.zoomOutButton = (ImageView) this.findViewById(R.id.zoom_low);
        this.zoomInButton = (ImageView) this.findViewById(R.id.zoom_high);
        this.zoomInButton.setOnClickListener(this);
        this.zoomOutButton.setOnClickListener(this);
        this.chronometerText = (TextView) this.findViewById(R.id.myChronometer);
        this.pauseButton = (ImageView) this.findViewById(R.id.map_pause);
        this.pauseButton.setOnClickListener(this);
        this.shareLayout = (LinearLayout) this.findViewById(R.id.riding_share_linear);
    }

    @Override
    public void onClick(View view) {
        // Both close buttons go through onBackPressed, so the back-press log entry is also written
        // for them.
        switch (view.getId()) {
            case R.id.img_close:
            case R.id.img_close1:
                onBackPressed();
                break;
            case R.id.img_map_show:
                MotorLogManager.getInstance().updateLog("A_300910250");
                MotorLogManager.getInstance().updateLog("P_30094");
                // Opening the map panel starts camera following. Hiding it stops following, so the
                // interval runs only while the map is visible.
                isMapShown = true;
                startLocationUpdates();
                showLayout.setVisibility(View.GONE);
                break;
            case R.id.img_hide:
                MotorLogManager.getInstance().updateLog("A_300940267");
                MotorLogManager.getInstance().updateLog("P_30093");
                isMapShown = false;
                cancelLocationUpdates();
                showLayout.setVisibility(View.VISIBLE);
                break;
            // Only logs. Recentring happens through the follow interval instead.
            case R.id.map_location:
                MotorLogManager.getInstance().updateLog("A_300940268");
                break;
            case R.id.zoom_low:
                L.d("AmapErr", "-- zoom_low-");
                aMap.moveCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.zoom_high:
                L.d("AmapErr", "-- zoom_high-");
                aMap.moveCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.map_pause:
                MotorLogManager.getInstance().updateLog("A_300930264");
                // Pause and resume are only requested here. The layout changes when the cache
                // calls onRidingPause or onRidingGo back.
                RidingMemoryCache.getInstance().sendPause();
                break;
            case R.id.map_continue1:
                MotorLogManager.getInstance().updateLog("A_300930265", new Pair<String, String>("tag" , "继续"));
                RidingMemoryCache.getInstance().sendGo();
                break;
            case R.id.map_end:
                MotorLogManager.getInstance().updateLog("A_300930265", new Pair<String, String>("tag" , "结束"));
                tipsLayout.setVisibility(View.GONE);
                // Rides under 200 (the same unit as the km display, which divides by 1000) cannot
                // be saved. The dialog's first button asks the cache to discard the ride, and its
                // second button only closes the dialog and keeps riding. Longer rides send stop,
                // which leads to onRidingStop.
                if (this.totalDistance < 200f) {
                    new CommonDialog(this, null, "本次骑行距离太短，无法保存，继续骑吗？",
                            "不想骑了", "继续骑行", new View.OnClickListener() {
                        public void onClick(View view) {
                            RidingMemoryCache.getInstance().sendKill();
                        }
                    }, new View.OnClickListener() {
                        public void onClick(View view) {
                        }
                    }).showDialog();
                } else {
                    RidingMemoryCache.getInstance().sendStop();
                }
                break;
            case R.id.tv_fbdt:
                MotorLogManager.getInstance().updateLog("A_300930266");
                // Publishing runs only after the login check and then the mobile-number check
                // pass. If either fails, onAllCheckLegal is not called.
                CheckableJobs.getInstance()
                        .next(new HasLoginCheckJob(this, true))
                        .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_PUBLISH_CONTENT, this))
                        .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                            @Override
                            public void onAllCheckLegal() {
                                // 拿到骑行图片
                                if (Check.isListNullOrEmpty(photoAdapter.getData())) {
                                    QuickPublishActivity.newMotionPublish(
                                            RidingActivity.this,
                                            new MotionPublishData(IConfigsHolder.sConfigs.getRideGroup()));
                                } else {
                                    ArrayList<String> files = new ArrayList<>();
                                    // Attaches at most nine photos, taken from the start of the
                                    // newest-first list. With 12 photos, min(9, 12) = 9 are sent.
                                    // With none, the publish page opens with only the ride group.
                                    int takeCount = 9;
                                    int length = Math.min(takeCount, photoAdapter.getData().size());
                                    for (int i = 0; i < length; i++) {
                                        files.add(photoAdapter.getData().get(i));
                                    }
                                    QuickPublishActivity.newMotionPublish(
                                            RidingActivity.this,
                                            new MotionPublishData(IConfigsHolder.sConfigs.getRideGroup(), files));
                                }
                            }
                        })
                        .start();
                break;
        }
    }

    /**
     * Seconds elapsed in the current pause countdown. It is reset to 0 each time the paused layout
     * is shown.
     */
    int tickCount = 0;


    /**
     * Releases everything this screen started: the photo scan, the cache listener (so the cache
     * stops calling a destroyed activity), camera following, the map view and the pause countdown.
     */
    @Override
    public void onDestroy() {
        if (this.photoLoadSubscription != null && !this.photoLoadSubscription.isDisposed())
            this.photoLoadSubscription.dispose();
        RidingMemoryCache.getInstance().removeListener(this);
        this.cancelLocationUpdates();
        this.mapView.onDestroy();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Applies the app map style and hides the built-in location and zoom controls, since this
     * screen has its own buttons. zoomBy with the maximum level pushes the camera up to the
     * closest zoom.
     */
    private void setupMapUi() {
        MapUtil.setMapStyle(this.aMap, this);
        this.aMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.aMap.setMyLocationEnabled(false);
        this.aMap.getUiSettings().setZoomControlsEnabled(false);
        this.aMap.moveCamera(CameraUpdateFactory.zoomBy(this.aMap.getMaxZoomLevel()));
        // The satellite preference under m_s_l is applied only once the map has loaded. It
        // defaults to the normal map type.
        this.aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            public void onMapLoaded() {
                Boolean isOpenSatellite = SharePrefrenceUtil.getInstance().read("m_s_l", false);
                if (isOpenSatellite) {
                    RidingActivity.this.aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                }
            }
        });
    }

    private void initMap() {
        if (this.aMap == null) {
            this.aMap = this.mapView.getMap();
            this.setupMapUi();
        }
    }

    /**
     * Gradient mode lets the colour list passed in drawRoute give each vertex its own speed
     * colour.
     */
    private void initPolyline() {
        this.polylineOptions = new PolylineOptions();
        this.polylineOptions.useGradient(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Keeps the screen on only while this activity is in front. onPause clears the flag.
        super.onResume();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Lets the cache realign its timing when the screen comes back, before any new updates are
        // shown.
        RidingMemoryCache.getInstance().correctTime();
        this.mapView.onResume();
        if (isMapShown) {
            this.startLocationUpdates();
        }
        // Rescans the gallery on each resume, so photos taken while the app was in the background
        // appear.
        this.checkLocalPhotoAndSet();
    }

    @Override
    protected void onPause() {
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Following stops on pause. onResume restarts it only if isMapShown is still true.
        cancelLocationUpdates();
        this.mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with mapView.onCreate(savedInstanceState) so the map view can restore its state.
        this.mapView.onSaveInstanceState(outState);
    }

    /**
     * Draws one segment from the previous end point through the new locations, with one colour per
     * vertex from the speed in km/h (metres per second times 3.6, so 10 m/s becomes 36 km/h).
     * Points and colours are added in step, so their counts always match. An empty list draws
     * nothing.
     */
    private void drawRoute(ArrayList<AMapLocation> listLocation) {
        if (Check.isListNullOrEmpty(listLocation))
            return;
        this.polylineOptions.getPoints().clear();
        List<Integer> colorValues = new ArrayList<>();
        if (this.startPoint != null) {
            this.polylineOptions.add(this.startPoint);
            colorValues.add(Integer.valueOf(MapUtil.getSpeedColor(this, this.currentSpeed)));
        }

        for (AMapLocation location : listLocation) {
            this.polylineOptions.add(new LatLng(location.getLatitude(), location.getLongitude()));
            colorValues.add(MapUtil.getSpeedColor(this, location.getSpeed() * 3.6));
        }

        this.polylineOptions.colorValues(colorValues);
        this.aMap.addPolyline(this.polylineOptions);
    }

    /**
     * Redraws a stored route in one polyline, colouring each point by its saved speed. Unlike
     * drawRoute, it does not prepend startPoint, because this is the whole route from its first
     * point.
     */
    private void drawRouteFromData(List<LocationData> listLocation) {
        if (Check.isListNullOrEmpty(listLocation)) return;
        this.polylineOptions.getPoints().clear();
        List<Integer> colorValues = new ArrayList<>();

        for (LocationData location : listLocation) {
            this.polylineOptions.add(new LatLng(location.lat, location.lon));
            colorValues.add(MapUtil.getSpeedColor(this, location.speed));
        }

        this.polylineOptions.colorValues(colorValues);
        this.aMap.addPolyline(this.polylineOptions);
    }

    @Override
    public void onBackPressed() {
        MotorLogManager.getInstance().updateLog("A_300930262");
        super.onBackPressed();
    }

    /**
     * Formats metres as kilometres with exactly two decimals, later split into whole and
     * fractional views.
     */
    DecimalFormat distanceFormat = new DecimalFormat("0.00");

    /**
     * The current icon id is cached in the text view's tag, so the text, compound drawable and
     * icon are rebuilt only when the GPS state's icon changes, not on every update.
     */
    private void updateGpsState(int status) {
        GPSState gpsState = new GPSState(status);
        if (gpsStatusText.getTag() == null || ((Integer) gpsStatusText.getTag()).intValue() != gpsState.stateIcon) {
            gpsStatusText.setText(gpsState.stateDescription);
            gpsStatusText.setTag(Integer.valueOf(gpsState.stateIcon));
            gpsStatusText1.setText(gpsState.stateDescription);
            Drawable drawable = getResources().getDrawable(gpsState.stateIcon);
            // setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum
            // width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            gpsStatusText1.setCompoundDrawables(null, null, drawable, null);
            gpsIconView.setBackgroundResource(gpsState.stateIcon);
        }

    }

    /**
     * Switches from the countdown layout to the riding layout and clears the map, including
     * markers, so callers draw the route only after this.
     */
    private void showRidingState() {
        this.countTimeText.setVisibility(View.GONE);
        this.countTip1Text.setVisibility(View.VISIBLE);
        this.countTip2Text.setVisibility(View.VISIBLE);
        this.ridingLayout.setVisibility(View.VISIBLE);
        this.statusText.setText("骑行中");
        this.aMap.clear(true);
        this.dtImageLayout.setVisibility(View.VISIBLE);
        this.pauseButton.setVisibility(View.VISIBLE);
    }

    /**
     * Besides the paused layout, this restarts a 30-minute, one-second-tick countdown from zero,
     * cancelling any earlier one so two timers never run together.
     */
    private void showPausedState() {
        this.speedText.setText("--");
        this.statusText.setText("暂停中");
        this.endButton.setVisibility(View.VISIBLE);
        this.pauseButton.setVisibility(View.INVISIBLE);
        this.continueButton.setVisibility(View.VISIBLE);
        this.tickCount = 0;
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }

        this.countDownTimer = new CountDownTimer(1800000L, 1000L) {
            public void onTick(long mills) {
                L.d("MAAPDATA", mills + "--------fname-----" + tickCount);
                ++tickCount;
                // With one-second ticks, tick 600 (10 minutes) shows the tips layout and tick 602
                // hides it again. Tick 1800 (30 minutes) closes the screen, as onFinish does when
                // the timer expires first.
                if (tickCount != 600) {
                    if (tickCount == 602) {
                        tipsLayout.setVisibility(View.GONE);
                    }

                    if (tickCount == 1800) {
                        RidingActivity.this.finish();
                    }

                } else {
                    tipsLayout.setVisibility(View.VISIBLE);
                }
            }

            public void onFinish() {
                RidingActivity.this.finish();
            }
        };
        this.countDownTimer.start();
    }

    /**
     * Restores the riding controls and stops the pause countdown that showPausedState started.
     */
    private void showResumedState() {
        this.tipsLayout.setVisibility(View.GONE);
        this.endButton.setVisibility(View.GONE);
        this.pauseButton.setVisibility(View.VISIBLE);
        this.continueButton.setVisibility(View.GONE);
        this.statusText.setText("骑行中");
        this.countDownTimer.cancel();
    }

    @Override
    public void setTime(String timing) {
        this.chronometerText.setText(timing);
    }

    /**
     * Applies one update from the cache: stats, GPS state, distance, route growth, the direction
     * marker and the address. startPoint is replaced only when locations arrive, so the marker
     * keeps its last spot otherwise.
     */
    @Override
    public void onRidingGet(String speed, String maxSpeed, ArrayList<AMapLocation> listMapLocation, float distance,
                            String address, int gpsStatus) {
        L.d(logTag, "address == " + address);
        totalDistance = distance;
        speedText.setText(speed);
        maxSpeedText.setText(maxSpeed);
        updateGpsState(gpsStatus);
        // For 12345.6 metres, 12.3456 km formats as 12.35, which splits into 12 and 35. If the
        // formatted text has no dot, only the whole part is updated and the decimal view keeps its
        // old text.
        String[] values = this.distanceFormat.format(distance / 1000.0).split("\\.");
        this.distanceKmText.setText(values[0]);
        if (values.length > 1) {
            this.decimalText.setText(values[1]);
        }
        if (!Check.isListNullOrEmpty(listMapLocation)) {
            AMapLocation location = listMapLocation.get(listMapLocation.size() - 1);
            L.d(logTag, "listMapLocation size = " + listMapLocation.size());
            L.d(logTag, "analysisLocationData location = " + location.toStr(1));
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // On the first update with positions, the start marker goes on the first location. A
            // single point is not drawn, because a line needs two points. On later updates,
            // startPoint is prepended, so even one new point forms a segment.
            if (this.startPoint == null) {
                addStartMarker(new LatLng(listMapLocation.get(0).getLatitude(), listMapLocation.get(0).getLongitude()));
                if (listMapLocation.size() > 1) {
                    this.drawRoute(listMapLocation);
                }
            } else {
                this.drawRoute(listMapLocation);
            }

            // The newest location becomes the join point and colour source for the next segment.
            this.startPoint = latLng;
            this.currentSpeed = location.getSpeed() * 3.6;
        }

        if (this.startPoint != null) {
            if (this.directionMarker == null) {
                this.directionMarker = this.aMap
                        .addMarker((new MarkerOptions()).position(this.startPoint)
                                .anchor(0.5F, 0.5F).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_direction)));
            } else {
                this.directionMarker.setPosition(this.startPoint);
            }
        }

        this.addressText.setText(address);
    }

    @Override
    public void onRidingPause() {
        showPausedState();
    }

    @Override
    public void onRidingGo() {
        showResumedState();
    }

    @Override
    public void onRidingStop(long startTime) {
        RidingDetailActivity.startByLocal(this, startTime);
        finish();
    }

    @Override
    public void onRidingKill() {
        finish();
    }

    /**
     * Does nothing until the first position has created the marker.
     */
    private void moveCameraToMarker() {
        if (this.directionMarker != null) {
            this.aMap.moveCamera(CameraUpdateFactory.newLatLng(this.directionMarker.getPosition()));
        }

    }

    /**
     * Safe to call repeatedly. Whether the interval is still running or already disposed, the
     * handle ends up null.
     */
    private void cancelLocationUpdates() {
        if (this.locationSubscription != null) {
            if (this.locationSubscription.isDisposed()) {
                this.locationSubscription = null;
            } else {
                this.locationSubscription.dispose();
                this.locationSubscription = null;
            }
        }
    }

    /**
     * Cancels any running interval first, so repeated calls never stack timers. It recentres at
     * once and then every two seconds on the main thread. Errors are ignored, and the interval
     * never completes by itself, so it stops only through cancelLocationUpdates.
     */
    private void startLocationUpdates() {
        this.cancelLocationUpdates();
        this.moveCameraToMarker();
        locationSubscription = Observable
                .interval(2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object tick) {
                        onIntervalTick((Long) tick);
                    }

                    public void onIntervalTick(Long tick) {
                        moveCameraToMarker();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    private void emptyHook() {
    }


}
