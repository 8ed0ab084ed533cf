/*
 * Implements CatalogApi by handing every call to a proxy built by ServiceFactory.createDynamic,
 * passing each argument through unchanged and in the same order. Each method returns the Retrofit
 * Call untouched, so no request is sent until the caller executes or enqueues it. The four
 * endpoints cover goods details, goods categories, goods properties and category specs.
 */
package com.cytevan.core.business_center.domain.net.mall;

import com.cytevan.core.business_center.domain.pojo.mall.GoodsCategoriesSpecPojo;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.mall.GoodsPropertyModel;
import com.cytevan.core.business_center.models.mall.GoodsSpecInfoModel;
import com.cytevan.core.business_center.network.ServiceFactory;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class CatalogApiMiddleware implements CatalogApi{

    /**
     * Created once when the middleware is constructed and shared by all four methods, so every
     * call on this class goes through this single proxy.
     */
    private CatalogApi catalogApi = ServiceFactory.getInstance().createDynamic(CatalogApi.class);

    @NotNull
    @Override
    public Call<BaseBean<GoodsModel>> goodsDetail(@NotNull String goodsId,@NotNull String oneoffId,@NotNull String userId) {
        return catalogApi.goodsDetail(goodsId,oneoffId,userId);
    }

    @NotNull
    @Override
    public Call<BaseBean<GoodsSpecInfoModel>> goodsCategories(@NotNull String goodsId,@NotNull String oneoffId,@NotNull String oneoffUid) {
        return catalogApi.goodsCategories(goodsId,oneoffId,oneoffUid);
    }

    @NotNull
    @Override
    public Call<BaseBean<GoodsPropertyModel>> goodsProperties(@NotNull String goodsId,@NotNull String catalogId) {
        return catalogApi.goodsProperties(goodsId,catalogId);
    }

    @NotNull
    @Override
    public Call<BaseBean<GoodsCategoriesSpecPojo>> goodsCategoriesSpec(@NotNull String goodsId,@NotNull String oneoffId,@NotNull String oneoffUid,@NotNull String type) {
        return catalogApi.goodsCategoriesSpec(goodsId,oneoffId,oneoffUid,type);
    }
}
