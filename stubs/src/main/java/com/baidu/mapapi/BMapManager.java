package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for the Baidu map SDK (com.baidu.mapapi): the engine of the old map API. There is no map engine here; it keeps its listener and the context its searches use. */
public class BMapManager {
    private MKGeneralListener listener;
    /** The app's context, for the searches built on this engine (MKSearch). */
    public final Context context;

    public BMapManager(Context context) {
        this.context = context;
    }

    public boolean init(MKGeneralListener listener) {
        this.listener = listener;
        return true;
    }
}
