// Stand-in for AMap com.amap.api.maps.CameraUpdate: one change of the map camera (centre and/or zoom).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    /** Absolute zoom, or NaN to keep the current one. */
    final float zoom;
    /** Zoom change added to the current zoom. */
    final float zoomBy;

    CameraUpdate(LatLng target, float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }
}
