package com.baidu.mapapi.cloud;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Baidu map SDK (com.baidu.mapapi): the places a search found. */
public class CloudSearchResult {
    public int status;
    public int total;
    public int size;
    public List<CloudPoiInfo> poiList = new ArrayList<>();
}
