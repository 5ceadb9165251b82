/*
 * Runs a map screen that shows places of one type around a start point, with a search button and a
 * draggable bottom list. The activity builds and configures the AMap view and forwards lifecycle,
 * camera, marker, click and drag events to MapAgencyPresenter. It also implements the presenter's
 * IView callbacks to update texts, the list panel and a guide overlay. A search shows a spinning
 * loading view for at least about 1.5 seconds, and all touch input is swallowed until it is
 * dismissed.
 */
package com.ralrarix.motorfans.map;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.CenterToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.MapUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.map.mvp.MapAgencyContract;
import com.ralrarix.motorfans.map.mvp.MapAgencyPresenter;
import com.ralrarix.motorfans.map.view.DraggingBottomFrameLayout;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.view.SatelliteImageButton;

public class MapAgencyActivity extends CommonActivity implements MapAgencyContract.IView {

    /**
     * Starts the screen without an action value by delegating with -1.
     */
    public static void newInstance(Context context, @Nullable LatLng defLatLng, @MapConst.LocusType int locusType) {
        newInstance(context, defLatLng, locusType, -1);
    }

    /**
     * Packs the start point and type into the intent under the short keys below; a null defLatLng
     * is replaced by the cached user location from LocationManager.
     */
    public static void newInstance(Context context, @Nullable LatLng defLatLng, @MapConst.LocusType int locusType, int action) {
        LatLng def = defLatLng == null ? LocationManager.getCacheUserLocation() : defLatLng;
        Intent intent = new Intent(context, MapAgencyActivity.class);
        intent.putExtra(EXTRA_LNG_KEY, def);
        intent.putExtra(EXTRA_TYPE_KEY, locusType);
        context.startActivity(intent);
    }
    @Override
    protected int setContentViewId() {
        return R.layout.activity_map_search_people;
    }

    /**
     * Created lazily by initPresenter from the type extra; most events and IView calls in this
     * class go through it.
     */
    private MapAgencyPresenter presenter;
    /**
     * Intent extra keys for the start LatLng and the type, read back in onCreate and
     * initPresenter.
     */
    private static final String EXTRA_LNG_KEY = "l";
    private static final String EXTRA_TYPE_KEY = "t";


    @BindView(R.id.view_map)
    MapView mMapView;
    @BindView(R.id.view_search_loading)
    View mViewSearchLoading;
    @BindView(R.id.ib_satellite)
    SatelliteImageButton mSatelliteButton;

    @BindView(R.id.ib_sos)
    ImageButton mImageButtonSos;

    @BindView(R.id.tv_ruler)
    TextView mTextRuler;
    @BindView(R.id.tv_map_search)
    TextView mTextSearch;

    @BindView(R.id.dragging_layout)
    DraggingBottomFrameLayout mDraggingLayout;

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_search)
    LinearLayout mLayoutSearch;

    @BindView(R.id.tv_people_count)
    TextView mTextPeopleCount;

    @BindView(R.id.layout_guide)
    LinearLayout mLayoutGuide;
    @BindView(R.id.iv_guide)
    ImageView mImageGuide;
    @BindView(R.id.layout_wrapper)
    FrameLayout mLayoutWrapper;

    @BindView(R.id.view_cover)
    View mViewCover;

    //region 地图事件
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter field is assigned only in initPresenter, so the prepare call below relies
        // on super.onCreate having led there first.
        super.onCreate(savedInstanceState);

        presenter.prepare(mMapView.getMap(),(LatLng) getIntent().getParcelableExtra(EXTRA_LNG_KEY));
    }

    @Override
    protected View decorRootView(View v) {
        // Attaches a StateView to the wrapper layout and returns the root view unchanged.
        this.stateView = StateView.bind(mLayoutWrapper);
        return v;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Map view state goes into the same bundle that initMap later hands to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity lifecycle: resumed after super here, paused before
        // super in onPause, destroyed before super in onDestroy.
        mMapView.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();

        // Folds the draggable bottom panel once, on first visibility.
        mDraggingLayout.setChildFold();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: presenter first, then the spinner animation is cancelled so its end
        // callback cannot restart it, then the panel and the map view, with super last.
        presenter.onDestroy();
        mViewSearchLoading.animate().cancel();
        mDraggingLayout.onDestroy();
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 初始化地图相关配置
     *
     * @param savedInstanceState
     */
    private void initMap(Bundle savedInstanceState) {
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        AMap map = mMapView.getMap();
        // Ties the satellite toggle to this map and to the presenter's click handler.
        mSatelliteButton.bindMap(map, presenter.getSatelliteClick(), null);
        MapUtil.setMapStyle(map, this);

        map.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        map.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        //设置地图手势控制
        map.getUiSettings().setZoomControlsEnabled(false);//缩放按钮
        map.getUiSettings().setRotateGesturesEnabled(false);//禁用旋转手势
        map.getUiSettings().setTiltGesturesEnabled(false);//禁用倾斜手势

        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                L.d(TAG, "onCameraChangeFinish == " + cameraPosition.toString());

                // RULER
                mTextRuler.setText(MapUtil.getMapRuler(map.getScalePerPixel(), mTextRuler.getWidth()));
                presenter.onMapChangeFinished(cameraPosition, map.getScalePerPixel(), mTextRuler.getWidth());
            }
        });
        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the click, so AMap skips its default marker handling and
                // the presenter alone decides what happens.
                presenter.onMarkClick(marker);
                return true;
            }
        });
        // Starts at zoom 12 and caps zooming in at 14, so the camera never gets closer than that
        // level.
        map.moveCamera(CameraUpdateFactory.zoomTo(12));
        map.setMaxZoomLevel(14f);
        map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Restores satellite mode from the saved preference once the map has loaded; the
                // preference defaults to false, which leaves the normal map.
                if (SharePrefrenceUtil.getInstance().read("m_s_l", false)) {
                    map.setMapType(AMap.MAP_TYPE_SATELLITE);
                }
            }
        });
    }

    //endregion

    private String getNearbyTitle() {
        // Builds the plain list title by prefixing the presenter's type name; it is used whenever
        // no count is shown.
        return "附近" + presenter.getTypeName();
    }

    //region 初始化相关
    @Override
    protected void initView() {
        // Order matters: the presenter is created first because the next two lines call it.
        initPresenter();
        presenter.initRecyclerView(mRecyclerView);
        mTextPeopleCount.setText(getNearbyTitle());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initMap(savedInstanceState);
    }

    @Override
    protected void initListener() {
        mDraggingLayout.setMoveResultListener(new DraggingBottomFrameLayout.MoveResultListener() {
            @Override
            public void moveToTop() {
                // Reaching the top tells the presenter and shows the cover view; reaching the
                // bottom only hides the cover.
                presenter.onMoveToTop();
                mViewCover.setVisibility(View.VISIBLE);
            }

            @Override
            public void moveToBottom() {
                mViewCover.setVisibility(View.GONE);
            }
        });
    }


    //endregion

    @Override
    public void initPresenter() {
        if (null==presenter){
            // The null check makes repeated calls keep the first presenter; the type defaults to
            // TYPE_JXS when the intent has no type extra.
            presenter = new MapAgencyPresenter(this, getIntent().getIntExtra(EXTRA_TYPE_KEY, MapConst.TYPE_JXS));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a search runs, every touch is swallowed here, so the map, buttons and list get no
        // input until dismissSearchLoading clears the flag.
        if (isSearching) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // The presenter hears about the back press first, and then the default handling finishes
        // the activity.
        presenter.onBackPressed();
        super.onBackPressed();
    }

    /**
     * One handler serves all clickable views; iv_back comes from another R class and is routed
     * through onBackPressed so the presenter hook still runs.
     */
    @OnClick({R.id.ib_sos,
            com.ralrarix.wanmt.R.id.iv_back,
            R.id.iv_location,
            R.id.layout_search,
            R.id.layout_guide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_sos:
                presenter.sosClick();
                break;
            case com.ralrarix.wanmt.R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_location:
                presenter.onLocationClick();
                break;
            case R.id.layout_guide:
                mLayoutGuide.setVisibility(View.GONE);
                break;
            case R.id.layout_search:
                presenter.beginSearch();
                break;
            default:
                break;
        }
    }

    //region IView
    @Override
    public void showSearchLoadingView() {
        // A second call while the spinner is visible returns here, so the start time of the
        // running search is not reset.
        if (mViewSearchLoading.getVisibility() == View.VISIBLE) return;

        isSearching = true;
        searchStartTime = System.currentTimeMillis();
        setSearchingText();
        mViewSearchLoading.setVisibility(View.VISIBLE);
        // The spinner starts tilted at -45 degrees and turns on from there.
        mViewSearchLoading.setRotation(-45);
        startLoadingRotation();
    }

    private void startLoadingRotation() {
        // Turns the spinner one full turn counterclockwise in 2000 ms at constant speed and, on a
        // normal end, calls itself again, which gives an endless spin.
        mViewSearchLoading.animate()
                .rotationBy(-360)
                .setDuration(2000)
                .setInterpolator(new LinearInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    // Each pass has its own flag; cancel() sets it, so the end callback that
                    // follows does not start another turn.
                    private boolean cancelled;

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (!cancelled) {
                            startLoadingRotation();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        cancelled = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
    }

    /**
     * Search state: the start time in ms, the minimum time in ms the spinner stays up, and the
     * flag that blocks touches.
     */
    private long searchStartTime;
    private final int SEARCH_MIN_DURATION = 1500;
    private boolean isSearching;

    @Override
    public void hideSearchLoadingView(final String message) {
        // Elapsed time since showSearchLoadingView; if that was never called, the start time is 0,
        // the value is large and loading hides at once.
        long duration = Math.abs(System.currentTimeMillis() - searchStartTime);

        // Past 1400 ms the spinner hides now; otherwise the hide waits for the rest of 1500 ms.
        // With 400 ms elapsed the dismiss is posted 1100 ms later, and with 1450 ms it hides at
        // once, 50 ms early.
        if (duration > SEARCH_MIN_DURATION - 100) {
            dismissSearchLoading(message);
        } else {
            mViewSearchLoading.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissSearchLoading(message);
                }
            }, SEARCH_MIN_DURATION - duration);
        }
    }

    private void dismissSearchLoading(String message) {
        // The delayed run can arrive after unbind has set this view to null, in which case it
        // stops here.
        if (mViewSearchLoading == null) return;
        if (!TextUtils.isEmpty(message)) {
            CenterToast.showToast(message);
        }
        mViewSearchLoading.setVisibility(View.GONE);
        // Cancelling ends the endless spin loop; the presenter is then told and touches are
        // allowed again.
        mViewSearchLoading.animate().cancel();
        presenter.searchAnimationEnd();
        isSearching = false;
    }

    @Override
    public Point getMapSize() {
        // Size in pixels of the map view, which is zero before layout.
        return new Point(mMapView.getWidth(), mMapView.getHeight());
    }

    @Override
    public void setSearchEnd() {
        // Idle search button state: the same background and blue text as the searching state, with
        // a prompt to search the current area.
        mTextSearch.setText("搜索当前区域");
        mLayoutSearch.setBackgroundResource(R.drawable.dingwei_bg_dianjiu);
        mTextSearch.setTextColor(ContextCompat.getColor(this, R.color.c2679df));
    }

    public void setSearchingText() {
        mTextSearch.setText("正在搜索中...");
        mLayoutSearch.setBackgroundResource(R.drawable.dingwei_bg_dianjiu);
        mTextSearch.setTextColor(ContextCompat.getColor(this, R.color.c2679df));
    }

    @Override
    public void setSearchRangeText(int outTotal) {
        // Prompt that more results lie outside the area; %s prints the int as text, and this state
        // uses a different background with white text.
        String c = String.format("发现外围有%s，点击搜索一下", outTotal);

        mTextSearch.setText(c);
        mLayoutSearch.setBackgroundResource(R.drawable.dingwei_bg_landianjiu);
        mTextSearch.setTextColor(ContextCompat.getColor(this, R.color.cffffff));
    }

    @Override
    public void showCurrentTotalCount(int currentCount) {
        String c;
        // A positive count is shown in brackets after the type name, so 5 gives the nearby title
        // followed by (5); zero or less falls back to the plain title.
        if (currentCount > 0) {
            c = String.format("附近%1$s (%2$s)", presenter.getTypeName(), currentCount);
        } else {
            c = getNearbyTitle();
        }
        mTextPeopleCount.setText(c);
    }

    @Override
    public void openList() {
        mDraggingLayout.setChildExpend();
    }

    @Override
    public void showGuide(@DrawableRes int drawableRes) {
        mImageGuide.setImageResource(drawableRes);
        mLayoutGuide.setVisibility(View.VISIBLE);
    }
    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter gets the result first, and super runs only when the presenter returns
        // false.
        if (!presenter.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
