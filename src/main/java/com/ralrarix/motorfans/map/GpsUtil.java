package com.ralrarix.motorfans.map;

import java.util.Locale;

/**
 * Coordinate helpers. AMap works in GCJ-02; Baidu Map takes BD-09.
 */
public final class GpsUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private GpsUtil() {
    }

    /**
     * GCJ-02 to BD-09 (the published conversion Baidu documents).
     *
     * @return {latitude, longitude}
     */
    public static double[] gcj02_To_Bd09(double lat, double lon) {
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        double bdLon = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        return new double[]{bdLat, bdLon};
    }

    /**
     * e.g. 31.2304, 121.4737 → "31.2304°N 121.4737°E".
     */
    public static String formatLocation(double lat, double lon) {
        return String.format(Locale.getDefault(), "%.4f°%s %.4f°%s",
                Math.abs(lat), lat >= 0 ? "N" : "S",
                Math.abs(lon), lon >= 0 ? "E" : "W");
    }
}
