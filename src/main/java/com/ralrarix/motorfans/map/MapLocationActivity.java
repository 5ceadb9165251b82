/*
 * Shows one shop on an AMap map. The launch intent carries the id, name, address, latitude,
 * longitude and agency flag, which initView reads to set the title, the text rows, a marker and a
 * camera at zoom 15. The MapView needs each activity lifecycle call forwarded to it, so onResume,
 * onPause, onSaveInstanceState and onDestroy pass theirs on, and onCreate keeps the restored state
 * for MapView.onCreate. The navigation button opens MapSelectDialog with the shop's name and
 * position.
 */
package com.ralrarix.motorfans.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.map.dialog.MapSelectDialog;

/**
 * 店铺位置：地图上标出店铺，下方是名称和地址，“导航”用手机上的地图应用前往
 */
public class MapLocationActivity extends CommonActivity {

    /**
     * Short keys for the launch extras; newInstance writes them, and initView and the navigation
     * click read them back.
     */
    private static final String EXTRA_ID = "i";
    private static final String EXTRA_NAME = "n";
    private static final String EXTRA_ADDRESS = "a";
    private static final String EXTRA_LAT = "la";
    private static final String EXTRA_LON = "lo";
    private static final String EXTRA_IS_AGENCY = "t";

    /**
     * @param isAgency 经销商（否则是服务网点），决定标题
     */
    public static void newInstance(Context context, int shopId, String shopName, String address,
                                   double latitude, double longitude, boolean isAgency) {
        Intent intent = new Intent(context, MapLocationActivity.class);
        intent.putExtra(EXTRA_ID, shopId);
        intent.putExtra(EXTRA_NAME, shopName);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_LAT, latitude);
        intent.putExtra(EXTRA_LON, longitude);
        intent.putExtra(EXTRA_IS_AGENCY, isAgency);
        context.startActivity(intent);
    }

    private MapView mMapView;
    private Bundle mapState;
    private LatLng latLng;
    private String shopName;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_map_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate, so the field is already set if the base class reaches
        // initView from inside its onCreate.
        mapState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        shopName = intent.getStringExtra(EXTRA_NAME);
        // A missing coordinate reads as 0, which would put the marker at 0,0.
        latLng = new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0), intent.getDoubleExtra(EXTRA_LON, 0));

        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(
                intent.getBooleanExtra(EXTRA_IS_AGENCY, true) ? R.string.hm_title_agency : R.string.hm_title_service_net);
        ((TextView) findViewById(R.id.tv_name)).setText(shopName);
        ((TextView) findViewById(R.id.tv_address)).setText(intent.getStringExtra(EXTRA_ADDRESS));

        mMapView = (MapView) findViewById(R.id.view_map);
        mMapView.onCreate(mapState);
        AMap map = mMapView.getMap();
        map.getUiSettings().setZoomControlsEnabled(false);
        map.addMarker(new MarkerOptions().position(latLng).title(shopName));
        // Moves without animation, so the map opens already centred on the marker at zoom 15.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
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
        findViewById(R.id.tv_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides the name and position, the dialog gets an item-click handler built with
                // an event id and the shop id as an "id" pair. The id falls back to 0 when the
                // intent has none.
                new MapSelectDialog(MapLocationActivity.this, shopName, latLng,
                        new MapSelectDialog.SimpleItemClickImpl("A_400710122",
                                Pair.create("id", String.valueOf(getIntent().getIntExtra(EXTRA_ID, 0))))).show();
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
        // The map is paused before super here, and destroyed before super in onDestroy, the
        // reverse of the order in onResume, so the map stops while the activity is still fully
        // active.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super, so the map's own state goes into the same bundle that comes back to
        // onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
}
