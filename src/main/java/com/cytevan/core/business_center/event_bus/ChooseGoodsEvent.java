/*
 * Event carrying a chosen goods id that is also saved in CacheManager under the fixed key
 * "ChooseGoodsEvent". get rebuilds the last choice from the cache, and clear removes it.
 */
package com.cytevan.core.business_center.event_bus;

import androidx.annotation.Nullable;

import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.support.utils.helper.AppContextHelper;

public class ChooseGoodsEvent {
    public String goodsId;
    public ChooseGoodsEvent(String goodsId) {
        this.goodsId = goodsId;
        // Every construction writes to the cache, including the one inside get, which rewrites the
        // same value.
        save(goodsId);
    }

    public static void save(String goodsId) {
        CacheManager.get(AppContextHelper.getContext()).put("ChooseGoodsEvent", goodsId);
    }

    public static void clear() {
        CacheManager.get(AppContextHelper.getContext()).remove("ChooseGoodsEvent");
    }

    @Nullable
    public static ChooseGoodsEvent get() {
        String string = CacheManager.get(AppContextHelper.getContext()).getAsString("ChooseGoodsEvent");
        // A null or empty cached value means nothing is chosen, so callers must handle a null
        // result.
        if (string == null || string.isEmpty()) {
            return null;
        }
        return new ChooseGoodsEvent(string);
    }
}
