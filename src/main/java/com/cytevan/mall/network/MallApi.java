/*
 * Collects the mall's Retrofit requests: home and flash-sale advertising, category pages, goods
 * recommendations, resource-slot trees, coupons, customer info, tips and messages. Public static
 * methods fill in fixed query values and fields selections, then delegate to one of two private
 * interfaces. Most calls use MallApiServiceV3 from ServiceFactory.createV3, while question groups,
 * tips and newest messages use MallApiService from ServiceFactory.create. Each fields string uses
 * a nested brace syntax that tells the server which properties, image sizes and formats to return,
 * so it must stay in step with the model the response is parsed into. Widths that depend on the
 * screen are computed once when the class loads, and every method returns a Call that the caller
 * must execute or enqueue.
 */
package com.cytevan.mall.network;

import com.cytevan.core.business_center.model.pojo.mall.CartCouponConfigPojo;
import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.business_center.models.SystemMessageModel;
import com.cytevan.core.business_center.models.TipModel;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.GoodsItemModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.slot.ResourceSlotModel;
import com.cytevan.core.business_center.models.slot.RootResourceSlotModel;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.mall.model.FlashSaleAdModel;
import com.cytevan.mall.model.GoodsCategoryLevel1Model;
import com.cytevan.mall.model.GoodsCategoryLevel2Model;
import com.cytevan.mall.model.GoodsRecommendItemModel;
import com.cytevan.mall.model.InformationModel;
import com.cytevan.mall.model.MallAdvertisingModel;
import com.cytevan.mall.model.MallHomeModel;
import com.cytevan.mall.model.NewestMessagesModel;
import com.cytevan.mall.model.pojo.MallUserInfoPojo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class MallApi extends BaseRetrofitApi {

    /**
     * Position sent by getCouponConfigAndList, asking the coupon endpoint for coupons that can be
     * received from the cart.
     */
    private static final String cartPosition="cart";
    /**
     * Home layout selection: service and category icon strips, plus groups whose items carry webp
     * images, timing and route data. The groups part is the same group selection as
     * activityFields.
     */
    private static final String homeFields="{id,service_icon{image(format:\"webp\"){url},app_route,id},category_icon{image(format:\"webp\"){url},app_route,id},groups{id,title,background(format:\"webp\"){url},type,report_param,start_time,end_time,ratio,app_route,color,items{id,title,type,text,label,desc,start_time,app_route,background(format:\"webp\"){url},image(format:\"webp\"){url},coupon,report_param},extra_rule}}";
    /**
     * Flash-sale selection: a tabbar plus three group blocks (top, bottom_1, bottom_2), each
     * repeating the group properties of activityFields. A change to the group properties has to be
     * made in every copy, and in the other group strings too.
     */
    private static final String flashSaleFields="{tabbar{name,normal,selected,app_route},top{id,title,background(format:\"webp\"){url},type,report_param,start_time,end_time,ratio,app_route,color,items{id,title,type,text,label,desc,start_time,app_route,background(format:\"webp\"){url},image(format:\"webp\"){url},coupon,report_param},extra_rule},bottom_1{id,title,background(format:\"webp\"){url},type,report_param,start_time,end_time,ratio,app_route,color,items{id,title,type,text,label,desc,start_time,app_route,background(format:\"webp\"){url},image(format:\"webp\"){url},coupon,report_param},extra_rule},bottom_2{id,title,background(format:\"webp\"){url},type,report_param,start_time,end_time,ratio,app_route,color,items{id,title,type,text,label,desc,start_time,app_route,background(format:\"webp\"){url},image(format:\"webp\"){url},coupon,report_param},extra_rule}}";
    /**
     * Wraps the activityFields group selection in an id plus a groups list. getOrderAd sends it.
     */
    private static final String groupsFields="{id,groups{id,title,background(format:\"webp\"){url},type,report_param,start_time,end_time,ratio,app_route,color,items{id,title,type,text,label,desc,start_time,app_route,background(format:\"webp\"){url},image(format:\"webp\"){url},coupon,report_param},extra_rule}}";
    private static final String activityFields="{id,title,background(format:\"webp\"){url},type,report_param,start_time,end_time,ratio,app_route,color,items{id,title,type,text,label,desc,start_time,app_route,background(format:\"webp\"){url},image(format:\"webp\"){url},coupon,report_param},extra_rule}";
    /**
     * Location codes exposed to callers. Inside this class only COUPON_MALL_HOME is used, as the
     * resource-slot code for getHomeTab, getHomeResource and getCustomIcon.
     */
    public static final String COUPON_GOODS = "goods_detail";
    public static final String COUPON_CART = "cart";
    public static final String COUPON_MALL_HOME = "mall_home";
    /**
     * Named for the screens where recommended goods appear, and shaped for the position argument
     * of getGoodsRecommend. GOODS_RECOMMEND_HOME holds the same text as COUPON_MALL_HOME.
     */
    public static final String GOODS_RECOMMEND_CART = "cart_empty";
    public static final String GOODS_RECOMMEND_HOME = "mall_home";
    public static final String GOODS_RECOMMEND_COLLECT = "goods_collection";
    public static final String GOODS_RECOMMEND_IN_SEARCH = "goods_search_result";
    public static final String GOODS_RECOMMEND_ORDER_DETAIL = "order_detail";
    public static final String GOODS_RECOMMEND_ORDER_ITEM = "order_item_list";
    public static final String GOODS_RECOMMEND_ORDER_SUCCESS = "order_success";

    private static final String categoryLevel1Fields = "{id,title}";
    private static final String imageLinkFields = "{image(format:\"webp\"){url},app_route,id}";

    // 三级目录 items 展示样式
    private static final String categoryChildrenFields = "{id,title,children{id,title,route,image(w: " + XScreenUtil.getScreenWidth() / 4 + ",format:\"webp\"){origin,url,width,height}}}";

    /**
     * Thumbnail selection at a third of the screen width, so a 1080 px screen gives
     * m(w:360,format:"webp"). It has no leading comma because goodsFields appends it straight
     * after a field name to nest it.
     */
    private static final String thumbnailFields = "{m(w:" + XScreenUtil.getScreenWidth() / 3 + ",format:\"webp\"){url,width,height}}";
    /**
     * Goods card selection with thumbnailFields spliced in twice. On a 1080 px screen,
     * bottom_mark_image becomes bottom_mark_image{m(w:360,format:"webp"){url,width,height}}, and
     * mark_image reads the same. getResourceGoods sends it alone, and goodsRecommendFields nests
     * it under goods.
     */
    private static final String goodsFields = "{goods_id,app_route,vip_price,spec_select_mode,has_color_spec_group,attribute_tag,promotion_tips,sale_mode,status,bottom_mark_image" + thumbnailFields + ",mark_image" + thumbnailFields + ",trace_id,left_top_label,presale_info{deposit_price},preview{stock,mall_price,cover,sale_price,name,lowest_price},promotion_info{promotionList{stepwiseLabel}},price_info{mallPrice,salePrice,priceType,vipPrice,priceTags{text}}}";
    /**
     * Each recommended entry can carry a goods card using goodsFields, or an ad whose image is
     * requested without a width limit.
     */
    private static final String goodsRecommendFields = "{goods" + goodsFields + ",ad{id,title,app_route,image(format:\"webp\"){url,width,height}}}";
    /**
     * Coupon icon plus the coupon list with receive state (received, exhausted) and usage
     * conditions, parsed into CartCouponConfigPojo.
     */
    private static final String couponConfigFields= "{coupon_icon{type,amount,image},coupons{voucher_group_id,amount,price_condition,limit_description,balance_condition,time_condition,name,received,exhausted,title,type,max_discount,is_vip_coupon}}";
    /**
     * Data for the customer header: profile, VIP tier with its tip texts, and counters for cart,
     * coupons, collections, coins and order states.
     */
    private static final String customerInfoFields = "{uid,nickname,avatar{url},hanging_mark,vip{type,grade,icon,start_time,end_time,score,tips{expire_tips,score_tips,upgrade_tips,valid_tips,save_money,profit_tips}},counter{cart{title,count,label_icon,label_text},coupon{title,count,label_icon,label_text},collect{title,count,label_icon,label_text},coin{title,count,label_icon,label_text},order_unreceived,order_to_comment,order_unpaid}}";

    public static Call<BaseBean<FlashSaleAdModel>> getFlashAds(String position){
        return getServiceV3().getFlashAds(position,flashSaleFields);
    }

    /**
     * Page size is fixed at 6 and covers are requested 620 wide. offset is the caller's paging
     * position, so after offset 0 the next page starts at 6.
     */
    public static Call<BaseBean<List<InformationModel>>> getMallInformations(int offset) {
        return getServiceV3().getMallInformations("{title,desc,cover(w:620){url},app_route,start_time,end_time}", offset, 6);
    }


    public static Call<BaseBean<CartCouponConfigPojo>> getCouponConfigAndList() {
        return getServiceV3().getCouponConfigAndList(cartPosition,couponConfigFields);
    }

    public static Call<BaseBean<List<GoodsCategoryLevel1Model>>> getGoodsCategoryLevel1(){
        return getServiceV3().getGoodsCategoryLevel1("{id,title}");
    }

    /**
     * parentId is an id from the level-1 list. Children come back with quarter-width images, which
     * is 270 on a 1080 px screen.
     */
    public static Call<BaseBean<List<GoodsCategoryLevel2Model>>> getGoodsCategoryLevel2(int parentId){
        return getServiceV3().getGoodsCategoryLevel2(categoryChildrenFields, parentId);
    }

    /**
     * position, offset and limit are passed through unchanged, and the two-argument overload below
     * fixes limit at 24.
     */
    public static Call<BaseBean<List<GoodsRecommendItemModel>>> getGoodsRecommend(String position, int offset, int limit) {
        return getServiceV3().getGoodsRecommend(position, offset, limit, goodsRecommendFields);
    }

    /**
     * getHomeTab, getHomeResource and getCustomIcon all call the same resource-slot request and
     * differ only in level, filter and fields. Here level is page and the filter picks child_page.
     * Retrofit leaves out a query parameter whose value is null, so no id is sent.
     */
    public static Call<BaseBean<RootResourceSlotModel>> getHomeTab() {
        return getServiceV3().getHomeResoure(null, COUPON_MALL_HOME, "page", "style|page|child_page", "{id,type,style,title,extra,report_param,children}");
    }

    public static Call<BaseBean<MallUserInfoPojo>> getCustomerInfo() {
        return getServiceV3().getCustomerInfo(customerInfoFields);
    }

    /**
     * Main page of the mall_home slot. Level is null here, so only code, filter and fields reach
     * the URL.
     */
    public static Call<BaseBean<RootResourceSlotModel>> getHomeResource() {
        return getServiceV3().getHomeResoure(null, COUPON_MALL_HOME, null, "style|page|main_page", "{id,type,style,title,extra,report_param,children}");
    }

    /**
     * Loads the page-level children of slot id as a flat list instead of a root model.
     */
    public static Call<BaseBean<List<ResourceSlotModel>>> loadSubResourceNav(String id) {
        return getServiceV3().loadResourceNav(id, "page", "{id,type,style,title,extra,report_param,children}");
    }

    /**
     * Adds childrenIds to the selection and forwards loadMode plus the childrenIds query value. A
     * null loadMode or ignoreTmplChildren is dropped from the URL, which leaves only the query
     * keys that the one-argument overload sends.
     */
    public static Call<BaseBean<List<ResourceSlotModel>>> getSubResource(String id, String loadMode, String ignoreTmplChildren) {
        return getServiceV3().getResourceList(id, "{id,type,style,title,extra,report_param,children,childrenIds}", loadMode, ignoreTmplChildren);
    }

    public static Call<BaseBean<List<ResourceSlotModel>>> getSubResource(String id) {
        return getServiceV3().getResourceList(id, "{id,type,style,title,extra,report_param,children}");
    }

    /**
     * Same request as getHomeResource, but a slimmer selection without title and report_param.
     */
    public static Call<BaseBean<RootResourceSlotModel>> getCustomIcon() {
        return getServiceV3().getHomeResoure(null, COUPON_MALL_HOME, null, "style|page|main_page", "{id,type,style,extra,children}");
    }

    /**
     * Posts coupon_id and channel as a form. exchangeCoupon posts to the same endpoint but sends
     * only exchange_code.
     */
    public static Call<BaseBean<Void>> postCoupon(String voucherGroupId, String page) {
        return getServiceV3().postCoupon(voucherGroupId, page);
    }

    /**
     * Fixed code, type page and a time,user_tag filter. The body parses as one slot, not the root
     * model.
     */
    public static Call<BaseBean<ResourceSlotModel>> getHomeMallResource() {
        return getServiceV3().getHomeMallResoure("home_mall_v62", "page", "time,user_tag", "{id,type,style,title,extra,report_param,children}");
    }

    public static Call<BaseBean<NewestMessagesModel>> getNewestMessages() {
        return getService().getNewestMessages(BaseModel.tofieldToString(NewestMessagesModel.class));
    }

    public static Call<BaseBean<List<GoodsRecommendItemModel>>> getGoodsRecommend(String position, int offset) {
        return getServiceV3().getGoodsRecommend(position, offset, 24, goodsRecommendFields);
    }

    /**
     * Posts obj_type goods_share with the goods id as obj_id to the coin endpoint.
     */
    public static Call<BaseBean<Void>> postGoodsShare(String goodsId) {
        return getServiceV3().postGoodsShare("goods_share", goodsId);
    }

    /**
     * Asks only for the item_id of the single on-shelf item, with sale_mode fixed at normal.
     */
    public static Call<BaseBean<GoodsItemModel>> getOnlyOnShelfItem(String goodsId) {
        return getServiceV3().getOnlyOnShelfItem(goodsId, "normal", "{item_id}");
    }

    /**
     * Sale mode auto is sent as common, and any other value passes through unchanged. A null
     * saleMode throws NullPointerException at the equals call. The first argument fills the
     * {goodsId} path segment.
     */
    public static Call<BaseBean<GoodsItemModel>> getOnlyOnShelfItem(String categoryId, String saleMode) {
        if (saleMode.equals("auto")) {
            saleMode = "common";
        }
        return getServiceV3().getOnlyOnShelfItem(categoryId, saleMode, "{item_id}");
    }

    public static Call<BaseBean<Void>> exchangeCoupon(String code) {
        return getServiceV3().exchangeCoupon(code);
    }

    /**
     * Top banner of the order list: module order, page list, position top, selected with
     * groupsFields.
     */
    public static Call<BaseBean<MallAdvertisingModel>> getOrderAd() {
        return getServiceV3().getCommonAd("order", "list", "top", groupsFields);
    }

    /**
     * Uses the service from create, not createV3. The fields value is built from NavigatorModel's
     * special field string placed under list[].
     */
    public static Call<BaseListBean<NavigatorModel>> getQuestionGroups(String id) {
        return getService().getQuestionGroup(id, BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(NavigatorModel.class)));
    }

    /**
     * Page size is fixed at 24, so callers step offset by 24 to page through a slot's goods.
     */
    public static Call<BaseBean<List<GoodsModel>>> getResourceGoods(String id, int offset) {
        return getServiceV3().getResourceGoods(id, offset, 24, goodsFields);
    }

    /**
     * The interface takes fields before type, so the arguments are passed in that order.
     */
    public static Call<BaseListBean<TipModel>> getTips(String type) {
        return getService().getTips(BaseModel.getChildFields("list[]", BaseModel.tofieldToString(TipModel.class)), type);
    }

    /**
     * Like getService, this asks the factory for a new service reference on every call.
     */
    private static MallApiServiceV3 getServiceV3() {
        return ServiceFactory.getInstance().createV3(MallApiServiceV3.class);
    }

    private static MallApiService getService() {
        return ServiceFactory.getInstance().create(MallApiService.class);
    }

    /**
     * Paths here are relative, so the Retrofit instance behind createV3 resolves them against its
     * base URL.
     */
    private interface MallApiServiceV3 {

        @Deprecated
        @GET("mall/home.json")
        Call<BaseBean<MallHomeModel>> getMallHome(@Query("type") String type,@Query("fields") String broadcastType);

        @GET("mall/advertising/flashsales_list.json")
        Call<BaseBean<FlashSaleAdModel>> getFlashAds(@Query("position") String position,@Query("fields") String fields);

        @GET("mall/informations.json")
        Call<BaseBean<List<InformationModel>>> getMallInformations(@Query("fields") String fields, @Query("offset") int offset, @Query("limit") int limit);

        @GET("sales-rule/coupon/can-receive.json")
        Call<BaseBean<CartCouponConfigPojo>> getCouponConfigAndList(@Query("position") String position,@Query("fields") String fields);

        @GET("mall/category_page/level1.json")
        Call<BaseBean<List<GoodsCategoryLevel1Model>>> getGoodsCategoryLevel1(
                @Query("fields") String fields);

        @GET("mall/category_page/level2.json")
        Call<BaseBean<List<GoodsCategoryLevel2Model>>> getGoodsCategoryLevel2(
                @Query("fields") String fields, @Query("parent_id") int parentId);

        @GET("mall/catalog/goods/recommend.json")
        Call<BaseBean<List<GoodsRecommendItemModel>>> getGoodsRecommend(@Query("position") String position, @Query("offset") int offset, @Query("limit") int limit, @Query("fields") String fields);

        /**
         * Four declarations in this interface share this path. They differ in which query keys
         * they send and in whether the body parses as a root model, a list or a single slot.
         */
        @GET("common/resource-slot/resource-slot.json")
        Call<BaseBean<RootResourceSlotModel>> getHomeResoure(@Query("id") String id,
                                                             @Query("code") String code,
                                                             @Query("level") String level,
                                                             @Query("filter") String filter,
                                                             @Query("fields") String fields);

        @GET("mall/customer/my-info.json")
        Call<BaseBean<MallUserInfoPojo>> getCustomerInfo(@Query("fields") String fields);


        @GET("common/resource-slot/resource-slot.json")
        Call<BaseBean<List<ResourceSlotModel>>> loadResourceNav(@Query("id") String id,
                                                                @Query("level") String level,
                                                                @Query("fields") String fields);
        @GET("common/resource-slot/resource-slot.json")
        Call<BaseBean<List<ResourceSlotModel>>> getResourceList(@Query("id") String id,
                                                                @Query("fields") String fields);
        @GET("common/resource-slot/resource-slot.json")
        Call<BaseBean<List<ResourceSlotModel>>> getResourceList(@Query("id") String id,
                                                                @Query("fields") String fields,
                                                                @Query("loadMode") String loadMode,
                                                                @Query("childrenIds") String ignoreTmplChildren
        );

        @FormUrlEncoded
        @POST("sales-rule/coupon/receive.json")
        Call<BaseBean<Void>> postCoupon(@Field("coupon_id") String id,
                                        @Field("channel") String page);

        @GET("common/resource-slot/resource-slot.json")
        Call<BaseBean<ResourceSlotModel>> getHomeMallResoure(@Query("code") String code,
                                                             @Query("type") String type,
                                                             @Query("filter") String filter,
                                                             @Query("fields") String fields);

        @FormUrlEncoded
        @POST("user/plusminus_coin.json")
        Call<BaseBean<Void>> postGoodsShare(@Field("obj_type") String objType, @Field("obj_id") String categoryId);

        /**
         * {goodsId} is filled from the first parameter, even though that parameter is named
         * categoryId.
         */
        @GET("mall/catalog/goods/{goodsId}/only_on_shelf_item.json")
        Call<BaseBean<GoodsItemModel>> getOnlyOnShelfItem(@Path("goodsId") String categoryId, @Query("sale_mode") String saleMode, @Query("fields") String fields);

        @FormUrlEncoded
        @POST("sales-rule/coupon/receive.json")
        Call<BaseBean<Void>> exchangeCoupon(@Field("exchange_code") String code);

        @GET("mall/advertising.json")
        Call<BaseBean<MallAdvertisingModel>> getCommonAd(@Query("module") String module, @Query("page") String page, @Query("position") String position, @Query("fields") String fields);

        @GET("common/resource-slot/goods.json")
        Call<BaseBean<List<GoodsModel>>> getResourceGoods(@Query("id") String id, @Query("offset") int offset, @Query("limit") int limit, @Query("fields") String fields);
    }

    /**
     * Endpoints reached through ServiceFactory.create. Their list responses are wrapped in
     * BaseListBean rather than BaseBean<List>.
     */
    private interface MallApiService {

        @GET("mall/question_groups/{questionGroupsID}.json")
        Call<BaseListBean<NavigatorModel>> getQuestionGroup(@Path("questionGroupsID") String questionGroupsID, @Query("fields") String broadcastType);

        @GET("tip.json")
        Call<BaseListBean<TipModel>> getTips(@Query("fields") String fields, @Query("type") String type);

        @GET("system/messages.json")
        Call<BaseListBean<SystemMessageModel>> getSystemMessages(@QueryMap Map<String, String> paramsForGet,
                                                                 @Query("fields") String broadcastType);

        @GET("system/messages/newest.json")
        Call<BaseBean<NewestMessagesModel>> getNewestMessages(@Query("fields") String field);

    }
}
