// Stand-in for Baidu map SDK's BaiduMap: keeps the overlays, info window, map status and listeners of one MapView.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    /** Size used for the bounds while the view has not been laid out. */
    static final int DEFAULT_WIDTH = 1080;
    static final int DEFAULT_HEIGHT = 1920;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private final Projection projection = new Projection(this);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private InfoWindow infoWindow;
    private MapStatus status;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;

    BaiduMap(MapView view) {
        this.view = view;
        // The SDK opens on Beijing at zoom 12.
        status = new MapStatus(new LatLng(39.915, 116.404), 12, null);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /** Current status, with the bounds the view shows. */
    public MapStatus getMapStatus() {
        int w = viewWidth();
        int h = viewHeight();
        LatLngBounds bound = new LatLngBounds.Builder()
                .include(Projection.fromScreen(0, h, status, w, h))
                .include(Projection.fromScreen(w, 0, status, w, h))
                .build();
        return new MapStatus(status.target, status.zoom, bound);
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /** Moves at once; the listener hears start, change and finish, as at the end of the SDK's animation. */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(getMapStatus());
        }
        status = update.apply(status, viewWidth(), viewHeight());
        view.requestLayout();
        if (statusChangeListener != null) {
            MapStatus now = getMapStatus();
            statusChangeListener.onMapStatusChange(now);
            statusChangeListener.onMapStatusChangeFinish(now);
        }
    }

    public Projection getProjection() {
        return projection;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** The markers whose position lies inside bounds. */
    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && bounds.contains(((Marker) overlay).getPosition())) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    /** Not in the SDK: every overlay on the map, oldest first, for tests to read. */
    public List<Overlay> getOverlays() {
        return new ArrayList<Overlay>(overlays);
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
    }

    /** Shows the window's view in the MapView above its position; replaces any window shown. */
    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        view.addView(window.view);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** A tap at (x, y): the topmost marker whose icon is there, else the map itself. */
    void tap(float x, float y) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                if (marker.hit(projection.toScreenLocation(marker.getPosition()), x, y)) {
                    if (markerClickListener != null) {
                        markerClickListener.onMarkerClick(marker);
                    }
                    return;
                }
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    /** A drag by (dx, dy) pixels: the map follows the finger. */
    void drag(float dx, float dy) {
        int w = viewWidth();
        int h = viewHeight();
        setMapStatus(MapStatusUpdateFactory.newLatLng(
                Projection.fromScreen(w / 2.0 - dx, h / 2.0 - dy, status, w, h)));
    }

    int viewWidth() {
        return view.getWidth() > 0 ? view.getWidth() : DEFAULT_WIDTH;
    }

    int viewHeight() {
        return view.getHeight() > 0 ? view.getHeight() : DEFAULT_HEIGHT;
    }
}
