// Stand-in for Baidu map SDK's MapStatus: centre, zoom and (for statuses the map reports) the visible bounds.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {

    /** Centre of the map; null in a Builder status that leaves it unchanged. */
    public final LatLng target;
    /** Zoom level (3-21); NaN in a Builder status that leaves it unchanged. */
    public final float zoom;
    /** Visible region; set on the statuses the map reports, null on those a Builder makes. */
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom, LatLngBounds bound) {
        this.target = target;
        this.zoom = zoom;
        this.bound = bound;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, null);
        }
    }
}
