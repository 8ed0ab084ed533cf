package com.cytevan.activity;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Taps on the shop map: a tap moves the shop's marker to the tapped point (which also looks up
 * its address).
 */
class MapTouchListener implements MKMapTouchListener {
	final ShopClaimBaiduMapActivity activity;

	MapTouchListener(ShopClaimBaiduMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(GeoPoint point) {
		activity.addMarker(point);
	}

	@Override
	public void onMapDoubleClick(GeoPoint point) {
	}

	@Override
	public void onMapLongClick(GeoPoint point) {
	}
}
