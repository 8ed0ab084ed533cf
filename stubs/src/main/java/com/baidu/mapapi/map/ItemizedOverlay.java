/*
 * Nothing here draws the items or calls onTap on a tap, as the SDK does.
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Baidu map SDK (com.baidu.mapapi): a set of marked points; onTap hears a tap on one. */
public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
    private final List<T> items = new ArrayList<>();
    private final Drawable defaultMarker;
    private final MapView mapView;

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.defaultMarker = defaultMarker;
        this.mapView = mapView;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public T getItem(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    protected boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
