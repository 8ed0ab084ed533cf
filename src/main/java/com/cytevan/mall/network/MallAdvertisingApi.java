/*
 * Builds Retrofit calls for mall advertising and the popular-goods sections, all through the
 * service from ServiceFactory.createV3. Each public method pairs an endpoint with a fixed fields
 * selection that names the nested properties the server should return. Several selections ask for
 * images scaled to the device. Those widths come from XScreenUtil.getScreenWidth when the class is
 * first loaded, because the strings are static final, so a later change in width is not picked up.
 * Callers receive Call objects that have not been executed.
 */
package com.cytevan.mall.network;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.mall.model.MallAdvertisingModel;
import com.cytevan.mall.model.MallPopularBrandGroupModel;
import com.cytevan.mall.model.MallPopularGoodsEntryModel;
import com.cytevan.mall.model.MallPopularGoodsGroupModel;
import com.cytevan.mall.model.NewestIdsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class MallAdvertisingApi {
    /**
     * Banner images are requested at full screen width in webp. For a 1080 px screen the selection
     * contains image(w:1080,format:"webp"){url}.
     */
    private static final String advertisingFields = "{id,groups{type,app_route,start_time,end_time,ratio,color,items{id,title,desc,app_route,image(w:"
            + XScreenUtil.getScreenWidth()+",format:\"webp\"){url},report_param,start_time},extra_rule}}";
    private static final String newestIdsFields = "{goods,brand,service}";
    /**
     * Goods previews ask for half-width images. Integer division means a 1081 px screen also
     * yields w:540, the same as 1080.
     */
    private static final String popularGoodsFields="{id,title,type,goods{goods_id,app_route,spec_select_mode,sale_mode,preview{images{m(w:" + XScreenUtil.getScreenWidth()/2 + ",format:\"webp\"){url}},lowest_price,mall_price,desc}}}";
    /**
     * Brand images use the same half-width rule as the goods tiles, so both lists load images of
     * matching size.
     */
    private static final String popularBrandFields="{id,title,type,brands{id,title,start_time,desc,app_route,image(w:"+ XScreenUtil.getScreenWidth()/2 +",format:\"webp\"){url}}}";


    public static Call<BaseBean<MallAdvertisingModel>> getMallAdvertising(String module, String page, String position) {
        return getService().getAdvertising(module, page, position, advertisingFields);
    }

    public static Call<BaseBean<List<MallPopularGoodsGroupModel>>> getPopularGoods(){
        return getService().getPopularGoods(popularGoodsFields);
    }

    public static Call<BaseBean<List<MallPopularBrandGroupModel>>> getPopularGoodsBrand(){
        return getService().getPopularGoodsBrand(popularBrandFields);
    }

    public static Call<BaseBean<NewestIdsModel>> getNewestIds(){
        return getService().getNewestIds(newestIdsFields);
    }

    /**
     * Unlike the other methods, this one takes its selection from the model through
     * toV3FieldString, not from a constant in this class.
     */
    public static Call<BaseBean<MallPopularGoodsEntryModel>> getPopularGoodsEntry() {
        return getService().getPopularGoodsEntry(MallPopularGoodsEntryModel.toV3FieldString());
    }

    /**
     * Every public method calls this, so the factory is asked for the service each time instead of
     * the proxy being kept in a field.
     */
    private static ApiService getService() {
        return ServiceFactory.getInstance().createV3(ApiService.class);
    }


    private interface ApiService {

        /**
         * module, page and position choose which advertising slot comes back. MallApi.getOrderAd
         * queries the same path with its own values.
         */
        @GET("mall/advertising.json")
        Call<BaseBean<MallAdvertisingModel>> getAdvertising(@Query("module") String module,
                                                            @Query("page") String page,
                                                            @Query("position") String position,
                                                            @Query("fields") String fields);

        @GET("mall/advertising/popular_goods/goods.json")
        Call<BaseBean<List<MallPopularGoodsGroupModel>>> getPopularGoods(@Query("fields") String fields);

        @GET("mall/advertising/popular_goods/brand.json")
        Call<BaseBean<List<MallPopularBrandGroupModel>>> getPopularGoodsBrand(@Query("fields") String fields);


        @GET("mall/advertising/popular_goods/newest_ids.json")
        Call<BaseBean<NewestIdsModel>> getNewestIds(@Query("fields") String fields);

        @GET("mall/advertising/popular_goods_entry.json")
        Call<BaseBean<MallPopularGoodsEntryModel>> getPopularGoodsEntry(@Query("fields") String fields);
    }
}
