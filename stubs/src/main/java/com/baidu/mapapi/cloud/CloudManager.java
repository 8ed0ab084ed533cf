package com.baidu.mapapi.cloud;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK (com.baidu.mapapi): the LBS cloud searches. Each search goes, on a thread of its own, to the
 * cloud's geosearch API (nearby, local, detail/{uid}) at the address the "baidu.geosearchUrl" setting gives (the cloud's own
 * by default); the answer's places reach the listener on the main thread. A search no server answers comes back empty with
 * ERROR_NO_SERVICE.
 */
public class CloudManager {
    /** The error of a search no server answered. */
    public static final int ERROR_NO_SERVICE = -1;
    private static final String CLOUD_URL = "http://api.map.baidu.com/geosearch/v3/";
    /** The columns of every place; a table's own columns go into extras. */
    private static final List<String> COLUMNS = Arrays.asList("uid", "geotable_id", "title", "address", "province", "city",
            "district", "location", "distance", "tags", "weight", "coord_type", "create_time", "modify_time");
    private static final CloudManager INSTANCE = new CloudManager();
    private CloudListener listener;

    public static CloudManager getInstance() {
        return INSTANCE;
    }

    public void init(CloudListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean nearbySearch(NearbySearchInfo info) {
        return search("nearby", query(info.ak, info.geoTableId, "q", info.q, "tags", info.tags, "location", info.location,
                "radius", "" + info.radius, "sortby", info.sortby, "filter", info.filter,
                "page_index", "" + info.pageIndex, "page_size", "" + info.pageSize), false);
    }

    public boolean localSearch(LocalSearchInfo info) {
        return search("local", query(info.ak, info.geoTableId, "q", info.q, "tags", info.tags, "region", info.region,
                "sortby", info.sortby, "filter", info.filter,
                "page_index", "" + info.pageIndex, "page_size", "" + info.pageSize), false);
    }

    public boolean detailSearch(DetailSearchInfo info) {
        return search("detail/" + info.uid, query(info.ak, info.geoTableId), true);
    }

    /** Sends the search; the listener set when the answer comes hears it. */
    private boolean search(final String path, final String query, final boolean detail) {
        new Thread(() -> {
            CloudSearchResult result = new CloudSearchResult();
            int error = fetch(path + query, result);
            new Handler(Looper.getMainLooper()).post(() -> answer(result, error, detail));
        }).start();
        return true;
    }

    private void answer(CloudSearchResult found, int error, boolean detail) {
        if (listener == null) return;
        if (!detail) {
            listener.onGetSearchResult(found, error);
            return;
        }
        DetailSearchResult result = new DetailSearchResult();
        result.status = found.status;
        if (!found.poiList.isEmpty()) result.poiInfo = found.poiList.get(0);
        listener.onGetDetailSearchResult(result, error);
    }

    /** "?geotable_id=…&ak=…" and each further name with its value, where the value is set. */
    private static String query(String ak, int geoTableId, String... pairs) {
        StringBuilder query = new StringBuilder("?geotable_id=" + geoTableId);
        if (ak != null) query.append("&ak=").append(URLEncoder.encode(ak, StandardCharsets.UTF_8));
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) query.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
        }
        return query.toString();
    }

    /** Reads the answer's places into result; gives the answer's status, or ERROR_NO_SERVICE when none came. */
    private static int fetch(String pathAndQuery, CloudSearchResult result) {
        result.status = ERROR_NO_SERVICE;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("baidu.geosearchUrl", CLOUD_URL) + pathAndQuery).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            JSONObject answer;
            try (InputStream in = connection.getInputStream()) {
                answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } finally {
                connection.disconnect();
            }
            JSONArray contents = answer.optJSONArray("contents");
            for (int i = 0; contents != null && i < contents.length(); i++) result.poiList.add(place(contents.getJSONObject(i)));
            result.total = answer.optInt("total");
            result.size = result.poiList.size();
            result.status = answer.optInt("status", ERROR_NO_SERVICE);
        } catch (Exception e) {
            result.poiList.clear();
        }
        return result.status;
    }

    private static CloudPoiInfo place(JSONObject place) throws Exception {
        CloudPoiInfo poi = new CloudPoiInfo();
        poi.uid = place.optInt("uid");
        poi.geotableId = place.optInt("geotable_id");
        poi.title = place.optString("title");
        poi.address = place.optString("address");
        poi.province = place.optString("province");
        poi.city = place.optString("city");
        poi.district = place.optString("district");
        poi.distance = place.optInt("distance");
        JSONArray location = place.optJSONArray("location");
        if (location != null) {
            poi.longitude = location.optDouble(0);
            poi.latitude = location.optDouble(1);
        }
        for (Iterator<String> keys = place.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!COLUMNS.contains(key)) poi.extras.put(key, place.get(key));
        }
        return poi;
    }
}
