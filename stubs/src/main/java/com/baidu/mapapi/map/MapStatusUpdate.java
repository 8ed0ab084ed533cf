package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK (com.baidu.mapapi): a change of the map status. */
public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
