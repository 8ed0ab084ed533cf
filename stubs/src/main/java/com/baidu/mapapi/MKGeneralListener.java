package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK (com.baidu.mapapi): hears network and key problems. */
public interface MKGeneralListener {
    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}
