/*
 * Receives a location fix for ShopClaimView. It saves the fix, shows its address in the header and
 * stores the coordinates, then starts a search for the current page when autoSearch is set. A null
 * fix is ignored.
 */
package com.cytevan.view;

import com.baidu.location.BDLocation;
import com.cytevan.util.MapLocationManager;

class ShopClaimLocationListener implements MapLocationManager.LocationCallback {
	final ShopClaimView owner;
	private final Boolean autoSearch;
	
	ShopClaimLocationListener(ShopClaimView shopView, Boolean autoSearch){
		this.owner = shopView;
		this.autoSearch = autoSearch;
	}

	@Override
	public void onLocation(BDLocation location) {
        if (location != null) {
            MapLocationManager.getInstance().saveLocation(location);
            if (location.getAddrStr() != null) {
            	owner.whereText.setText("当前位置：" + location.getAddrStr());
            }
            // Mode 1001 makes the next search result replace the list instead of appending to it.
            owner.requestMode = 1001;
            owner.longitude = location.getLatitude();
            owner.latitude = location.getLongitude();
            if (autoSearch) {
	            owner.searchNearby(owner.latitude, owner.longitude,
	                    24, owner.pageIndex);
            }
        }
	}
}
