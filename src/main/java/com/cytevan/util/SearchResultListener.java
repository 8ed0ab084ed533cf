/*
 * Receives MKSearch results for MapLocationManager and forwards only successful address results to
 * the GeocodeCallback; every other result type is ignored.
 */
package com.cytevan.util;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.cytevan.util.MapLocationManager.GeocodeCallback;

class SearchResultListener implements MKSearchListener {
	/**
	 * Fixed at construction; if it is null, even successful results are discarded.
	 */
	private final GeocodeCallback callback;

	SearchResultListener(MapLocationManager mapLocationManager,
			GeocodeCallback callback) {
		owner = mapLocationManager;
		this.callback = callback;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int iError) {
		// Only error code 0 reaches the callback; a failed lookup is dropped, so callers get no
		// notice of it.
		if (iError == 0) {
			if (callback != null)
				callback.onGeocodeResult(result, iError);
		}
	}

	/**
	 * Route, POI, bus, suggestion and share-url results have empty bodies, so any such search
	 * started on the same MKSearch produces no output.
	 */
	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int iError) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int iError) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int iError) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int iError) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int iError) {
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
	}

	final MapLocationManager owner;
}
