package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK (com.baidu.mapapi): what to add to the map. */
public abstract class OverlayOptions {
}
