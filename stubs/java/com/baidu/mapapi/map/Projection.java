// Stand-in for Baidu map SDK's Projection: converts between screen pixels of the MapView and LatLng (Web-Mercator).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {

    private static final double EARTH_RADIUS = 6378137;
    /** Mercator metres per pixel at zoom 0 (256-pixel world); divide by 2^zoom for other zooms. */
    static final double RESOLUTION_ZOOM_0 = 2 * Math.PI * EARTH_RADIUS / 256;

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y, map.getMapStatus(), map.viewWidth(), map.viewHeight());
    }

    public Point toScreenLocation(LatLng latLng) {
        MapStatus status = map.getMapStatus();
        double res = resolution(status.zoom);
        double x = map.viewWidth() / 2.0 + (mercatorX(latLng.longitude) - mercatorX(status.target.longitude)) / res;
        double y = map.viewHeight() / 2.0 - (mercatorY(latLng.latitude) - mercatorY(status.target.latitude)) / res;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    /** The point at pixel (x, y) of a w x h view that shows the given status. */
    static LatLng fromScreen(double x, double y, MapStatus status, int w, int h) {
        double res = resolution(status.zoom);
        double mx = mercatorX(status.target.longitude) + (x - w / 2.0) * res;
        double my = mercatorY(status.target.latitude) - (y - h / 2.0) * res;
        return new LatLng(latitude(my), longitude(mx));
    }

    static double resolution(float zoom) {
        return RESOLUTION_ZOOM_0 / Math.pow(2, zoom);
    }

    static double mercatorX(double longitude) {
        return EARTH_RADIUS * Math.toRadians(longitude);
    }

    static double mercatorY(double latitude) {
        return EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    static double longitude(double mercatorX) {
        return Math.toDegrees(mercatorX / EARTH_RADIUS);
    }

    static double latitude(double mercatorY) {
        return Math.toDegrees(2 * Math.atan(Math.exp(mercatorY / EARTH_RADIUS)) - Math.PI / 2);
    }
}
