package com.baidu.mapapi.cloud;

/** Stand-in for the Baidu map SDK (com.baidu.mapapi): one place, by id. */
public class DetailSearchResult {
    public int status;
    public CloudPoiInfo poiInfo;
}
