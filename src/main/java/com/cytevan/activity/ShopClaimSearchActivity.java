/*
 * Lets the user search by name for an existing shop within a chosen area, and keeps a history of
 * past queries. The list starts on the history adapter, with a header that holds the search button
 * and a footer that holds the "clear history" and "no shop" entries. A non-empty search swaps in
 * NearbyAdapter and requests pages of cloud results through MapLocationManager, which are handled
 * in onGetSearchResult. The area comes from the cached fix or from LocationPopup via onResult and
 * is kept in four buffers, which the "no shop" entry forwards to ShopClaimInformationActivity.
 * History persists in DataCache under "mCache_claimhistory".
 */
package com.cytevan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.cytevan.BasicActivity;
import com.cytevan.R;
import com.cytevan.adapter.NearbyAdapter;
import com.cytevan.adapter.ShopHistoryAdapter;
import com.cytevan.api.request.ShopParser;
import com.cytevan.model.GoodsInfo;
import com.cytevan.model.LocationInfo;
import com.cytevan.ui.base.LocationPopup;
import com.cytevan.ui.base.XListView;
import com.cytevan.util.CookieStore;
import com.cytevan.util.DataCache;
import com.cytevan.util.LoadingDialogManager;
import com.cytevan.util.MapLocationManager;
import com.cytevan.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * 商铺认领页-搜索
 *
 */
public class ShopClaimSearchActivity extends BasicActivity implements View.OnClickListener, CloudListener, XListView.XListViewListener, LocationPopup.LocationCallback {
    private TextView locationText;
    TextView searchView;
    EditText searchEdit;
    private TextView backButton;
    ImageView clearButton;
    XListView listView;

    private View headerView;
    private View footerView;
    TextView clearHistoryView;
    TextView noShopView;
    TextView historyTextView;
    ShopHistoryAdapter historyAdapter;
    Boolean chooseMode;
    /**
     * Past queries, newest first, each stored as a GoodsInfo whose description holds the query
     * text; this is the same list the history adapter shows.
     */
    List<GoodsInfo> historyList = new ArrayList<>();
    /**
     * Entries of historyList whose text contains a query, filled by filterHistory and prepended to
     * by saveHistory.
     */
    List<GoodsInfo> filteredHistory = new ArrayList<>();
    /**
     * Last query recorded into history; search does not record the query again while it matches
     * this.
     */
    private StringBuffer lastQuery = new StringBuffer();
    private List<GoodsInfo> searchResults = new ArrayList<>();
    private NearbyAdapter nearbyAdapter = null;
    /**
     * Zero-based cloud search page; search resets it and onLoadMore increments it before each
     * request.
     */
    private int pageIndex = 0;

    /**
     * Area forwarded to the information page; with a cached fix, provinceBuffer holds the fix's
     * city and cityBuffer its district.
     */
    private StringBuffer cityBuffer = new StringBuffer();
    private StringBuffer provinceBuffer = new StringBuffer();
    private StringBuffer districtBuffer = new StringBuffer();
    private StringBuffer dialingCodeBuffer = new StringBuffer();


    /**
     * findViews must run before initData, which adds the inflated header and footer to the list.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopclaimsearchactivity_main);
        chooseMode = getIntent().getBooleanExtra("choose", false);
        findViews();
        initData();
        bindListeners();
    }

    private void bindListeners() {
        locationText.setOnClickListener(this);
        searchView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Pull-to-refresh and pull-to-load start off; load-more is enabled only when
        // setNoResultVisible(false) runs after a full result page.
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(false);
        listView.setPullLoadEnabled(false);
        listView.setXListViewListener(this);
        noShopView.setOnClickListener(this);
        clearHistoryView.setOnClickListener(this);

        searchEdit.addTextChangedListener(new ShopClaimSearchTextWatcher(this));
        searchEdit.setOnKeyListener(new ShopClaimSearchKeyListener(this));

            listView.setOnItemClickListener(new ShopClaimSearchItemClickListener(this));
    }

    private void findViews() {
        locationText = (TextView) findViewById(R.id.location);
        searchEdit = (EditText) findViewById(R.id.search_edittext);
        backButton = (TextView) findViewById(R.id.back);
        listView = (XListView) findViewById(R.id.list);
        clearButton = (ImageView) findViewById(R.id.textclose);
        // Header and footer are inflated without a parent, so their buttons are looked up inside
        // them rather than in the activity layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.shopclaimsearch_historyhead, null);
        searchView = (TextView) headerView.findViewById(R.id.search);
        historyTextView = (TextView) headerView.findViewById(R.id.historytext);
        footerView = LayoutInflater.from(this).inflate(R.layout.shopclaimsearch_historyfoot, null);
        clearHistoryView = (TextView) footerView.findViewById(R.id.clearhistory);
        noShopView = (TextView) footerView.findViewById(R.id.noshop);
    }

    /**
     * Saved history replaces the empty list when present. The header and footer are added before
     * setAdapter, which older ListView versions require. Then the search box gets focus and the
     * keyboard opens.
     */
    @SuppressWarnings("unchecked") private void initData() {
        if ((List<GoodsInfo>) DataCache.getInstance(ShopClaimSearchActivity.this).getObject("mCache_claimhistory") != null) {
            historyList = (List<GoodsInfo>) DataCache.getInstance(ShopClaimSearchActivity.this).getObject("mCache_claimhistory");
        }
        historyAdapter = new ShopHistoryAdapter(ShopClaimSearchActivity.this, historyList);
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listView.setAdapter(historyAdapter);
        nearbyAdapter = new NearbyAdapter(ShopClaimSearchActivity.this, searchResults);
        // 自动弹出键盘
        searchEdit.setFocusable(true);
        CookieStore.showSoftInput(searchEdit);
        // With a cached fix, the popup is preset to its city and district, and the buffers and
        // label take those values; without one, everything starts empty and later searches use an
        // empty region.
        LocationInfo locationInfo = MapLocationManager.getInstance().getCachedLocation();
        if (locationInfo != null) {
            LocationPopup.getInstance(ShopClaimSearchActivity.this).setLocation(locationInfo.getCity() + "", locationInfo.getDistrict() + "", "", this);
            provinceBuffer.setLength(0);
            cityBuffer.setLength(0);
            provinceBuffer.append(locationInfo.getCity() + "");
            cityBuffer.append(locationInfo.getDistrict() + "");
            locationText.setText(locationInfo.getDistrict() + "");
        } else {
            String provinceString = "";
            String cityString = "";
            String districtString = "";
            LocationPopup.getInstance(ShopClaimSearchActivity.this).setLocation(provinceString, cityString, districtString, this);
            locationText.setText("");
        }
    }

    private void searchLocal(String query, String region, int pageIndex) {
        // Requests page pageIndex of matches for the query in the given region from
        // MapLocationManager.
        MapLocationManager.getInstance().localSearch2(query, region, 24, pageIndex);
    }

    /**
     * Case-sensitive substring match on each entry's description; an empty query matches every
     * entry.
     */
    void filterHistory(String query) {
        filteredHistory.clear();
        for (int i = 0; i < historyList.size(); i++) {
            GoodsInfo goodsInfo = historyList.get(i);
            String shopNameString = goodsInfo.getDescription();
            if (shopNameString.contains(query)) {
                filteredHistory.add(goodsInfo);
            }
        }
    }

    /**
     * Null or empty queries are ignored. Entries with the same text are removed, the new one goes
     * to the front of both lists, and the list is saved to DataCache; for example, history ["b",
     * "a"] plus query "a" becomes ["a", "b"].
     */
    private void saveHistory(String query) {
        if (query == null || query.equals("")) {
            return;
        }
        lastQuery.setLength(0);
        lastQuery.append(query);

        GoodsInfo goodsInfo = new GoodsInfo();
        goodsInfo.setDescription(query + "");

        // 去重
        for (int i = 0; i < historyList.size(); i++) {
            if (historyList.get(i).getDescription().equals(goodsInfo.getDescription() + "")) {
                historyList.remove(i);
            }
        }

        // 加入到集合中
        historyList.add(0, goodsInfo);
        filteredHistory.add(0, goodsInfo);

        // 刷新界面
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }

        // 数据保存到缓存中
        DataCache.getInstance(ShopClaimSearchActivity.this).putObject("mCache_claimhistory", (Serializable) historyList, 25200);
    }

    /**
     * Empties history in memory and in the cache and clears lastQuery, so repeating the previous
     * query records it again.
     */
    private void clearHistory() {
        historyList.clear();
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }

        // 数据从缓存中删除
        DataCache.getInstance(ShopClaimSearchActivity.this).remove("mCache_claimhistory");
        lastQuery.setLength(0);
    }

    /**
     * true shows the "no shop" entry and stops load-more; false hides it and allows load-more.
     */
    private void setNoResultVisible(Boolean isVisible) {// 设置没有商铺结果的视图
        if (isVisible) {
            listView.setPullLoadEnabled(false);
            noShopView.setVisibility(View.VISIBLE);
        } else {
            listView.setPullLoadEnabled(true);
            noShopView.setVisibility(View.GONE);
        }
    }

    /**
     * With append true, the page's POIs are converted to GoodsInfo and added to the shown results.
     * A page of fewer than 20 counts as the last: 12 new shops show the "no shop" entry and stop
     * load-more, while 20 or more keep load-more on. With append false, only a toast is shown.
     */
    private void handleSearchResult(Boolean append, CloudSearchResult result) {
        if (append) {
            List<GoodsInfo> newResults = ShopParser.getInstance().toShops(result.poiList);
            searchResults.addAll(newResults);
            if (nearbyAdapter != null) {
                nearbyAdapter.notifyDataSetChanged();
            }
            if (newResults.size() < 20) {
                setNoResultVisible(true);
            } else {
                setNoResultVisible(false);
            }
        } else {
                ToastUtil.show(ShopClaimSearchActivity.this, R.string.ShopClaimAuther_searchclearnodata, 1000);
        }
    }

    @Override public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.location: // 当前位置按钮
                // Opens the area picker anchored at the bottom centre of the root layout.
                LocationPopup.getInstance(ShopClaimSearchActivity.this).showAtLocation((View) findViewById(R.id.main_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.clearhistory: // 清除搜索按钮
                clearHistory();
                break;

            case R.id.back: // 返回按钮
                finish();
                break;

            case R.id.textclose: // “X”按钮
                searchEdit.setText("");
                break;

            case R.id.search: // 搜索按钮
                search(searchEdit.getText().toString(), true);
                break;

            case R.id.noshop: // 搜索结果空，点击跳转到商铺信息填写页
                // The current search text is sent as the shop name, together with the area
                // buffers.
                intent.putExtra("titlename", searchEdit.getText().toString());
                intent.putExtra("province", provinceBuffer.toString());
                intent.putExtra("city", cityBuffer.toString());
                intent.putExtra("district", districtBuffer.toString());
                intent.putExtra("diallingcode", dialingCodeBuffer.toString());
                intent.setClass(ShopClaimSearchActivity.this, ShopClaimInformationActivity.class);
                startActivity(intent);
                break;
        }
    }

    final void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * Registers this activity as the cloud listener on every call, then records the query when
     * recordHistory is set and it differs from lastQuery. An empty query stops there. Otherwise
     * the keyboard and the history controls are hidden, old results are cleared, the loading
     * dialog is shown over the emptied list, the list switches to NearbyAdapter, and page 0 is
     * requested for the label's region.
     */
    void search(String query, Boolean recordHistory) {
        MapLocationManager.getInstance().initCloud(this);
        if (!query.equals(lastQuery.toString()) && recordHistory) {
            saveHistory(query);
        }
        if (!query.equals("")) {
            hideKeyboard();
            searchView.setVisibility(View.GONE);
            historyTextView.setVisibility(View.GONE);
            clearHistoryView.setVisibility(View.GONE);

            //通过对话框显示搜索过程
            searchResults.clear();
            LoadingDialogManager.getInstance().showIfListEmpty(this, searchResults, R.id.main_rl);

            listView.setAdapter(nearbyAdapter);
            if (nearbyAdapter != null) {
                nearbyAdapter.notifyDataSetChanged();
            }
            pageIndex = 0;

            searchLocal(query, locationText.getText().toString() + "", pageIndex);
        }
    }

    @Override public void onGetDetailSearchResult(DetailSearchResult res, int err) {
        // Detail results are handed straight to MapLocationManager.
        MapLocationManager.getInstance().showDetailResult(res, err);
    }

    @Override public void onGetSearchResult(CloudSearchResult res, int err) {
        // A non-empty POI list is appended; a null result or an empty list shows the "no shop"
        // entry and a toast. In both cases the load-more footer stops and the loading dialog is
        // dismissed.
        if (res != null && res.poiList != null && res.poiList.size() > 0) {
            handleSearchResult(true, res);
        } else {
            setNoResultVisible(true);
            handleSearchResult(false, res);
        }
        listView.stopLoadMore();
        LoadingDialogManager.getInstance().dismiss2();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override public void onResult(Map<String, String> location) {
        // Popup result: a non-null "City" sets the label to the city and replaces all four
        // buffers; without a "City" key, only a non-null province updates the label and
        // provinceBuffer. The search then reruns for the box's text without recording history, so
        // an empty box searches nothing.
        if (location.containsKey("City")) {
            if (location.get("City") != null) {
                locationText.setText(location.get("City") + "");
                cityBuffer.setLength(0);
                provinceBuffer.setLength(0);
                districtBuffer.setLength(0);
                cityBuffer.append(location.get("City") + "");
                provinceBuffer.append(location.get("Province") + "");
                districtBuffer.append(location.get("District") + "");
                dialingCodeBuffer.setLength(0);
                dialingCodeBuffer.append(location.get("DiallingCode"));
            }
        } else {
            if (location.get("Province") != null) {
                locationText.setText(location.get("Province") + "");
                provinceBuffer.setLength(0);
                provinceBuffer.append(location.get("Province") + "");
            }
        }
        search(searchEdit.getText().toString(), false);
    }

    @Override public void onRefresh() {

    }

    @Override public void onLoadMore() {
        // Pre-increment: the first load-more after a search asks for page 1, the next for page 2,
        // with the same query and region.
        searchLocal(searchEdit.getText().toString(), locationText.getText().toString() + "", ++pageIndex);
    }
}
