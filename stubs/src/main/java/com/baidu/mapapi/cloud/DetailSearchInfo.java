package com.baidu.mapapi.cloud;

/** Stand-in for the Baidu map SDK (com.baidu.mapapi): a search for one place by id. */
public class DetailSearchInfo {
    public String ak;
    public int geoTableId;
    public int uid;
}
