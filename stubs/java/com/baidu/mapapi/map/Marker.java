// Stand-in for Baidu map SDK's Marker: an icon at a position on the map; a tap on its icon reaches OnMarkerClickListener.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;

    Marker(LatLng position, BitmapDescriptor icon, String title) {
        this.position = position;
        this.icon = icon;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    /** Whether screen point (x, y) falls on the icon, which stands centred above its anchor. */
    boolean hit(Point anchor, float x, float y) {
        Bitmap bitmap = icon.getBitmap();
        return Math.abs(x - anchor.x) <= bitmap.getWidth() / 2f
                && y <= anchor.y && y >= anchor.y - bitmap.getHeight();
    }
}
