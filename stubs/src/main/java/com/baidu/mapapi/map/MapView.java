package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK (com.baidu.mapapi): a plain map view. There are no map tiles or map engine here: it is a grey panel that holds
 * the map's state (BaiduMap for the new API, MapController and the overlays for the old one) and
 * the views put over it.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    private final MapController controller = new MapController();
    private final List<Overlay> overlays = new ArrayList<>();
    private MKMapTouchListener touchListener;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public BaiduMap getMap() {
        return map;
    }

    public MapController getController() {
        return controller;
    }

    /** The old API's zoom level, as its MapController set it. */
    public float getZoomLevel() {
        return controller.getZoom();
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void regMapTouchListner(MKMapTouchListener listener) {
        this.touchListener = listener;
    }

    public void showZoomControls(boolean show) {
    }

    public void refresh() {
        invalidate();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
