/*
 * Map screen that shows nearby riders around a starting point, with a list under the map that can
 * be dragged up. The activity forwards the MapView lifecycle, map events (camera settled, marker
 * tapped) and button taps to MapSearchPeoplePresenter. The MapSearchPeopleContract.View methods
 * below update the counts, the search prompt and the search spinner. A search runs from
 * showSearchLoadingView to dismissSearchLoading; during that time isSearching blocks all touches,
 * and the spinner stays up for at least SEARCH_MIN_DURATION ms. The start point goes from
 * newInstance to onCreate as an intent extra, and onCreate uses it to prepare the presenter with
 * the map.
 */
package com.ralrarix.motorfans.map;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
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
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.MapUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.map.mvp.MapSearchPeopleContract;
import com.ralrarix.motorfans.map.mvp.MapSearchPeoplePresenter;
import com.ralrarix.motorfans.map.view.DraggingBottomFrameLayout;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.view.SatelliteImageButton;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.CenterToast;

/**
 * 地图找摩友：地图上显示附近的骑友，底部可拖起的列表；可以搜索当前区域、定位、求助。
 * 由 MapSearchPeoplePresenter 驱动搜索、标记和列表。
 */
public class MapSearchPeopleActivity extends CommonActivity implements MapSearchPeopleContract.View {

    /**
     * Key of the start LatLng extra. newInstance writes it as a Parcelable, and onCreate reads it
     * back for presenter.prepare.
     */
    private static final String EXTRA_LNG_KEY = "l";

    /**
     * A null location falls back to the cached user location.
     */
    public static void newInstance(Context context, @Nullable LatLng defLatLng) {
        LatLng def = defLatLng == null ? LocationManager.getCacheUserLocation() : defLatLng;
        Intent intent = new Intent(context, MapSearchPeopleActivity.class);
        intent.putExtra(EXTRA_LNG_KEY, def);
        context.startActivity(intent);
    }

    @BindView(R.id.view_map)
    MapView mMapView;
    @BindView(R.id.view_search_loading)
    View mViewSearchLoading;
    @BindView(R.id.ib_satellite)
    SatelliteImageButton mSatelliteButton;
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
    @BindView(R.id.layout_wrapper)
    FrameLayout mLayoutWrapper;
    @BindView(R.id.view_cover)
    View mViewCover;

    /**
     * Created only in initPresenter, which initView calls. onCreate, the map listeners and
     * onDestroy all assume it is non-null.
     */
    private MapSearchPeoplePresenter presenter;

    /**
     * Wall-clock time at which the spinner last appeared. hideSearchLoadingView measures the
     * elapsed time from it.
     */
    private long searchStartTime;
    /**
     * The spinner stays up for at least this many milliseconds, so a fast search does not just
     * flash.
     */
    private final int SEARCH_MIN_DURATION = 1500;
    /**
     * True from showSearchLoadingView until dismissSearchLoading. While it is set,
     * dispatchTouchEvent drops every touch, so the map and buttons cannot be used mid-search.
     */
    private boolean isSearching;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_map_search_people;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs both the presenter and the map view to be set up already. The presenter comes from
        // initPresenter via initView, and the map from initMap via initData. The start point is
        // the extra written by newInstance.
        presenter.prepare(mMapView.getMap(), (LatLng) getIntent().getParcelableExtra(EXTRA_LNG_KEY));
    }

    @Override
    protected View decorRootView(View v) {
        this.stateView = StateView.bind(mLayoutWrapper);
        return v;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView keeps its own state, so it is written into the same bundle that initMap
        // later passes to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map view is paused before the activity itself, the reverse of the order in onResume.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        mDraggingLayout.setChildFold();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the presenter first, then the endless spinner animation is cancelled and
        // the dragging layout released. The map view is destroyed last, just before super.
        presenter.onDestroy();
        mViewSearchLoading.animate().cancel();
        mDraggingLayout.onDestroy();
        mMapView.onDestroy();
        super.onDestroy();
    }

    private void initMap(Bundle savedInstanceState) {
        // The MapView must get onCreate with the saved state before getMap is used. The activity's
        // other lifecycle methods forward the rest.
        mMapView.onCreate(savedInstanceState);
        final AMap map = mMapView.getMap();
        mSatelliteButton.bindMap(map);
        MapUtil.setMapStyle(map, this);

        // The built-in location dot and button, zoom controls, rotation and tilt are all switched
        // off. Location is handled by the screen's own iv_location button, which goes to the
        // presenter.
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setMyLocationEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);

        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Runs only once the camera has stopped moving. The ruler text is computed from
                // the map's scale per pixel and the ruler view's width, and the presenter gets the
                // same two numbers along with the new camera position.
                mTextRuler.setText(MapUtil.getMapRuler(map.getScalePerPixel(), mTextRuler.getWidth()));
                presenter.onMapChangeFinished(cameraPosition, map.getScalePerPixel(), mTextRuler.getWidth());
            }
        });
        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                presenter.onMarkClick(marker);
                // Returning true marks the tap as handled, so only the presenter reacts to marker
                // taps.
                return true;
            }
        });
        // Starts at zoom 12 and caps zoom-in at 14.
        map.moveCamera(CameraUpdateFactory.zoomTo(12));
        map.setMaxZoomLevel(14f);
        map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The satellite map type is applied only after the map has loaded, and only when
                // the stored flag under this key is true. The default of false keeps the normal
                // map.
                if (SharePrefrenceUtil.getInstance().read("m_s_l", false)) {
                    map.setMapType(AMap.MAP_TYPE_SATELLITE);
                }
            }
        });
    }

    @Override
    protected void initView() {
        // The presenter must exist before initRecyclerView hands it the list.
        initPresenter();
        presenter.initRecyclerView(mRecyclerView);
        mTextPeopleCount.setText(R.string.map_people_title);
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
                // The cover view is shown while the list is dragged to the top and hidden again
                // when it goes back to the bottom.
                mViewCover.setVisibility(View.VISIBLE);
            }

            @Override
            public void moveToBottom() {
                mViewCover.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initPresenter() {
        // Guard so that a second call keeps the existing presenter and its state.
        if (null == presenter) {
            presenter = new MapSearchPeoplePresenter(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a search animation runs, every touch is swallowed.
        if (isSearching) return true;
        return super.dispatchTouchEvent(ev);
    }

    @OnClick({R.id.ib_sos,
            com.ralrarix.wanmt.R.id.iv_back,
            R.id.iv_location,
            R.id.layout_search,
            R.id.layout_guide})
    public void onViewClicked(View view) {
        // Back goes through onBackPressed, SOS through WebActivityStarter.startSos, and location
        // and search to the presenter. Tapping the guide only hides it.
        switch (view.getId()) {
            case R.id.ib_sos:
                WebActivityStarter.startSos(this);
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

    @Override
    public void showSearchLoadingView() {
        // If the spinner is already visible this returns at once, so the start time is not reset
        // and no second rotation chain starts.
        if (mViewSearchLoading.getVisibility() == View.VISIBLE) return;
        isSearching = true;
        searchStartTime = System.currentTimeMillis();
        mTextSearch.setText("正在搜索中...");
        mLayoutSearch.setBackgroundResource(R.drawable.dingwei_bg_dianjiu);
        mTextSearch.setTextColor(ContextCompat.getColor(this, R.color.c2679df));
        mViewSearchLoading.setVisibility(View.VISIBLE);
        // Starts tilted at -45 degrees; each pass of startLoadingRotation then turns it a further
        // -360.
        mViewSearchLoading.setRotation(-45);
        startLoadingRotation();
    }

    private void startLoadingRotation() {
        // rotationBy is relative, so each 2000 ms linear pass continues from where the last one
        // ended (-45, -405, -765, ...). onAnimationEnd starts the next pass, which gives a
        // continuous counterclockwise spin.
        mViewSearchLoading.animate()
                .rotationBy(-360)
                .setDuration(2000)
                .setInterpolator(new LinearInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        startLoadingRotation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
    }

    @Override
    public void hideSearchLoadingView(final String message) {
        // Elapsed time since the spinner appeared. Math.abs keeps it non-negative if the clock
        // moved back.
        long duration = Math.abs(System.currentTimeMillis() - searchStartTime);
        // Being within 100 ms of the minimum counts as long enough. Example: a search that ended
        // after 600 ms waits 1500 - 600 = 900 ms more, while one that ended after 1450 ms is
        // dismissed at once.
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
        // Also reached from the delayed Runnable in hideSearchLoadingView.
        if (mViewSearchLoading == null) return;
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            CenterToast.showToast(message);
        }
        mViewSearchLoading.setVisibility(View.GONE);
        mViewSearchLoading.animate().cancel();
        // isSearching is cleared last, after the presenter has been told the animation ended, so
        // touches stay blocked until then.
        presenter.searchAnimationEnd();
        isSearching = false;
    }

    @Override
    public Point getMapSize() {
        // Both values are 0 until the map view has been laid out.
        return new Point(mMapView.getWidth(), mMapView.getHeight());
    }

    @Override
    public void setSearchEnd() {
        // Returns to the idle prompt, with the same light background and blue text used while
        // searching.
        mTextSearch.setText("搜索当前区域");
        mLayoutSearch.setBackgroundResource(R.drawable.dingwei_bg_dianjiu);
        mTextSearch.setTextColor(ContextCompat.getColor(this, R.color.c2679df));
    }

    @Override
    public void setSearchRangeText(int outTotal) {
        // Example: outTotal 5 puts 5 into the prompt. The button switches to the highlighted
        // background with white text.
        mTextSearch.setText(String.format("发现外围有%s位摩友，点击搜索一下", outTotal));
        mLayoutSearch.setBackgroundResource(R.drawable.dingwei_bg_landianjiu);
        mTextSearch.setTextColor(ContextCompat.getColor(this, R.color.cffffff));
    }

    @Override
    public void showCurrentTotalCount(int count) {
        // Example: count 8 shows the title followed by " (8)"; a count of zero or less shows the
        // bare title.
        if (count > 0) {
            mTextPeopleCount.setText(String.format("%1$s (%2$s)", getString(R.string.map_people_title), count));
        } else {
            mTextPeopleCount.setText(R.string.map_people_title);
        }
    }

    @Override
    public void showGuide() {
        mLayoutGuide.setVisibility(View.VISIBLE);
    }

    @Override
    public void openList() {
        // Expands the dragging list to its open state.
        mDraggingLayout.setChildExpend();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result first; the default handling runs only when it returns
        // false.
        if (!presenter.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
