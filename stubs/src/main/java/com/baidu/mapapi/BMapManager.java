package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for the Baidu map SDK (com.baidu.mapapi): the engine of the old map API. There is no map engine here; it only keeps its listener. */
public class BMapManager {
    private MKGeneralListener listener;

    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        this.listener = listener;
        return true;
    }
}
