package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK (com.baidu.mapapi): a marker image, by resource id. */
public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
