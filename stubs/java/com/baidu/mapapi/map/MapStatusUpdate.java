// Stand-in for Baidu map SDK's MapStatusUpdate: a change of centre and/or zoom, or a region to fit.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 21;

    /** New centre, or null to keep it. */
    LatLng target;
    /** New zoom, or NaN to keep it. */
    float zoom = Float.NaN;
    /** Region to show whole, centred (replaces target and zoom), or null. */
    LatLngBounds fit;

    MapStatusUpdate() {
    }

    /** Centre and zoom after this update is applied to current on a w x h view. */
    MapStatus apply(MapStatus current, int w, int h) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = Float.isNaN(zoom) ? current.zoom : zoom;
        if (fit != null) {
            double west = Projection.mercatorX(fit.southwest.longitude);
            double east = Projection.mercatorX(fit.northeast.longitude);
            double south = Projection.mercatorY(fit.southwest.latitude);
            double north = Projection.mercatorY(fit.northeast.latitude);
            newTarget = new LatLng(Projection.latitude((south + north) / 2),
                    Projection.longitude((west + east) / 2));
            // A hair wider than exact, so the corners stay inside the bound despite rounding.
            double res = Math.max((east - west) / w, (north - south) / h) * 1.000001;
            newZoom = (float) (Math.log(Projection.RESOLUTION_ZOOM_0 / res) / Math.log(2));
        }
        return new MapStatus(newTarget, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom)), null);
    }
}
