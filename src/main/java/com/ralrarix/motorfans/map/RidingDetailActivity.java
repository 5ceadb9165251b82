/*
 * Shows one ride: its track on the map with start, end and top-speed markers, the summary numbers,
 * and the speed and height charts. initPresenter picks a server ride when a positive id extra is
 * present, and otherwise a local ride keyed by start time. The IRidingEndView methods below are
 * how the presenter's data reaches the screen. Share and publish are allowed only once the ride
 * has a server id. For a local ride the save button uploads it, and upLoadRidingSuccess then
 * records the new id, marks the stored rows as uploaded and posts an UpRidingEvent.
 */
package com.ralrarix.motorfans.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.selectimg.TimeUtils;
import com.ralrarix.motorfans.entity.NewLocationEntity;
import com.ralrarix.motorfans.event.UpRidingEvent;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.map.view.RideChartView;
import com.ralrarix.motorfans.util.Check;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * 骑行详情：地图上的轨迹（起点、终点、最高速度点），里程、用时、速度、海拔，速度和海拔曲线；
 * 可以分享、发布到社区。本地（未上传）的骑行可以保存（上传）。
 * 数据由 RidingEndPresent 从服务端（轨迹id）或本地（开始时间）加载。
 */
public class RidingDetailActivity extends CommonActivity implements IRidingEndView {

    /**
     * Extra keys: n holds the server trace id and s the local start time. Each starter sets only
     * one of them.
     */
    private static final String EXTRA_NET_ID = "n";
    private static final String EXTRA_START_TIME = "s";

    /**
     * 服务端的轨迹
     */
    public static void startByNet(Context context, int traceId) {
        Intent intent = new Intent(context, RidingDetailActivity.class);
        intent.putExtra(EXTRA_NET_ID, traceId);
        context.startActivity(intent);
    }

    /**
     * 本地保存的骑行，以开始时间为键
     */
    public static void startByLocal(Context context, long startTime) {
        Intent intent = new Intent(context, RidingDetailActivity.class);
        intent.putExtra(EXTRA_START_TIME, startTime);
        context.startActivity(intent);
    }

    /**
     * All views are looked up in initView and cannot be used before it runs.
     */
    private MapView mMapView;
    private View mLayoutData;
    private TextView mTextTitle;
    private TextView mTextDistance;
    private TextView mTextTime;
    private TextView mTextAvgSpeed;
    private TextView mTextMaxSpeed;
    private TextView mTextHeight;
    private TextView mTextBeginTime;
    private TextView mTextSave;
    private View mLayoutActions;
    private RideChartView mSpeedChart;
    private RideChartView mHeightChart;

    private RidingEndPresent presenter;
    /**
     * The saved state from onCreate. It is kept because initView takes no bundle but must pass one
     * to mMapView.onCreate.
     */
    private Bundle mapState;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_riding_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so that it is in place when initView reads it.
        mapState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // The presenter is created by initPresenter from initView, so it exists by this point.
        presenter.initData();
    }

    @Override
    public void initPresenter() {
        // A positive net id takes priority. Example: startByLocal sets only s, so n reads as 0 and
        // the local constructor gets the start time. A missing start time gives 0L.
        int netId = getIntent().getIntExtra(EXTRA_NET_ID, 0);
        if (netId > 0) {
            presenter = new RidingEndPresent(this, netId);
        } else {
            presenter = new RidingEndPresent(this, getIntent().getLongExtra(EXTRA_START_TIME, 0L));
        }
    }

    @Override
    protected void initView() {
        mMapView = (MapView) findViewById(R.id.view_map);
        mLayoutData = findViewById(R.id.layout_data);
        mTextTitle = (TextView) findViewById(R.id.tv_title);
        mTextDistance = (TextView) findViewById(R.id.tv_distance);
        mTextTime = (TextView) findViewById(R.id.tv_time);
        mTextAvgSpeed = (TextView) findViewById(R.id.tv_avg_speed);
        mTextMaxSpeed = (TextView) findViewById(R.id.tv_max_speed);
        mTextHeight = (TextView) findViewById(R.id.tv_height);
        mTextBeginTime = (TextView) findViewById(R.id.tv_begin_time);
        mTextSave = (TextView) findViewById(R.id.tv_save);
        mLayoutActions = findViewById(R.id.layout_actions);
        mSpeedChart = (RideChartView) findViewById(R.id.chart_speed);
        mHeightChart = (RideChartView) findViewById(R.id.chart_height);
        // Only the height chart is recoloured; the speed chart keeps RideChartView's default blue.
        mHeightChart.setLineColor(Color.parseColor("#FF6A00"));

        // The map view gets onCreate with the saved state before getMap is called. onResume,
        // onPause, onSaveInstanceState and onDestroy forward the rest of its lifecycle.
        mMapView.onCreate(mapState);
        AMap map = mMapView.getMap();
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);

        // Creating the presenter here means it exists before onCreate calls initData on it and
        // before any click listener can reach it.
        initPresenter();
        // 本地骑行才需要保存（上传）
        mTextSave.setVisibility(getIntent().getIntExtra(EXTRA_NET_ID, 0) > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ride without a server id cannot be shared, and the same check guards
                // publishing. Once upLoadRidingSuccess stores the id, both actions go through.
                if (presenter.getNetRidingId() > 0) {
                    presenter.fitMapThenShare(getMap(), mLayoutData);
                } else {
                    OrangeToast.showToast("请先保存骑行记录");
                }
            }
        });
        findViewById(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.getNetRidingId() > 0) {
                    presenter.publishRideImage(getMap(), mLayoutData);
                } else {
                    OrangeToast.showToast("请先保存骑行记录");
                }
            }
        });
        mTextSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.saveRide();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the map view it draws on is destroyed.
        presenter.destroy();
        mMapView.onDestroy();
        super.onDestroy();
    }

    //region IRidingEndView
    @Override
    public void setRidingData(RidingResultEntity.Data data) {
        // The title is built from the start time, the distance as a string and the duration text.
        mTextTitle.setText(TimeUtils.getRidingTimeStr(data.beginTime,
                String.valueOf(data.sumDistance), data.sumTime));
        // Distance keeps two decimals, speeds one and height none. Examples: 12.3456 shows as
        // 12.35, 88.46 as 88.5 and 1234.6 as 1235. The default locale decides the decimal
        // separator.
        mTextDistance.setText(String.format(Locale.getDefault(), "%.2f", data.sumDistance));
        mTextTime.setText(data.sumTime);
        mTextAvgSpeed.setText(String.format(Locale.getDefault(), "%.1f", data.avrSpeed));
        mTextMaxSpeed.setText(String.format(Locale.getDefault(), "%.1f", data.maxSpeed));
        mTextHeight.setText(String.format(Locale.getDefault(), "%.0f", data.height));
        // beginTime is in milliseconds and is shown to the minute in the device's time zone.
        mTextBeginTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(new Date(data.beginTime)));
    }

    @Override
    public void drawLine(List<NewLocationEntity> points) {
        // A null or empty list draws nothing.
        if (Check.isListNullOrEmpty(points)) return;
        List<LatLng> latLngs = new ArrayList<>(points.size());
        for (NewLocationEntity point : points) {
            // Points are converted to LatLng in list order, so the line follows the recorded
            // order.
            latLngs.add(new LatLng(point.lat, point.lon));
        }
        // Drawn 12 px wide, in the same blue as the chart line.
        getMap().addPolyline(new PolylineOptions()
                .addAll(latLngs)
                .width(12f)
                .color(Color.parseColor("#2679DF")));
    }

    @Override
    public void setStartAndEnd(LatLng start, LatLng end) {
        getMap().addMarker(new MarkerOptions().position(start).title("起点"));
        getMap().addMarker(new MarkerOptions().position(end).title("终点"));
    }

    @Override
    public void setMaxSpeedPoint(LatLng point, double maxSpeed) {
        // Example: maxSpeed 88.46 gives the title 最高速度 88.5km/h.
        getMap().addMarker(new MarkerOptions().position(point)
                .title(String.format(Locale.getDefault(), "最高速度 %.1fkm/h", maxSpeed)));
    }

    @Override
    public void setMapVisibleBounds(final LatLngBounds bounds) {
        // 地图布局完成后才能按范围移动
        mMapView.post(new Runnable() {
            @Override
            public void run() {
                // 50 px of padding keeps the track and its markers away from the map edges.
                getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
            }
        });
    }

    @Override
    public void drawSpeedChart(List<CoordinateBean> coordinates) {
        mSpeedChart.setData(coordinates);
    }

    @Override
    public void drawHeightChart(List<CoordinateBean> coordinates) {
        mHeightChart.setData(coordinates);
    }

    @Override
    public AMap getMap() {
        // Fetched from the map view on every call; no AMap is cached in a field.
        return mMapView.getMap();
    }

    @Override
    public Activity getBindActivity() {
        return this;
    }

    @Override
    public void beforeScreenShot() {
        // INVISIBLE keeps the action row's space, so the layout does not shift for the screenshot.
        // afterScreenShot shows the row again.
        mLayoutActions.setVisibility(View.INVISIBLE);
    }

    @Override
    public void afterScreenShot() {
        mLayoutActions.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog("努力加载中...", cancelable);
    }

    @Override
    public void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onScreenUploadSuccess(String url) {
        // The uploaded screenshot's URL is handed to the presenter.
        presenter.setRidingImageUrl(url);
    }

    @Override
    public void upLoadRidingFailed(String errMsg) {
        // The save button stays visible, so the user can try again.
        dismissLoadingDialog();
        OrangeToast.showToast(errMsg);
    }

    @Override
    public void upLoadRidingSuccess(int recordId) {
        dismissLoadingDialog();
        // Storing the id enables share and publish. The save button is hidden because the ride now
        // has a server record.
        presenter.setRidingNetId(recordId);
        mTextSave.setVisibility(View.GONE);
        // 上传过的骑行不再列为本地记录，轨迹页据此重新加载
        for (RideData ride : LitePal.where("starttime = ?", String.valueOf(getIntent().getLongExtra(EXTRA_START_TIME, 0L)))
                .find(RideData.class)) {
            // Each stored row whose start time equals the s extra is marked uploaded and written
            // back by its own id.
            ride.isEnd = RideData.RideState.STATE_UPLOADED;
            ride.update(ride.getLitePalId());
        }
        // Posted only after the rows are updated, so a subscriber reloading from the store sees
        // the uploaded state.
        EventBus.getDefault().post(new UpRidingEvent());
        OrangeToast.showToast("保存成功");
    }
    //endregion
}
