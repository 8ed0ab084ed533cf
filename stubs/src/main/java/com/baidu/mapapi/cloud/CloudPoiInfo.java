package com.baidu.mapapi.cloud;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Baidu map SDK (com.baidu.mapapi): a place of the LBS cloud table. */
public class CloudPoiInfo {
    public int uid;
    public int geotableId;
    public String title;
    public String address;
    public String province;
    public String city;
    public String district;
    public double latitude;
    public double longitude;
    public int distance;
    public Map<String, Object> extras = new HashMap<>();
}
