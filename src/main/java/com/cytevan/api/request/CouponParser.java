/*
 * Turns a JSON response into a list of ItemDetail objects, one per entry of the array found at
 * data.result.data, copying each entry's values into fixed ItemDetail setters by key. The parser
 * keeps no state between calls, and one shared instance is handed out by getInstance.
 */
package com.cytevan.api.request;

import java.util.ArrayList;
import java.util.List;

import com.cytevan.model.ItemDetail;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponParser {

    private static CouponParser instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CouponParser getInstance() {
        if (instance == null) {
            instance = new CouponParser();
        }

        return instance;
    }

    public List<ItemDetail> parseCoupons(JSONObject data) {
        List<ItemDetail> skuList = new ArrayList<ItemDetail>();
        try {
            // If any level of this path is missing, the throw happens before the loop starts, so
            // the caller gets an empty list.
            JSONArray items = data.getJSONObject("data").getJSONObject("result").getJSONArray("data");
            for (int i = 0; i < items.length(); i++) {
                ItemDetail sku = new ItemDetail();
                // Every key is read with getString or getInt. These throw when the key is absent,
                // and getInt also throws when the value cannot be read as a number; either throw
                // ends the whole loop.
                sku.setId(items.getJSONObject(i).getString("mid"));

                sku.setName(items.getJSONObject(i).getString("name"));
                sku.setDescription(items.getJSONObject(i).getString("image"));
                sku.setQuantity(items.getJSONObject(i).getInt("give_type"));
                sku.setPosition(items.getJSONObject(i).getInt("expiration"));
                sku.setImageUrl(items.getJSONObject(i).getString("conditions"));
                sku.setThumbUrl(items.getJSONObject(i).getString("keywords"));
                sku.setLinkUrl(items.getJSONObject(i).getString("allow_group"));
                sku.setCoverUrl(items.getJSONObject(i).getString("desc"));
                sku.setSortOrder(items.getJSONObject(i).getInt("sort"));
                sku.setStock(items.getJSONObject(i).getInt("status"));
                sku.setPrice(items.getJSONObject(i).getInt("is_fix"));
                sku.setCode(items.getJSONObject(i).getString("condition_name"));
                sku.setBrand(items.getJSONObject(i).getString("big_img"));
                sku.setUnit(items.getJSONObject(i).getString("small_img"));
                sku.setCategory(items.getJSONObject(i).getString("big_img_black"));
                sku.setStatus(items.getJSONObject(i).getString("small_img_black"));
                sku.setTag(items.getJSONObject(i).getString("condition"));
                sku.setRank(items.getJSONObject(i).getInt("condition_cur_value"));
                sku.setViews(items.getJSONObject(i).getInt("condition_need_value"));
                sku.setSales(items.getJSONObject(i).getInt("is_owner"));

                skuList.add(sku);
            }

        } catch (Exception e) {
            // The try wraps the whole loop, so a bad value in entry 3 of 5 returns the three
            // entries already added, not all five and not none.
            e.printStackTrace();
        }

        return skuList;
    }
}
