/*
 * Screen of nearby shops around the device location, shown in an XListView with a location header.
 * On construction it shows the last cached shop list and cached address, then asks
 * MapLocationManager for a new fix whose listener runs the first search. onGetSearchResult stops
 * the pending gesture and, when there are results, replaces or appends items according to
 * requestMode and caches the whole list. pageIndex and requestMode are the shared paging state: a
 * refresh resets to page 0 with 1001, and load-more advances the page with 1002.
 */
package com.cytevan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.cytevan.MJLApplication;
import com.cytevan.activity.R;
import com.cytevan.activity.ShopClaimSearchActivity;
import com.cytevan.adapter.NearbyAdapter;
import com.cytevan.api.request.ConfigManager;
import com.cytevan.api.request.ShopParser;
import com.cytevan.model.GoodsInfo;
import com.cytevan.model.LocationInfo;
import com.cytevan.ui.base.XListView;
import com.cytevan.util.DataCache;
import com.cytevan.util.LoadingDialogManager;
import com.cytevan.util.MapLocationManager;
import com.cytevan.util.TextHelper;
import com.cytevan.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopClaimView implements View.OnClickListener,CloudListener,
        XListView.XListViewListener {	
	// views
	private View rootView;			//主view
	private RelativeLayout toolbarLayout;
    private TextView backButton;
    private ImageView searchButton;
	XListView listView = null;
    private View headerView = null;
    TextView whereText;
	Context context;
	
	// data
	private NearbyAdapter adapter = null;
    private DataCache cache;
    private List<GoodsInfo> items = new ArrayList<GoodsInfo>();

    /**
     * Zero-based search page. onRefresh resets it to 0 and onLoadMore pre-increments it, so the
     * first load-more asks for page 1.
     */
    int pageIndex = 0;
    /**
     * 1001 means refresh and 1002 means load-more. It is read when results arrive, to choose
     * between replacing and appending and to pick which gesture to stop.
     */
    int requestMode;
    double latitude;
    /**
     * A zero coordinate counts as unknown: refresh and load-more refuse to search while either one
     * is 0.
     */
    double longitude = 0.0;
	Boolean showToolbar;
	
    public ShopClaimView(Context context_, Boolean showBack, Boolean showToolbarOnLoad) {
		context = context_;
        rootView = LayoutInflater.from(context).inflate(
				R.layout.shopclaim_activity, null);
        if (MJLApplication.getInstance().images.size() == 0) {
            ConfigManager.getInstance().checkRegionUpdates();
        }
        // Order matters: initData writes to listView and whereText, which initViews must look up
        // first, and the location callback started next also writes to whereText.
        initViews(showBack);
		initData();
        loadLocation(true);
		bindListeners();
		showToolbar = showToolbarOnLoad;
    }

    private void loadLocation(Boolean autoSearch) {
        MapLocationManager.getInstance().requestLocation(new ShopClaimLocationListener(this, autoSearch));
    }


    void searchNearby(Double latitude, Double longitude, int pagesize, int i) {
        // context must be an Activity here. The dialog shown here is closed in onGetSearchResult.
        LoadingDialogManager.getInstance().showIfListEmpty((Activity) context, items, R.id.sc_list);
        MapLocationManager.getInstance().nearbySearch2(latitude, longitude, pagesize, i);
    }

	private void bindListeners() {
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        whereText.setOnClickListener(this);
        listView.setXListViewListener(new ShopClaimPullListener(this));
    }

	private void initData() {
        cache = DataCache.getInstance(MJLApplication.appContext);
        items.clear();
        List<GoodsInfo> cacheData = new ArrayList<GoodsInfo>();
        // The cached list is whatever saveResults last stored under mCache_mNearby. A null read
        // leaves items empty until the first search.
        cacheData = (List) cache.getAsObject("mCache_mNearby");
        items.clear();
        if (cacheData != null) {
            items.addAll(cacheData);
        }
        adapter = new NearbyAdapter(context, items);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setPullLoadEnabled(true);
        listView.setPullRefreshEnabled(true);
        listView.setXListViewListener(this);
        adapter.notifyDataSetChanged();

        LocationInfo location = MapLocationManager.getInstance().getCachedLocation();
        // Without a cached location both coordinates stay 0, so pull gestures refuse to search
        // until a fix arrives.
        if (location != null) {
        	whereText.setText("当前位置：" + location.getAddress());
        	latitude = location.getLongitude();
            longitude = location.getLatitude();
        } else {
        	TextHelper.setColorSpan(
        			context , context.getResources().getString(R.string.ShopClaimAuther_nonearbywhere), whereText, 10, 12);
        }
    }

	/**
	 * initialize views
	 */
	private void initViews(Boolean showBack) {
		listView = (XListView) rootView.findViewById(R.id.sc_list);
        headerView = LayoutInflater.from(context).inflate(R.layout.nearbyactivity_headview, null);
        whereText = (TextView) headerView.findViewById(R.id.nearby_where);
        backButton = (TextView) rootView.findViewById(R.id.back);
        searchButton = (ImageView) rootView.findViewById(R.id.search);
        toolbarLayout = (RelativeLayout) rootView.findViewById(R.id.relativeLayout1);
        // showBack toggles the whole toolbar row, not just the back button.
        if (showBack) {
        	toolbarLayout.setVisibility(View.VISIBLE);
        } else {
        	toolbarLayout.setVisibility(View.GONE);
        }
    }
	
	@Override
	public void onClick(View view) {
		final Intent intent = new Intent();
		// The search icon opens ShopClaimSearchActivity, back finishes the host activity (context
		// must be an Activity), and tapping the address asks for a new location through
		// ShopClaimLocateListener.
		switch (view.getId()) {

            case R.id.search:
                intent.setClass(context, ShopClaimSearchActivity.class);
                context.startActivity(intent);
                break;

            case R.id.back:
                ((Activity) context).finish();
                break;

            case R.id.nearby_where:
                MapLocationManager.getInstance().requestLocation(new ShopClaimLocateListener(this));
                break;

		}

	}

	@Override
	public void onGetDetailSearchResult(DetailSearchResult result, int errorCode) {
        MapLocationManager.getInstance().showDetailResult(result, errorCode);
	}

	@Override
	public void onGetSearchResult(CloudSearchResult result, int errorCode) {

        // The gesture is stopped before the result is checked, so an empty or null result still
        // ends the spinner.
        if (requestMode == 1001)
            listView.stopRefresh();
        else
            listView.stopLoadMore();
        LoadingDialogManager.getInstance().dismiss2();
        // Only a non-empty poiList is saved. An empty refresh keeps the old list and shows a
        // toast; an empty load-more is silent and pageIndex stays advanced.
        if (result != null && result.poiList != null && result.poiList.size() > 0) {
        saveResults(result, requestMode);
        } else if (requestMode == 1001){
            ToastUtil.showToast(context, R.string.ShopClaimAuther_noshop, 1000);
        }
	}

    private void saveResults(CloudSearchResult result, int requestMode) {
        if (requestMode == 1001) {
            items.clear();
        }
        items.addAll(ShopParser.getInstance().toShops(result.poiList));
        // The whole accumulated list is cached, not just this page, under mCache_mNearby with
        // lifetime 60 * 120 = 7200, and initData shows it the next time the view is built.
        cache.putObject("mCache_mNearby", (Serializable) items, 60 * 120);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        loadLocation(false);
        // The new location request runs without auto-search, while this search uses the
        // coordinates already held. With none known, the refresh ends at once with an
        // address-error toast.
        if (latitude != 0 && longitude != 0) {
            requestMode = 1001;
            pageIndex = 0;
            searchNearby(latitude, longitude, 24, pageIndex);
        } else {
            listView.stopRefresh();
            ToastUtil.showToast(context, R.string.FindActivity_addrError,
                    1000);
        }

    }

    @Override
    public void onLoadMore() {
        // Without coordinates, load-more just ends. Otherwise pageIndex is advanced before the
        // search, e.g. from 0 to 1.
        if (latitude != 0 && longitude != 0) {
            requestMode = 1002;
            searchNearby(latitude, longitude, 24, ++pageIndex);
        } else {
            listView.stopLoadMore();
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 18: a returned GoodsInfo replaces the row at its position. Position -1 (the
        // extra is missing) or any position at or beyond items.size() is ignored.
        if ((requestCode == 18)) {
            final Activity parent = (Activity) context;
            if ((resultCode == Activity.RESULT_OK)) {
                GoodsInfo goods = (GoodsInfo) data
                        .getSerializableExtra("result");
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    if ((goods != null) && (position < items.size())) {
                        items.set(position, goods);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Code 31 with RESULT_OK passes the data up to the hosting activity and finishes it.
        if ((requestCode == 31)) {
            Activity parent = (Activity) context;
            if ((resultCode == Activity.RESULT_OK)) {
            	((Activity) context).setResult(Activity.RESULT_OK, data);
            	((Activity) context).finish();
            }
        }
    }

    public void registerLocationListener() {
        // Passes this view to MapLocationManager.initCloud as its CloudListener. It is the only
        // place the view hands itself over for onGetSearchResult and onGetDetailSearchResult.
        MapLocationManager.getInstance().initCloud(this);
    }

	public View getView() {
		return rootView;
	}
}
