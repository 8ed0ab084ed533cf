package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK (com.baidu.mapapi). */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
