/*
 * Builds Retrofit calls for promotion data: daily promotions, premium conditions and goods, combo
 * sets and gift-reach gifts. Each public method picks a service, fills in a fixed or model-derived
 * field selector, and returns the call without running it, so the caller decides how to execute
 * it. The daily promotion call goes through the factory's create, while every other call goes
 * through createV3. Image sizes in the selectors come from the screen-based value w.
 */
package com.cytevan.mall.network;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.mall.model.DailyPromotionGroupModel;
import com.cytevan.mall.model.GiftReachDetailModel;
import com.cytevan.mall.model.PremiumConditionModel;
import com.cytevan.mall.model.PromotionCombineModel;
import com.cytevan.mall.model.PromotionGoodsItemModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class PromotionApi {

    /**
     * Computed once when the class loads, using integer math: a max width of 1080 gives 1080*5 =
     * 5400, then 5400/36 = 150. The final field strings below copy this value at class init, so
     * assigning w later does not change them.
     */
    public static int w = XScreenUtil.getMAXWidth() * 5 / 36;

    private static final String promotionFields = "{id,premium_price_min,premium_item_count,title,bought_price,end_time,buy_limit,tag_image,amount_min,promotion_id}";
    /**
     * Asks for each goods image as a square w-by-w webp and keeps only its url.
     */
    private static final String promotionGoodsFields = "{id,is_selected,enabled,goods_status,original_price,goods_spec_name,goods_id,goods_name,goods_spec_id,quantity,goods_image(w:"+w+",h:"+w+",format:\"webp\"){url},promotion_price,label_string}";
    /**
     * Each combo's items are nested under combine_items with the same square webp image selector
     * as the promotion goods.
     */
    private static final String combineFields = "{id,title,original_price,can_return_separately,combine_price,combine_items{goods_status,original_price,goods_spec_name,goods_id,goods_name,quantity,goods_image(w:"+w+",h:"+w+",format:\"webp\"){url},promotion_price}}";
    private interface PromotionService{
        @GET("goods/daily_promotion.json")
        Call<BaseListBean<DailyPromotionGroupModel>> getDailyPromotion(@Query("fields") String fields);
    }

    private interface V3PromotionService{
        @GET("promotion/{promotion_id}/premiums/condition.json")
        Call<BaseBean<PremiumConditionModel>> getPromotionCondition(@Path("promotion_id") String promotionId,
                                                                    @Query("fields") String fields);

        @GET("promotion/{promotion_id}/premiums/goods_items.json")
        Call<BaseBean<List<PromotionGoodsItemModel>>> getPromotionGoodsItems(@Path("promotion_id") String promotionId,
                                                                             @Query("fields") String fields);

        @GET("promotion/combines.json")
        Call<BaseBean<List<PromotionCombineModel>>> getPromotionCombines(@Query("goods_id") String goodsId,
                                                                         @Query("fields") String fields);

        /**
         * Same endpoint as getPromotionCombines, but it selects combos by combine_id instead of
         * goods_id.
         */
        @GET("promotion/combines.json")
        Call<BaseBean<List<PromotionCombineModel>>> getPromotionCombines1(@Query("combine_id") String combineId,
                                                                         @Query("fields") String fields);
        @GET("promotion/{promotion_id}/gift_reach/gifts.json")
        Call<BaseBean<GiftReachDetailModel>> getGiftReach(@Path("promotion_id") String promotionId,
                                                          @Query("fields") String fields);
    }

    /**
     * A new service proxy is requested from the factory on every call, and V3 services are built
     * through createV3.
     */
    private static V3PromotionService getV3PromotionService() {
        return ServiceFactory.getInstance().createV3(V3PromotionService.class);
    }

    private static PromotionService getPromotionService() {
        return ServiceFactory.getInstance().create(PromotionService.class);
    }

    /**
     * The field list is derived from the DailyPromotionGroupModel class and placed under list[],
     * so changing that model's fields changes what is requested.
     */
    public static Call<BaseListBean<DailyPromotionGroupModel>> getDailyPromotion(){
        String fields = BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(DailyPromotionGroupModel.class));
        return getPromotionService().getDailyPromotion(fields);
    }

    public static Call<BaseBean<PremiumConditionModel>> getPromotionCondition(String promotionId) {

        return getV3PromotionService().getPromotionCondition(
                promotionId,
                promotionFields
        );
    }

    public static Call<BaseBean<List<PromotionGoodsItemModel>>> getPromotionGoodsItems(String promotionId){
        return getV3PromotionService().getPromotionGoodsItems(
                promotionId,
                promotionGoodsFields
        );
    }

    /**
     * combineId takes precedence: any non-empty combineId queries by combine_id and goodsId is
     * ignored. Only an empty combineId falls back to querying by goods_id.
     */
    public static Call<BaseBean<List<PromotionCombineModel>>> getPromotionCombines(String goodsId, String combineId){
        if(!XTextUtil.isEmpty(combineId)){
            return getV3PromotionService().getPromotionCombines1(
                    combineId,
                    combineFields
            );
        }else{
            return getV3PromotionService().getPromotionCombines(
                    goodsId,
                    combineFields
            );
        }
    }

    public static Call<BaseBean<GiftReachDetailModel>> getGiftReach(String promotionId) {
        // The field selector comes from the model itself rather than from a constant in this
        // class.
        return getV3PromotionService().getGiftReach(promotionId, GiftReachDetailModel.toV3FieldString());
    }
}
