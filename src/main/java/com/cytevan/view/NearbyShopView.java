/*
 * Shows a pull-to-refresh list of nearby shops around the device position. The constructor
 * inflates the layout and a header holding the location text, and binds the shops list to a
 * NearbyAdapter. loadLocation uses a cached fix or asks MapLocationManager for one, then requests
 * a page. Each reply is parsed by ShopParser and either replaces or extends shops, depending on
 * requestAction when the request was sent. onRefresh and onLoadMore drive later requests through
 * the XListView callbacks.
 */
package com.cytevan.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.location.BDLocation;
import com.cytevan.activity.R;
import com.cytevan.adapter.NearbyAdapter;
import com.cytevan.api.request.ApiClient;
import com.cytevan.api.request.ShopParser;
import com.cytevan.model.GoodsInfo;
import com.cytevan.model.LocationInfo;
import com.cytevan.ui.base.XListView;
import com.cytevan.util.CookieStore;
import com.cytevan.util.LoadingDialogManager;
import com.cytevan.util.MapLocationManager;
import com.cytevan.util.RequestManager;
import com.cytevan.util.TextHelper;
import com.cytevan.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NearbyShopView implements XListView.XListViewListener {
    /**
     * 1001 marks a refresh whose reply replaces the list, and 1002 a load-more that appends. The
     * default 0 also appends, since only 1001 clears.
     */
    int requestAction;
    private TextView locationText;
    private View headView = null;
    XListView listView;
    NearbyAdapter shopAdapter;
    private Context context;
    /**
     * Both start at 0.0, longitude by field default. onRefresh and onLoadMore treat either
     * coordinate still at 0.0 as no known position.
     */
    double longitude, latitude = 0.0;
    private Map<String, Object> requestParams = new HashMap<String, Object>();
    /**
     * Page number of the last request. Load-more advances it before sending, and it stays advanced
     * if that request fails.
     */
    int page = 1;
    List<GoodsInfo> shops = new ArrayList<GoodsInfo>();
    private View rootView;

    /**
     * context must be an Activity, since requestShops casts it for the loading dialog.
     */
    public NearbyShopView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.shopgroupon_activity, null);
        initViews();
    }

    public void loadLocation(Boolean state) {
        LocationInfo locInfo = MapLocationManager.getInstance().getCachedLocation();
        // With a cached fix, the request goes out at once with requestAction as it stands: 0
        // unless a gesture or a received fix has set it, in which case the reply appends.
        if (locInfo != null) {
            locationText.setText("当前位置：" + locInfo.getAddress());
            longitude = locInfo.getLongitude();
            latitude = locInfo.getLatitude();


            requestShops(longitude, latitude, 24, page);
        } else {
            // Without a cached fix, state decides whether the fix that locateThenLoad receives
            // also sends a request.
            TextHelper.setColorSpan(context, context.getResources().getString(R.string.ShopClaimAuther_nonearbywhere), locationText, 10, 12);
            locateThenLoad(state);
        }
    }

    private void initViews() {

        headView = LayoutInflater.from(context).inflate(R.layout.nearbyactivity_headview, null);
        locationText = (TextView) headView.findViewById(R.id.nearby_where);
        listView = (XListView) rootView.findViewById(R.id.list);
        shopAdapter = new NearbyAdapter(context, shops);

        listView.addHeaderView(headView);
        listView.setAdapter(shopAdapter);
        listView.setPullLoadEnabled(true);
        listView.setPullRefreshEnabled(true);
        listView.setXListViewListener(this);

    }

    /**
     * A non-null fix is saved and switches to refresh mode even when state is false, so the next
     * request sent replaces the list on response. A null fix changes nothing.
     */
    private void locateThenLoad(final Boolean state) {

        MapLocationManager.getInstance().requestLocation(new MapLocationManager.LocationCallback() {
            @Override
            public void onLocation(BDLocation location) {
                if (location != null) {

                    MapLocationManager.getInstance().saveLocation(location);
                    requestAction = 1001;

                    latitude = location.getLatitude();
                    longitude = location.getLongitude();

                    if (state) {
                        requestShops(longitude, latitude, 24, page);
                    }

                }
            }
        });
    }

    /**
     * 美甲店列表
     */
    final void requestShops(Double longitude, Double latitude, int pageSize, int page) {
        // Runs before each request with the current shops list; both reply paths call dismiss2.
        LoadingDialogManager.getInstance().showIfListEmpty((Activity) context, shops, R.id.list);
        requestParams.clear();
        requestParams.put("method", "nailshop_groupon_list");
        requestParams.put("data_source", "baidulbs");
        requestParams.put("groupon", 0);
        requestParams.put("lng", longitude);
        requestParams.put("lat", latitude);
        requestParams.put("radius", 0);
        requestParams.put("sort", "default");
        requestParams.put("page_size", pageSize);
        requestParams.put("page_no", page);
        //请求服务器数据，并传送Cookie

        String url = ApiClient.buildUrl(requestParams, 82);
        // The mode is copied when the request is built, so a later change of requestAction by
        // another gesture does not alter how this reply is applied.
        final int action = requestAction;
        JsonObjectRequest request = new JsonObjectRequest(
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        LoadingDialogManager.getInstance().dismiss2();
                        // A refresh reply clears shops before adding, so the list holds only that
                        // page; other replies add to the end.
                        if (action == 1001) {
                            shops.clear();
                            listView.stopRefresh();
                        } else {
                            listView.stopLoadMore();
                        }

                        shops.addAll(ShopParser.getInstance().parseShops(response));

                        if (shopAdapter != null) {
                            shopAdapter.notifyDataSetChanged();
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingDialogManager.getInstance().dismiss2();

                if (action == 1001) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                }
                VolleyLog.e("Error: ", error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                if (CookieStore.get("cookie") != null) {
                    headers.put("Cookie", CookieStore.get("cookie"));
                }
                return headers;
            }
        };

        // The class-name tag lets RequestQueue.cancelAll with that string drop pending shop
        // requests.
        request.setTag(NearbyShopView.class.getSimpleName());

        RequestManager.getInstance(context).getRequestQueue().add(request);
    }

    public View getView() {
        return rootView;
    }


    @Override
    public void onRefresh() {
        // The locate call passes false, so its callback updates the coordinates and requestAction
        // but sends nothing. The request below uses whatever coordinates are stored when the check
        // runs.
        locateThenLoad(false);
        // A zero coordinate counts as unknown: the refresh spinner is stopped and a toast is shown
        // instead of a request.
        if (longitude != 0.0 && latitude != 0.0) {
            requestAction = 1001;
            page = 1;
            requestShops(longitude, latitude, 24, page);
        } else {
            listView.stopRefresh();
            ToastUtil.show(context, R.string.FindActivity_addrError, 1000);
        }
    }

    @Override
    public void onLoadMore() {
        // Without coordinates, the footer is stopped and page stays unchanged. With them, page
        // goes up by one, e.g. from 1 to 2, before sending.
        if (longitude != 0.0 && latitude != 0.0) {
            requestAction = 1002;
            page = page + 1;
            requestShops(longitude, latitude, 24, page);
        } else {
            listView.stopLoadMore();
        }
    }
}
