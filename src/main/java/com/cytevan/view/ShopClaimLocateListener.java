package com.cytevan.view;

import com.baidu.location.BDLocation;
import com.cytevan.util.MapLocationManager;

/**
 * A tap on ShopClaimView's location line: the new location is shown and the nearby shops are
 * searched again from the first page.
 */
class ShopClaimLocateListener implements MapLocationManager.LocationCallback {
	final ShopClaimView owner;

	ShopClaimLocateListener(ShopClaimView owner) {
		this.owner = owner;
	}

	@Override
	public void onLocation(BDLocation location) {
		if (location != null) {
			owner.pageIndex = 0;
			new ShopClaimLocationListener(owner, true).onLocation(location);
		}
	}
}
