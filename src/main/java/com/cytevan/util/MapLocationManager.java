/*
 * Wraps the map SDK for location, geocoding and cloud searches behind one lazily created shared
 * instance. init2 must run first: it sets the context, creates the map manager and starts a
 * one-shot location client. That client's fixes reach LocationReceiver, which hands them to the
 * callback last passed to requestLocation or requestPoi. initSearch builds the geocoder on the map
 * manager, and its results come back through SearchResultListener to a GeocodeCallback. Cloud
 * searches go to CloudManager, and saveLocation and getCachedLocation keep one LocationInfo in
 * DataCache.
 */
package com.cytevan.util;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.DetailSearchInfo;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.cloud.LocalSearchInfo;
import com.baidu.mapapi.cloud.NearbySearchInfo;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.cytevan.ApiKeys;
import com.cytevan.MJLApplication;
import com.cytevan.model.LocationInfo;

/**
 * 百度定位、地图检索与云检索的封装
 */
public class MapLocationManager {
	/**
	 * Created on the first getInstance call without locking, so it assumes calls come from a
	 * single thread.
	 */
	private static MapLocationManager instance;
	
	/**
	 * Null until init2 runs; saveLocation, getCachedLocation and the toast in requestPoi all rely
	 * on it.
	 */
	private Context context;
	
	private LocationClient locationClient = null;
	private GeocodeCallback geocodeCallback;

	// 定位监听
	private BDLocationListener locationListener = new LocationReceiver();
	/**
	 * One slot shared by requestLocation and requestPoi; the most recent call replaces the earlier
	 * callback.
	 */
	private LocationCallback callback;

	public static MapLocationManager getInstance() {
		if (instance == null) {
			instance = new MapLocationManager();
		}
		return instance;
	}

	/**
	 * 初始化MapLocationManager
	 * 
	 * @param context
	 */
	public void init2(Context context) {
		this.context = context;
		
		mapManager = new BMapManager(this.context);
		// Must exist before initSearch, which initialises MKSearch with this manager.
		mapManager.init(new MapGeneralListener());
		// 创建定位服务
		locationClient = new LocationClient(this.context);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving); // 节电模式
		option.setCoorType("bd09ll"); // 设置返回的定位结果坐标系
		option.setScanSpan(0); // 仅定位一次
		option.setIsNeedAddress(true); // 设置需要地址信息
		option.setNeedDeviceDirect(false); // 设置不需要设备方向结果
		locationClient.setLocOption(option);
		// Starting here makes isStarted true, which requestLocation and requestPoi check before
		// asking for a fix.
		locationClient.start();

	}

	/**
	 * 定位一次
	 * 
	 * @param callback
	 */
	public void requestLocation(LocationCallback callback) {
		// The callback is stored even when the client is not started; in that case no request is
		// sent and nothing is reported.
		this.callback = callback;
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		}
	}

	public void saveLocation(BDLocation location) {
		LocationInfo locationInfo = new LocationInfo();
		locationInfo.setAddress(location.getAddrStr());
		locationInfo.setCity(location.getProvince());
		locationInfo.setDistrict(location.getCity());
		locationInfo.setStreet(location.getDistrict());
		locationInfo.setLatitude(location.getLatitude());
		locationInfo.setLongitude(location.getLongitude());
		
		DataCache dataCache = DataCache.getInstance(context);
		// Same key that getCachedLocation reads, so it returns what was saved here.
		dataCache.put("mCache_LocationResult", locationInfo);
	}

	public LocationInfo getCachedLocation() {
		DataCache dataCache = DataCache.getInstance(context);
		return (LocationInfo) dataCache.get("mCache_LocationResult");
	}

	/**
	 * 发起POI位置查询
	 */
	public void requestPoi(LocationCallback callback) {
		this.callback = callback;
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestPoi();
		} else {
			// Unlike requestLocation, a missing or stopped client is reported to the user with a
			// toast.
			ToastUtil.show(context, "POI查询请求失败", 1000);
		}
	}

	public void initCloud(CloudListener listener) {
		CloudManager.getInstance().init(listener);
	}

	/*
	 * 周边检索
	 */
	public void nearbySearch2(Double lng, Double lat, int pageSize,
			int pageIndex) {
		// The centre is written as longitude then latitude, so lng 116.4 and lat 39.9 give
		// "116.4,39.9".
		NearbySearchInfo info = new NearbySearchInfo();
		// 你的ak
		info.ak = ApiKeys.API_SECRET;
		// 检索的数据表id
		info.geoTableId = ApiKeys.DEFAULT_PORT;
		// 周边检索中心点
		info.location = lng + "," + lat;
		// 排序方式：离中心点从近到远
		info.sortby = "distance:1";
		// 搜索范围
		info.radius = ApiKeys.DEFAULT_TIMEOUT_MS;
		// 列表的第几页
		info.pageIndex = pageIndex;
		// 每页返回的数据条数
		info.pageSize = pageSize;

		// Results arrive through the listener registered with initCloud.
		CloudManager.getInstance().nearbySearch(info);
	}

	// 本地检索
	public void localSearch2(String qString, String region, int pageSize,
			int pageIndex) {
		LocalSearchInfo ls_info = new LocalSearchInfo();
		ls_info.ak = ApiKeys.API_SECRET;
		ls_info.geoTableId = ApiKeys.DEFAULT_PORT;
		ls_info.tags = "";
		ls_info.q = qString;
		ls_info.region = region;
		ls_info.pageIndex = pageIndex;
		ls_info.pageSize = pageSize;

		// Uses the same key and table as nearbySearch2; results also arrive through the initCloud
		// listener.
		CloudManager.getInstance().localSearch(ls_info);
	}

	// 详单检索
	public void detailSearch2(int uid) {
		DetailSearchInfo info = new DetailSearchInfo();
		info.ak = ApiKeys.API_SECRET;
		info.geoTableId = ApiKeys.DEFAULT_PORT;
		info.uid = uid;

		CloudManager.getInstance().detailSearch(info);
	}

	/**
	 * Needs initSearch first. The SDK takes the address first and then the city, as this method
	 * does.
	 */
	public void geocode(String address, String region) {
		// search is null until initSearch runs, so calling this earlier throws
		// NullPointerException.
		search.geocode(address, region);
	}

	public void reverseGeocode(GeoPoint ptCenter) {
		// Has the same precondition; the address for the point comes back through
		// SearchResultListener.onGetAddrResult.
		search.reverseGeocode(ptCenter);
	}

	public void showDetailResult(DetailSearchResult result, int type) {
		// A null result is ignored and type is not used; otherwise the POI title is toasted, or
		// the status when there is no POI.
		if (null != result) {
			if (result.poiInfo != null) {
				MJLApplication.getInstance();
				ToastUtil.show(MJLApplication.appContext, result.poiInfo.title, 1000);
			} else {
				MJLApplication.getInstance();
				ToastUtil.show(MJLApplication.appContext, "status:" + result.status, 1000);
			}
		}
	}

	/**
	 * 构建静态地图url
	 * 
	 * @param lon
	 *            经度
	 * @param lat
	 *            纬度
	 * @param zoom
	 *            地图比例大小
	 * @return
	 */
	public String buildStaticMapUrl(final float lon,
			final float lat, final int zoom) {
		// Builds a fixed 340 by 240 image at scale 2 with a marker on the centre; for example, lon
		// 116.4, lat 39.9 and zoom 15 give center=116.4,39.9&markers=116.4,39.9&zoom=15.
		return "http://api.map.baidu.com/staticimage?width=" + 340 + "&height="
				+ 240 + "&center=" + lon + "," + lat + "&markers=" + lon + "," + lat + "&zoom="
				+ zoom + "&markerStyles=l,,0xff0000" + "&scale=" + 2;
	}

	/**
	 * Requires init2 first, since MKSearch.init needs mapManager.
	 */
	public void initSearch(GeocodeCallback callback) {
		this.geocodeCallback = callback;

		// Each call creates a new MKSearch, so a later call replaces the earlier one and its
		// callback.
		search = new MKSearch();

		// API初始化MKSearch search
		search.init(mapManager, new SearchResultListener(this, callback));
	}

	public void destroySearch() {
		// The field is not cleared, so initSearch must be called again before geocode is used
		// after this.
		if (search != null)
			search.destory();
	}

	public interface GeocodeCallback {
		public void onGeocodeResult(MKAddrInfo addrInfo, int type);
	}

	public interface LocationCallback {
		public void onLocation(BDLocation location);
	}

	private class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			StringBuffer sb = new StringBuffer(256);
			sb.append("Poi time : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			sb.append("\nradius : ");
			sb.append(location.getRadius());
			if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
			}

			if (location.hasPoi()) {
				sb.append("\nPoi:").append(location.getPoi());
			} else {
				sb.append("noPoi information");
			}
			// Called for every fix, whatever its location type. As in onReceivePoi, a null
			// location is ignored.
			if (callback != null) {
				callback.onLocation(location);
			}
		}

		@Override
		public void onReceivePoi(BDLocation location) {
			// Only logs the POI fix; it never calls callback, so the callback given to requestPoi
			// is not invoked from here.
			if (location == null) {
				return;
			}
			StringBuffer sb = new StringBuffer(256);
			sb.append("Poi time : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			sb.append("\nradius : ");
			sb.append(location.getRadius());
			if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
			}

			if (location.hasPoi()) {
				sb.append("\nPoi:");
				sb.append(location.getPoi());
			} else {
				sb.append("noPoi information");
			}
			Log.e("onReceivePoi", sb.toString());
		}
	}

	/**
	 * Static, so it holds no reference to the manager; it reports SDK network and key-permission
	 * errors with toasts.
	 */
	static class MapGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			// 2：网络连接错误
			if (iError == 2) {
				MJLApplication.getInstance();
                ToastUtil.show(MJLApplication.appContext, "您的网络出错啦！", 1000);
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			// Any non-zero code shows a toast that includes the code.
			if (iError != 0) {
				MJLApplication.getInstance();
                ToastUtil.show(MJLApplication.appContext,
						"输入正确的授权Key,并检查您的网络连接是否正常！error: " + iError, 1000);
			}
		}
	}

	private MKSearch search;
	/**
	 * Set by init2 and passed to MKSearch.init in initSearch.
	 */
	private BMapManager mapManager = null;
}
