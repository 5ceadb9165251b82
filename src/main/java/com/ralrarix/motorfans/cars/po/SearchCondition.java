/*
 * Holds a map-area car search query, made of a centre point, an optional brand filter, paging and
 * a bounding box given by its four edges, and turns it into string request parameters in
 * toParamsMap.
 */
package com.ralrarix.motorfans.cars.po;

import android.support.annotation.IntRange;

import java.util.HashMap;

public class SearchCondition {
    public double lon;
    public double lat;
    public int brandId;
    /**
     * Paging starts at 1, and the annotation only lets lint flag smaller constant values.
     */
    @IntRange(from = 1) public int page;
    public int rows;
    public static final int DEFAULT_ROWS = 50;
    public double lonLeft;
    public double lonRight;
    public double latTop;
    public double latBottom;

    public SearchCondition() {
    }

    public SearchCondition(double lon, double lat, int brandId, int page, int rows,
                           double lonLeft, double lonRight, double latTop, double latBottom) {
        this.lon = lon;
        this.lat = lat;
        this.brandId = brandId;
        this.page = page;
        this.rows = rows;
        this.lonLeft = lonLeft;
        this.lonRight = lonRight;
        this.latTop = latTop;
        this.latBottom = latBottom;
    }

    public HashMap<String, String> toParamsMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("lon", String.valueOf(lon));
        params.put("lat", String.valueOf(lat));
        // A negative brandId leaves the key out, so -1 means no brand filter, while 0 is still
        // sent.
        if (brandId > -1) {
            params.put("brandId", String.valueOf(brandId));
        }
        params.put("page", String.valueOf(page));
        params.put("rows", String.valueOf(rows));

        // The box edges go out under snake_case keys, unlike the camelCase keys above.
        params.put("lon_left", String.valueOf(lonLeft));
        params.put("lon_right", String.valueOf(lonRight));
        params.put("lat_top", String.valueOf(latTop));
        params.put("lat_bottom", String.valueOf(latBottom));
        return params;
    }
}
