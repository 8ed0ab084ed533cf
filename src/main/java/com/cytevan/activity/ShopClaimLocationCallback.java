/*
 * Handles a geocode result. For a forward-geocode result it shows a static map of that point at
 * zoom 10 and stores the point's E6 coordinates on the activity. Other result types are ignored.
 */
package com.cytevan.activity;

import com.baidu.mapapi.search.MKAddrInfo;
import com.cytevan.util.MapLocationManager;

class ShopClaimLocationCallback implements MapLocationManager.GeocodeCallback {
	
	final ShopClaimInformationActivity activity;

	ShopClaimLocationCallback(ShopClaimInformationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGeocodeResult(MKAddrInfo result, int iError) {
		if (result.type == MKAddrInfo.MK_GEOCODE) {
			String strInfo = String.format("纬度：%f 经度：%f",
					result.geoPt.getLatitudeE6() / 1e6, result.geoPt.getLongitudeE6() / 1e6);
			// E6 values are millionths of a degree, so dividing by 1e6 gives degrees; for example,
			// 39915000 becomes 39.915.
			activity.showStaticMap((float) (result.geoPt.getLongitudeE6() / 1e6), (float) (result.geoPt.getLatitudeE6() / 1e6), 10);
			
			activity.latitudeE6 = result.geoPt.getLatitudeE6();
			activity.longitudeE6 = result.geoPt.getLongitudeE6();
		}
	}

}
