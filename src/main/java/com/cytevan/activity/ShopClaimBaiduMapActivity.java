/*
 * Shows a Baidu map centred on coordinates passed in the intent, puts a single marker there and
 * reverse-geocodes that point through the shared MapLocationManager. The search listener
 * registered with that manager, the touch listener and the back and confirm listeners are separate
 * classes, each given this activity. The activity forwards its pause, resume, save and restore
 * callbacks to the MapView, and in onDestroy it destroys both the map and the search.
 */
package com.cytevan.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.cytevan.BasicActivity;
import com.cytevan.util.MapLocationManager;

public class ShopClaimBaiduMapActivity extends BasicActivity{
	//地图
	MapView mapView = null;
	/**
	 * These fields are not written in this class. They are package-visible alongside
	 * addressBuffer, and the listener classes receive this activity.
	 */
	int latitude;
	int longitude;
	StringBuffer addressBuffer = new StringBuffer();
	private TextView backButton;
    private TextView submitButton;
    MKMapTouchListener mapTouchListener = new MapTouchListener(this);
	
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopclaimbaidumapactivity_main);
		findViews();			
		// initMap uses mapView and submitButton, so it runs after findViews.
		initMap();
		bindListeners();
	}

	private void bindListeners(){
		mapView.regMapTouchListner(mapTouchListener);
		backButton.setOnClickListener(new ShopClaimBaiduMapCloseListener(this));
		submitButton.setOnClickListener(new ShopClaimBaiduMapConfirmListener(this));
	}

		
	private void initMap(){
		// The search listener is registered before addMarker, because addMarker immediately asks
		// for a reverse geocode.
		MapLocationManager.getInstance().initSearch(new ShopClaimBaiduMapSearchListener(this));
		// A type of 88 hides the confirm button. Any other value, or a missing extra, shows it.
		if(getIntent().getIntExtra("type", 0)==88){
			submitButton.setVisibility(View.GONE);
		}else{
			submitButton.setVisibility(View.VISIBLE);
		}  
		// Missing coordinates default to 0,0 and a missing zoom defaults to 12.
		int lat = getIntent().getIntExtra("lat", 0);
		int lon = getIntent().getIntExtra("lon", 0);
		int zoom = getIntent().getIntExtra("zoom", 12);
		GeoPoint gPoint = new GeoPoint(lat, lon);
		mapView.getController().enableClick(true);
		mapView.getController().setZoom(zoom);
		mapView.getController().setCenter(gPoint);
		addMarker(gPoint);
		
	}
	

	
	
	/**
	 * Clears every overlay before adding the new one, so at most one marker is ever shown. It then
	 * pans to the point and starts a reverse geocode for it.
	 */
	void addMarker(GeoPoint geoPoint){
		if (mapView!=null && geoPoint!=null){
			ItemizedOverlay overlay = new ItemizedOverlay<OverlayItem>(null, mapView);
			OverlayItem item = new OverlayItem(geoPoint,"",null);
			Drawable drawable  = getResources().getDrawable(R.drawable.icon_marka);
			// A Drawable's bounds start out empty, so without this call the marker would draw
			// nothing.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
			item.setMarker(drawable);
			overlay.addItem(item);
			mapView.getOverlays().clear();
			mapView.getOverlays().add(overlay);
			mapView.getController().animateTo(geoPoint);
			mapView.refresh();	
			MapLocationManager.getInstance().reverseGeocode(geoPoint);
		}			

	}
	
	//初始化控件
	private void findViews(){
		mapView   = (MapView)      findViewById(R.id.bmapView);
		backButton       = (TextView) findViewById(R.id.back);
		submitButton     = (TextView) findViewById(R.id.submit);
	}
	
	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The map is destroyed before the shared search, and both are torn down before
		// super.onDestroy.
		mapView.destroy();
		MapLocationManager.getInstance().destroySearch();
		super.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {	
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}
	
}
