package com.baidu.mapapi.cloud;

/** Stand-in for the Baidu map SDK (com.baidu.mapapi): a search within a region. */
public class LocalSearchInfo {
    public String ak;
    public int geoTableId;
    public String q = "";
    public String tags = "";
    public String region;
    public String sortby;
    public String filter;
    public int pageIndex;
    public int pageSize = 10;
}
