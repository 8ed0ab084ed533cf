package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK (com.baidu.mapapi): a plain map view. There are no map tiles or map engine here: it is a grey panel that holds
 * the map's state (BaiduMap for the new API, MapController and the overlays for the old one) and
 * the views put over it. A tap, while the controller lets clicks through, gives the old API's touch
 * listener the point under the finger, reckoned linearly from the kept centre and zoom.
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        GeoPoint center = controller.getCenter();
        if (touchListener == null || !controller.isClickEnabled() || center == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // 256-pixel tiles with the world 360 degrees wide at zoom 0: each zoom level halves the degrees a pixel spans
            double e6PerPixel = 360e6 / (256 * Math.pow(2, controller.getZoom()));
            touchListener.onMapClick(new GeoPoint((int) (center.getLatitudeE6() - (event.getY() - getHeight() / 2f) * e6PerPixel),
                    (int) (center.getLongitudeE6() + (event.getX() - getWidth() / 2f) * e6PerPixel)));
        }
        return true;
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
