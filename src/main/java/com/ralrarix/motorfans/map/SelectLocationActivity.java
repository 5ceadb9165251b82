/*
 * Lets the user pick a location and returns latitude, longitude and an address label to the
 * caller. onCreate gets one location fix, shows its city in the list header and starts a nearby
 * POI search whose results fill the list. Tapping a row, the city header or the no-location header
 * sets the address, latitude and longitude fields, and btn_reset returns them. The search header
 * opens InputTipsActivity, and a tip coming back is turned into the same result extras and
 * returned at once. Coordinates are passed as strings, empty when a tip has no point.
 */
package com.ralrarix.motorfans.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.callback.GetLocationListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationActivity extends Activity implements View.OnClickListener, PoiSearch.OnPoiSearchListener {

    /**
     * Used both as the result code expected from InputTipsActivity and as this screen's own result
     * code.
     */
    public static final int RESULT_CODE_INPUTTIPS = 101;
    public static final String EXTRA_TIP = "ExtraTip";
    public static final int REQUEST_CODE = 100;
    /**
     * Current selection returned by btn_reset; all three stay null until a fix, row or header sets
     * them.
     */
    private String address;
    private String latitude;
    private String longitude;
    private ImageView backButton;
    private TextView titleText;
    private TextView resetButton;
    /**
     * Extra keys for the returned values; callers must read them with these exact strings.
     */
    public static final String ADDRESS = "adress";
    public static final String LAT = "lat";
    public static final String LON = "lon";
    private String logTag = "SelectLocation@JDD";
    private View headerView;
    private LinearLayout searchLayout;
    private LinearLayout noAddressLayout;
    private LinearLayout addressLayout;
    private ImageView addressIcon;
    private ImageView noAddressIcon;
    private TextView locationText;

    private ListView resultListView;
    private SearchResultAdapter adapter;
    private List<PoiItem> poiItems;
    private PoiSearch poiSearch;

    /**
     * The caller receives LAT, LON and ADDRESS extras with RESULT_CODE_INPUTTIPS.
     */
    public static void newInstanceForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectLocationActivity.class), requestCode);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_map);
        poiItems= new ArrayList<>();
        initViews();
        LocationManager.getInstance().getLocationOnce(new GetLocationListener(){

            @Override
            public void onLocationResult(AMapLocation aMapLocation) {
                L.d("point","SelectLocationActivity AMapLocation == " + aMapLocation);
                // Coordinates are kept as strings by concatenation, matching the string extras
                // returned.
                latitude = "" + aMapLocation.getLatitude();
                longitude = "" + aMapLocation.getLongitude();
                String city = aMapLocation.getCity();
                // A city that is empty or only spaces leaves the city header hidden and address
                // unset, and the nearby search still runs.
                if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(city.replaceAll(" " , ""))){
                    address = city;
                    noAddressIcon.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                    locationText.setText(address);
                }else {
                    // Reported as a handled exception only; the screen keeps working.
                    CrashReport.postCatchedException(new NullPointerException("SelectLocation city is null"));
                }
                LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                searchNearbyPois(latLonPoint);
            }

            @Override
            public void onFailed(int locCode) {
                OrangeToast.showToast("无法获取定位信息！");
            }
        });

    }

    private void initViews() {
        backButton = findViewById(com.ralrarix.wanmt.R.id.id_back);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        resetButton = findViewById(R.id.btn_reset);
        resetButton.setOnClickListener(this);
        titleText = findViewById(R.id.id_title);
        titleText.setText("选择位置");
        resultListView = findViewById(R.id.listview);
        resultListView.setDivider(null);
        headerView = LayoutInflater.from(this).inflate(R.layout.location_headview, null);
        searchLayout = headerView.findViewById(R.id.head_search);
        noAddressLayout = headerView.findViewById(R.id.linear_noadress);
        addressLayout = headerView.findViewById(R.id.linear_adress);
        searchLayout.setOnClickListener(this);
        noAddressLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        addressIcon = headerView.findViewById(R.id.head_adress);
        locationText = headerView.findViewById(R.id.head_location);
        noAddressIcon = headerView.findViewById(R.id.head_noadress);
        resultListView.addHeaderView(headerView);
        adapter = new SearchResultAdapter(this);
        adapter.setData(poiItems);
        resultListView.setAdapter(adapter);
        resultListView.setOnItemClickListener(itemClickListener);
    }


    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // ListView positions count the header, so the header count is subtracted to get the
            // adapter index; a header tap gives -1 and is ignored here because the header rows
            // have their own click handlers.
            position = position - resultListView.getHeaderViewsCount();
            if (position == -1) {
                return;
            }


            // Both header check icons are hidden because a list row now holds the selection.
            noAddressIcon.setVisibility(View.GONE);
            addressIcon.setVisibility(View.GONE);

            // Tapping the already selected row changes nothing.
            if (position != adapter.getSelectedPosition()) {

                PoiItem inforesult = (PoiItem) adapter.getItem(position);
                Log.i(logTag, inforesult.getSnippet() + "--- ---" + position);
                Log.i(logTag, inforesult.getLatLonPoint().getLatitude() + "--sss- ---" + inforesult.getTitle());
                Log.i(logTag, inforesult.getLatLonPoint().getLongitude() + "--- sss---" + inforesult.getTitle());

                latitude = "" + inforesult.getLatLonPoint().getLatitude();
                longitude = "" + inforesult.getLatLonPoint().getLongitude();

                L.d("test","cityName = " + inforesult.getCityName());
                // The POI title becomes the returned address.
                address = inforesult.getTitle();
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                Intent intent = new Intent();
                intent.putExtra(LAT, latitude);
                intent.putExtra(LON, longitude);
                intent.putExtra(ADDRESS, address);
                setResult(RESULT_CODE_INPUTTIPS, intent);
                finish();
                break;
            case R.id.head_search:
                Intent intent2 = new Intent(this, InputTipsActivity.class);
                startActivityForResult(intent2, SelectLocationActivity.REQUEST_CODE);

                break;
            case R.id.linear_adress:
                noAddressIcon.setVisibility(View.GONE);
                addressIcon.setVisibility(View.VISIBLE);
                address = locationText.getText().toString();
                // -1 clears the row selection in the adapter so only the header is marked.
                adapter.setSelectedPosition(-1);
                adapter.notifyDataSetChanged();
                break;
            case R.id.linear_noadress:
                noAddressIcon.setVisibility(View.VISIBLE);
                addressIcon.setVisibility(View.GONE);
                // A fixed label is returned in place of a place name; latitude and longitude keep
                // their earlier values.
                address = "不显示位置";
                adapter.setSelectedPosition(-1);
                adapter.notifyDataSetChanged();
                break;

            case com.ralrarix.wanmt.R.id.id_back:
                this.finish();
                break;
        }
    }


    /**
     * 附近搜索
     */
    private void searchNearbyPois(LatLonPoint latLonPoint) {
        // Empty keyword, type and city with page size 20 and the first page, so results come from
        // the bound alone: a 500 m radius around the fix.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(20);
        query.setPageNum(0);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(latLonPoint, 500, true);
        poiSearch.setBound(bound);
        poiSearch.searchPOIAsyn();
    }


    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {
    }

    @Override
    public void onPoiSearched(PoiResult arg0, int arg1) {
        // arg1 is the result code; results are appended to poiItems, the same list given to the
        // adapter in initViews, so notifyDataSetChanged shows them.
        if (arg1 == AMapException.CODE_AMAP_SUCCESS) {
            if (arg0 != null && arg0.getPois().size() > 0) {
                List<PoiItem> pois = arg0.getPois();
                poiItems.addAll(pois);
                adapter.notifyDataSetChanged();

                Log.i(logTag, pois.size() + "----");
                for (int i = 0; i < pois.size(); i++) {
                    Log.i(logTag, pois.get(i).getLatLonPoint().getLatitude() + "----" + i);
                    Log.i(logTag, pois.get(i).getLatLonPoint().getLongitude() + "----" + i);
                    Log.i(logTag, pois.get(i).getAdName() + "--getAdName--" + i);
                    Log.i(logTag, pois.get(i).getSnippet() + "--getSnippet--" + i);
                    Log.i(logTag, pois.get(i).getTitle() + "--getTitle--" + i);

                }
            } else {
                //没有搜索结果
                OrangeToast.showToast("无搜索结果");
            }
        } else {
            OrangeToast.showToast("搜索失败，错误 ");
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a tip result with data is handled; the tip's name and point are returned to this
        // screen's caller and the screen closes without going back to the list.
        if (resultCode == RESULT_CODE_INPUTTIPS && data != null) {
            Tip tip = data.getParcelableExtra(EXTRA_TIP);
            L.d(logTag, "tip--- ---" + tip.getName());
            Intent intent = new Intent();
            if (tip.getPoint() == null) {
                intent.putExtra(LAT, "");
                intent.putExtra(LON, "");
            } else {
                intent.putExtra(LAT, "" + tip.getPoint().getLatitude());
                intent.putExtra(LON, "" + tip.getPoint().getLongitude());
            }

            intent.putExtra(ADDRESS, tip.getName());
            setResult(RESULT_CODE_INPUTTIPS, intent);
            finish();
        }

    }
}
