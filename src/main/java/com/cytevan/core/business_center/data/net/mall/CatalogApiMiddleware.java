/*
 * Gives callers a CatalogApi that forwards each method's arguments, unchanged and in order, to a
 * CatalogApi made by ServiceFactory in the constructor. It adds no checks, caching or error
 * handling. Callers get the delegate's Retrofit Call and must execute or enqueue it themselves.
 */
package com.cytevan.core.business_center.data.net.mall;

import com.cytevan.core.business_center.data.pojo.mall.GoodsCategoriesSpecPojo;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.mall.BrandCategoryModelResult;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.mall.GoodsPropertyModel;
import com.cytevan.core.business_center.models.mall.GoodsSpecInfoModel;
import com.cytevan.core.business_center.network.ServiceFactory;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class CatalogApiMiddleware implements CatalogApi {

    /**
     * Set once in the constructor and read by every method without a null check.
     */
    private CatalogApi catalogApi;

    public CatalogApiMiddleware(){
        catalogApi = ServiceFactory.getInstance().createDynamic(CatalogApi.class);
    }

    /**
     * This is the only method here with no requestName; it takes just a categoryId.
     */
    @NotNull
    @Override
    public Call<BaseListBean<BrandCategoryModelResult>> getBrandsInCategoryList(@NotNull String categoryId) {
        return catalogApi.getBrandsInCategoryList(categoryId);
    }

    /**
     * The specifications map is forwarded by reference, not copied here, so later changes by the
     * caller before the Call runs are not isolated.
     */
    @NotNull
    @Override
    public Call<BaseBean<GoodsSpecInfoModel>> goodsCategories(@NotNull String categoryId, @NotNull String groupId, @NotNull Map<String, String> specifications, @NotNull String requestName) {
        return catalogApi.goodsCategories(categoryId, groupId, specifications, requestName);
    }

    /**
     * This takes a query map but no requestName, unlike goodsProperties.
     */
    @NotNull
    @Override
    public Call<BaseBean<GoodsCategoriesSpecPojo>> goodsCategoriesSpec(@NotNull String categoryId, @NotNull String groupId, @NotNull String id, @NotNull Map<String, String> query) {
        return catalogApi.goodsCategoriesSpec(categoryId, groupId, id, query);
    }

    /**
     * groupDealCheck is a map passed straight through, alongside the id and type strings.
     */
    @NotNull
    @Override
    public Call<BaseBean<GoodsModel>> goodsDetail(@NotNull String id, @NotNull String type, @NotNull Map<String, String> groupDealCheck, @NotNull String requestName) {
        return catalogApi.goodsDetail(id, type, groupDealCheck, requestName);
    }

    @NotNull
    @Override
    public Call<BaseBean<GoodsPropertyModel>> goodsProperties(@NotNull String id, @NotNull Map<String, String> query, @NotNull String requestName) {
        return catalogApi.goodsProperties(id, query, requestName);
    }
}
