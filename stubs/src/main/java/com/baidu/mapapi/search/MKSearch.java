package com.baidu.mapapi.search;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK (com.baidu.mapapi): the old API's search. No geocoding service is reachable from this machine: geocoding and
 * reverse geocoding answer their listener with no result and ERROR_NO_SERVICE.
 */
public class MKSearch {
    /** The error this stand-in answers. */
    public static final int ERROR_NO_SERVICE = -1;
    private MKSearchListener listener;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    public int geocode(String address, String city) {
        return answer(MKAddrInfo.MK_GEOCODE);
    }

    public int reverseGeocode(GeoPoint point) {
        return answer(MKAddrInfo.MK_REVERSEGEOCODE);
    }

    public void destory() {
        listener = null;
    }

    private int answer(int type) {
        if (listener == null) return ERROR_NO_SERVICE;
        MKAddrInfo info = new MKAddrInfo();
        info.type = type;
        listener.onGetAddrResult(info, ERROR_NO_SERVICE);
        return 0;
    }
}
