/*
 * Wraps the mall's goods endpoints (goods detail, vouchers, recommendations, search, sale and
 * restock reminders, collecting goods and promotion goods) behind static methods that each return
 * an unexecuted Retrofit Call for the caller to execute or enqueue. Each method gets a
 * MallGoodsService from ServiceFactory through create or createV3, fills in defaults such as the
 * "auto" sale mode and the fields selector, and passes its arguments on. The promotion calls use
 * the repository's GoodsService instead. Nothing is kept between calls, and the static fields are
 * fixed when the class loads.
 */
package com.cytevan.mall.network;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.GoodsGroupModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.mall.SalesPromotionModel;
import com.cytevan.core.business_center.models.mall.VoucherGroupModel;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.mall.model.GoodsSearchResultModel;
import com.cytevan.mall.model.repository.GoodsRepository;
import com.cytevan.mall.model.repository.service.GoodsService;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Description: 商品index
 */
public class MallGoodsApi extends BaseRetrofitApi {

    public final static String REMIND_TYPE_NO_SALE = "1";

    /**
     * Computed once at class load from the screen width at that moment, with integer division: a
     * getScreenWidth of 1080 gives w:360 and one of 1000 gives w:333. It is appended after
     * mark_image and bottom_mark_image in the search selector.
     */
    private static final String imageFragment = "{m(w:" + XScreenUtil.getScreenWidth() / 3 + ",format:\"webp\"){url,width,height}}";
    /**
     * Integer arithmetic that truncates: a getMAXWidth of 1080 gives 5400 / 36 = 150, and 1000
     * gives 5000 / 36 = 138. It is evaluated once when the class loads.
     */
    public static int w = XScreenUtil.getMAXWidth() * 5 / 36;

    /**
     * Retrofit interface whose relative paths resolve against the base URL of the instance the
     * factory builds it from. Each fields argument goes out as the fields query parameter.
     */
    private interface MallGoodsService {
        @GET("goods/{goodsId}.json")
        Call<BaseBean<GoodsModel>> getGoods(@Path("goodsId") String goodsId,
                                            @Query("sale_mode") String saleMode,
                                            @Query("fields") String fields);


        @GET("goods/{goodsId}/vouchers.json")
        Call<BaseListBean<VoucherGroupModel>> getGoodsVouchers(@Path("goodsId") String goodsId,
                                                               @Query("fields") String fields);

        //相关推荐 相同推荐
        @GET("mall/catalog/goods/{goodsId}/recommends.json")
        Call<BaseBean<List<GoodsGroupModel>>> getRecommendInGoods(@Path("goodsId") String goodsId,
                                                                  @Query("type") String type,
                                                                  @Query("fields") String fields);

        /**
         * The map entries are sent as query parameters next to fields. Retrofit refuses a null key
         * or value in a QueryMap and fails when the request is built.
         */
        @GET("mall/catalog/goods/search.json")
        Call<BaseBean<GoodsSearchResultModel>> getGoodsSearchResult(@QueryMap Map<String, String> params,
                                                                    @Query("fields") String fields);

        @POST("mall/catalog/goods/{goodsId}/replenishment-subscriptions.json")
        Call<BaseBean<Void>> postReplenishment(@Path("goodsId") String goodsId);

        /**
         * Form-encoded, so type and sale_mode travel in the request body, not the URL.
         */
        @FormUrlEncoded
        @POST("mall/catalog/goods/{goodsId}/on-sale-subscriptions.json")
        Call<BaseBean<Void>> postOnSaleSubscription(@Path("goodsId") String goodsId,
                                                    @Field("type") String type,
                                                    @Field("sale_mode") String saleMode);

        @DELETE("mall/catalog/goods/{goodsId}/subscriptions.json")
        Call<BaseBean<Void>> deleteGoodsRemind(@Path("goodsId") String goodsId,
                                               @Query("type") String type);

        @FormUrlEncoded
        @POST("mall/catalog/goods-collect/batch.json")
        Call<BaseBean<Void>> postUserCollectGoods(@Field("goods_ids") String goodsIds);

        @DELETE("mall/catalog/goods-collect/batch.json")
        Call<BaseBean<Void>> deleteUserCollectGoods(@Query("goods_ids") String goodsIds);

    }

    /**
     * Asks ServiceFactory for a service on each call instead of holding one in a field.
     */
    private static MallGoodsService getService() {
        return ServiceFactory.getInstance().create(MallGoodsService.class);
    }

    /**
     * Same as getService but through the factory's createV3. Most public methods here use it,
     * while getGoods and getGoodsVouchers use getService.
     */
    private static MallGoodsService getV3Service() {
        return ServiceFactory.getInstance().createV3(MallGoodsService.class);
    }

    /**
     * The id list is turned into the single goods_ids form value by the inherited
     * listToStringParams before posting.
     */
    public static Call<BaseBean<Void>> postUserCollectGoods(List<String> goodsIds) {
        return getV3Service().postUserCollectGoods(listToStringParams(goodsIds));
    }

    public static Call<BaseBean<Void>> deleteUserCollectGoods(List<String> goodsIds) {
        return getV3Service().deleteUserCollectGoods(listToStringParams(goodsIds));
    }

    /** A sales promotion (its description and images), as GoodsRepository.getPromotionInfo asks for it. */
    public static Call<BaseBean<SalesPromotionModel>> getSalesPromotions(String promotionId) {
        return ServiceFactory.getInstance().create(GoodsService.class).getPromotionInfo(promotionId, GoodsRepository.Field.INSTANCE.getPROMOTION());
    }

    /** A page of 24 goods of a sales promotion from offset, as GoodsRepository.getPromotionGoods asks for it. */
    public static Call<BaseBean<GoodsSearchResultModel>> getPromotionGoodsList(String promotionId, int offset) {
        return ServiceFactory.getInstance().create(GoodsService.class).getPromotionGoodsList(promotionId, GoodsRepository.Field.INSTANCE.getPROMOTION_GOODS(), offset, 24);
    }

    /**
     * Alias of getPromotionGoodsList, with the same page of 24 from offset.
     */
    public static Call<BaseBean<GoodsSearchResultModel>> getSalePromotionGoodsList(String promotionId, int offset) {
        return getPromotionGoodsList(promotionId, offset);
    }

    public static Call<BaseBean<GoodsModel>> getGoods(String goodsId, String saleMode) {

        // When XTextUtil.isEmpty reports the sale mode empty, "auto" is sent in its place;
        // postOnSaleSubscription applies the same default.
        if (XTextUtil.isEmpty(saleMode)) {
            saleMode = "auto";
        }
        // The fields selector is built from GoodsModel.class by BaseModel.tofieldToString on every
        // call.
        return getService().getGoods(goodsId, saleMode, BaseModel.tofieldToString(GoodsModel.class));

    }

    public static Call<BaseListBean<VoucherGroupModel>> getGoodsVouchers(String goodsId) {
        // The response is a BaseListBean, so the voucher group fields are passed through
        // BaseModel.getChildFields with the "list[]" key instead of being used as they are.
        String fields = BaseModel.getChildFields("list[]", BaseModel.tofieldToString(VoucherGroupModel.class));
        return getService().getGoodsVouchers(goodsId, fields);
    }

    public static Call<BaseBean<List<GoodsGroupModel>>> getRecommendInGoods(String goodsId,
                                                                            String type) {
        // A fixed selector written by hand rather than derived from GoodsGroupModel. It asks for a
        // title per group and, for its goods, ids, route, names, prices, presale deposit and
        // preview data.
        String fields = "{title,goods{goodsId,apiSaleMode,recommendName,shortName,appRoute,promotionTipsInRecommend,transparentBackgroundCover,presaleInfo{depositPrice},priceInfo{salePrice},preview{name,mall_price,cover,lowest_price}}}";
        return getV3Service().getRecommendInGoods(goodsId, type, fields);
    }

    public static Call<BaseBean<GoodsSearchResultModel>> getGoodsSearchResult(int offest, Map<String, String> paramsMap) {
        // These puts change the caller's map: any limit or offset it held is overwritten, and an
        // unmodifiable map throws UnsupportedOperationException. For offest 48 the request carries
        // limit=24 and offset=48, the third page of 24.
        paramsMap.put("limit", "24");
        paramsMap.put("offset", "" + offest);

        // Per-goods selector. The image fragment directly follows mark_image and
        // bottom_mark_image, so each gets its own width-limited subselection.
        String goodsFields = "goods_id,app_route,promotion_tips,left_top_label,preview{cover,name}," +
                "promotion_info{promotionList{stepwiseLabel}}," +
                "price_info{mallPrice,salePrice,vipPrice,priceType,priceTags{text}},presale_info{deposit_price},mark_image" + imageFragment + ",bottom_mark_image" + imageFragment;
        // Wraps the goods selector in items{goods{...}} and adds the filter, brand,
        // recommend_filters and keywords blocks of the search response.
        String fields = "{filter{key,name,ordering,options},brand{name,icon,app_route,desc,brand_id},recommend_filters{image{url},title,keyword},items{goods{" + goodsFields + "},keywords{title,keywords{title,keyword,app_route}}}}";

        return getV3Service().getGoodsSearchResult(paramsMap, fields);
    }

    //预售活动到货提醒,所有(暂时只传一种类型)
    public static Call<BaseBean<Void>> postReplenishment(String goodsId, String type) {
        return getV3Service().postReplenishment(goodsId);
    }

    public static Call<BaseBean<Void>> postOnSaleSubscription(String goodsId,
                                                              String type,
                                                              String saleMode) {
        // Same "auto" default as getGoods when the sale mode is empty.
        if (XTextUtil.isEmpty(saleMode)) {
            saleMode = "auto";
        }
        return getV3Service().postOnSaleSubscription(goodsId, type, saleMode);
    }

    //取消提醒
    public static Call<BaseBean<Void>> deleteGoodsRemind(String goodsId,
                                                         String type,
                                                         String miniCode) {
        XTextUtil.isEmpty(miniCode);
        return getV3Service().deleteGoodsRemind(goodsId, type);
    }
}
