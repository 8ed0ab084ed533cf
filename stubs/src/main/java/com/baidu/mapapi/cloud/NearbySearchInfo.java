package com.baidu.mapapi.cloud;

/** Stand-in for the Baidu map SDK (com.baidu.mapapi): a search around a point ("lng,lat") within radius metres. */
public class NearbySearchInfo {
    public String ak;
    public int geoTableId;
    public String q = "";
    public String tags = "";
    public String location;
    public int radius;
    public String sortby;
    public String filter;
    public int pageIndex;
    public int pageSize = 10;
}
