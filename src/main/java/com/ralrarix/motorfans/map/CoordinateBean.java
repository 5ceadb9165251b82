package com.ralrarix.motorfans.map;

/**
 * A point of a ride chart: x is minutes since the ride began, y the speed (km/h) or height (m).
 */
public class CoordinateBean {
    public double x;
    public double y;

    public CoordinateBean(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
