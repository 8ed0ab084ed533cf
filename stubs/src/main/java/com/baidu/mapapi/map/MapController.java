package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** Stand-in for the Baidu map SDK (com.baidu.mapapi): moves the old API's map; it keeps where the map looks. */
public class MapController {
    private GeoPoint center;
    private float zoom = 12f;
    private boolean clickEnabled = true;

    public void enableClick(boolean enabled) {
        this.clickEnabled = enabled;
    }

    boolean isClickEnabled() {
        return clickEnabled;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setCenter(GeoPoint center) {
        this.center = center;
    }

    public void animateTo(GeoPoint center) {
        this.center = center;
    }

    public GeoPoint getCenter() {
        return center;
    }

    public float getZoom() {
        return zoom;
    }
}
