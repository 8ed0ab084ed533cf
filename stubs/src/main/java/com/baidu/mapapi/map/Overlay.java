package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK (com.baidu.mapapi): something on the map. */
public class Overlay {
}
