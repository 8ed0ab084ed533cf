/*
 * Builds lists of GoodsInfo shops from two sources: Baidu map cloud-search CloudPoiInfo results in
 * toShops, and a JSON response in parseShops whose entries carry event arrays turned into
 * ProductInfo items. Both methods store latitude in price, longitude in originalPrice and a
 * distance in metres in stock. When a cloud result reports no distance, toShops works one out with
 * the haversine formula from the location cached by MapLocationManager. One shared instance comes
 * from getInstance.
 */
package com.cytevan.api.request;

import com.baidu.mapapi.cloud.CloudPoiInfo;

import com.cytevan.model.GoodsInfo;
import com.cytevan.model.LocationInfo;
import com.cytevan.model.ProductInfo;
import com.cytevan.util.MapLocationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopParser {
    private static ShopParser instance;
    private Map<String, Object> params = new HashMap<String, Object>();
    /**
     * This is the equatorial radius of the WGS-84 ellipsoid in metres.
     */
    private final double earthRadius = 6378137.0D;

    /**
     * 将云检索结果转换为商店列表
     */
    public List<GoodsInfo> toShops(List<CloudPoiInfo> cloudPoiInfos) {
        List<GoodsInfo> shopList = new ArrayList<GoodsInfo>();
        shopList.clear();

        CloudPoiInfo info = new CloudPoiInfo();
        for (int i = 0; i < cloudPoiInfos.size(); i++) {
            GoodsInfo shop = new GoodsInfo();
            info = cloudPoiInfos.get(i);
            shop.setDescription(info.title);
            shop.setName(info.address);

            // extras is dereferenced with no null check, so each CloudPoiInfo passed in must carry
            // an extras map. A key that is absent leaves the matching GoodsInfo field untouched.
            if (info.extras.containsKey("telephone"))
                shop.setCoverUrl(info.extras.get("telephone").toString());
            if (info.extras.containsKey("owner_uid"))
                shop.setRemark(info.extras.get("owner_uid").toString());
            if (info.extras.containsKey("claim_apply_uid")) {
                // split takes a regex, and a bare | there means alternation, so the pipe is
                // escaped to split on the literal character. For example "a|b|c" gives three
                // elements, "a|b|" gives two because trailing empties are dropped, and an empty
                // value gives one empty string.
                String images = info.extras.get("claim_apply_uid").toString() + "";
                shop.setImages(images.split("\\|"));
            }
            if (info.extras.containsKey("bind_apply_uid")) {
                String videos = info.extras.get("bind_apply_uid").toString() + "";
                shop.setVideos(videos.split("\\|"));
            }
            if (info.extras.containsKey("staff_uid")) {
                String tags = info.extras.get("staff_uid").toString() + "";
                shop.setTags(tags.split("\\|"));
            }
            shop.setDetailUrl(info.city);
            shop.setShareUrl(info.province);
            shop.setQrCodeUrl(info.district);

            // A distance of 0 is treated as not supplied. If no location is cached either, stock
            // is not set for this shop.
            if (info.distance != 0) {
                shop.setStock(info.distance);
            } else {
                LocationInfo locationInfo = MapLocationManager.getInstance().getCachedLocation();
                if (locationInfo != null) {
                    // distanceMeters already returns whole metres, so this cast only narrows the
                    // value to int.
                    int distance = (int) distanceMeters(info.latitude, info.longitude, locationInfo.getLatitude(), locationInfo.getLongitude());
                    shop.setStock(distance);
                }
            }

            // These are the same fields parseShops fills from lng and lat, so shops from either
            // source hold their coordinates the same way.
            shop.setOriginalPrice((float) info.longitude);
            shop.setPrice((float) info.latitude);
            shop.setSku(info.uid + "");

            // A shop whose status is present is kept only when status equals 1, and a shop with no
            // status key is always kept. The cast expects an Integer: any other value type throws
            // ClassCastException, and a null value throws on unboxing, out of the method.
            if (info.extras.containsKey("status")) {
                if ((Integer) info.extras.get("status") == 1) {
                    shopList.add(shop);
                }

            } else {
                shopList.add(shop);
            }
        }
        return shopList;
    }

    /**
     * 解析商店列表及其团购活动
     */
    public List<GoodsInfo> parseShops(JSONObject data) {
        List<GoodsInfo> shopList = new ArrayList<GoodsInfo>();
        try {
            // Only location and events are required on each entry. The other keys use opt*: a
            // missing name, addr or tel becomes "", a missing distance becomes 0, and a missing
            // lat or lng becomes NaN.
            JSONArray items = data.getJSONObject("data").getJSONObject("result").getJSONArray("data");
            for (int i = 0; i < items.length(); i++) {
                GoodsInfo shop = new GoodsInfo();
                shop.setDescription(items.getJSONObject(i).optString("name"));

                JSONObject location = items.getJSONObject(i).getJSONObject("location");
                shop.setPrice((float) location.optDouble("lat"));
                shop.setOriginalPrice((float) location.optDouble("lng"));
                shop.setStock(items.getJSONObject(i).optInt("distance"));

                JSONArray productItems = items.getJSONObject(i).getJSONArray("events");
                for (int p = 0; p < productItems.length(); p++) {
                    ProductInfo product = new ProductInfo();
                    product.setTitle(productItems.getJSONObject(p).getString("cn_name"));
                    product.setSubtitle(productItems.getJSONObject(p).getString("groupon_end"));
                    product.setAuthor(productItems.getJSONObject(p).getString("groupon_id"));
                    product.setPublishTime(productItems.getJSONObject(p).getString("groupon_image"));
                    product.setUpdateTime(productItems.getJSONObject(p).getString("groupon_num"));
                    product.setSummary(productItems.getJSONObject(p).getString("groupon_price"));
                    product.setImageUrl(productItems.getJSONObject(p).getString("groupon_rebate"));
                    product.setThumbnailUrl(productItems.getJSONObject(p).getString("groupon_site"));
                    product.setTags(productItems.getJSONObject(p).getString("groupon_title"));
                    product.setCategory(productItems.getJSONObject(p).getString("groupon_start"));
                    product.setSource(productItems.getJSONObject(p).getString("groupon_type"));
                    product.setLanguage(productItems.getJSONObject(p).getString("groupon_url_mobile"));
                    product.setCurrency(productItems.getJSONObject(p).getString("regular_price"));

                    // Events are appended to the shop's getSkus list in array order. Each event
                    // must have all thirteen keys.
                    shop.getSkus().add(product);
                }

                shop.setName(items.getJSONObject(i).optString("addr"));
                shop.setCoverUrl(items.getJSONObject(i).optString("tel"));

                // A shop is added only after all its events parse. A JSONException drops the
                // current shop and every later one, and the shops already added are returned.
                shopList.add(shop);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return shopList;
    }

    private double toRadians(double angleInDegrees){
        // For example, 180 degrees gives π.
        return (angleInDegrees * Math.PI) / 180;
    }

    // 半正矢公式计算两点间距离（米，取整）
    private double distanceMeters(double lat1, double long1, double lat2, double long2) {
        // This is the haversine formula: a = sin²(Δφ/2) + cos φ1·cos φ2·sin²(Δλ/2), c =
        // 2·asin(√a), and the distance is c times the radius. For two points one degree of
        // longitude apart on the equator, c ≈ 0.0174533, which gives about 111319.49 m.
        double phi1 = toRadians(lat1);
        double phi2 = toRadians(lat2);
        double delta_phi = phi1 - phi2;
        double delta_lambda = toRadians(long1) - toRadians(long2);

        double a = Math.pow(Math.sin(delta_phi / 2.0D), 2.0D) + Math.cos(phi1) * Math.cos(phi2) * Math.pow(Math.sin(delta_lambda / 2.0D), 2.0D);
        double c = 2.0D * Math.asin(Math.sqrt(a));
        // Math.round returns a long, and dividing by 10000L is integer division, so the result is
        // cut to whole metres. For example, 1234.56789 m becomes round(12345678.9) = 12345679, and
        // 12345679 / 10000 = 1234.
        return Math.round(c * 6378137.0D * 10000.0D) / 10000L;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ShopParser getInstance() {
        if (instance == null) {
            instance = new ShopParser();
        }

        return instance;
    }
}
