package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** Stand-in for the Baidu map SDK (com.baidu.mapapi): a view shown over a point; it is added to the MapView while shown. */
public class PopupOverlay extends Overlay {
    private final MapView mapView;
    private final PopupClickListener listener;
    private View shown;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
        this.listener = listener;
    }

    public void showPopup(View view, GeoPoint point, int offsetY) {
        hidePop();
        shown = view;
        if (view.getParent() == null) mapView.addView(view);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onClickedPopup(0);
        });
    }

    public void hidePop() {
        if (shown != null && shown.getParent() == mapView) mapView.removeView(shown);
        shown = null;
    }
}
