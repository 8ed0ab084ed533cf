/*
 * Implements OfflineMallApi by passing both shop queries straight to a delegate created through
 * ServiceFactory's createDynamic and returning its Call unchanged.
 */
package com.cytevan.core.business_center.data.net;

import com.cytevan.core.business_center.data.pojo.offline_mall.OfflineMallShopPojo;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.network.ServiceFactory;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

/**
 * describe 接口中间层
 */
public class OfflineMallApiMiddleware implements OfflineMallApi {
    /**
     * Created once per instance during construction.
     */
    private OfflineMallApi offlineMallApi= ServiceFactory.getInstance().createDynamic(OfflineMallApi.class);

    @NotNull
    @Override
    public Call<BaseBean<List<OfflineMallShopPojo>>> getGoodsShops(@NotNull String uid, @NotNull String longitude, @NotNull String goodsId) {
        return offlineMallApi.getGoodsShops(uid,longitude,goodsId);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<OfflineMallShopPojo>>> getNearbyShops(@NotNull Map<String, String> options, @NotNull String uid) {
        // The options map goes first and uid second, whereas getGoodsShops takes uid as its first
        // argument.
        return offlineMallApi.getNearbyShops(options,uid);
    }
}
