/*
 * Builds flash-sale requests for the mall API. Each public method builds a fields query string
 * from a model class through BaseModel helpers, gets a new MallFlashSalesService from
 * ServiceFactory and calls the matching endpoint. Group lookups and the qualify post return calls
 * the caller must run; the buyers lookup enqueues its call itself and reports to a handler.
 */
package com.cytevan.core.business_center.network.mall;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.cytevan.core.business_center.models.JsonRestfulHeadPublicDataResult;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.FlashSaleGroupModel;
import com.cytevan.core.business_center.models.mall.FlashSaleModel;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.retrofit.XResponseHandler;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class MallFlashSalesApi extends BaseRetrofitApi {



    public static Call<BaseListBean<FlashSaleGroupModel>> getFlashSaleGroup(){
        // The fields value takes the FlashSaleGroupModel field string and nests it under the
        // list[] key, so the request names the attributes wanted on each list entry.
        String fields = BaseModel.getChildFields("list[]", BaseModel.tofieldToString(FlashSaleGroupModel.class));

        return createService().getFlashSaleGroup(fields);
    }


    /**
     * Returns nothing: the call goes to the inherited initialEnqueue with the context, and its
     * outcome reaches xResponseHandler. UserModel fields use tofieldToSpecialString, not the
     * tofieldToString used for groups.
     */
    public static void getFlashSaleBuyers(Context context,String flashSaleId,XResponseHandler xResponseHandler){
        String fields = BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(UserModel.class));

        initialEnqueue(context,createService().getFlashSaleBuyers(flashSaleId,fields),xResponseHandler);

    }


    public static Call<BaseBean<Void>> postFlashSaleQualify(ArrayMap<String, String> arrayMap){
        if (arrayMap == null){
            arrayMap = new ArrayMap<>();
        }
        return createService().postFlashSaleQualify(arrayMap);
    }


    //----------------------------Retrofit----------------------------
    private static MallFlashSalesService createService() {
        // Nothing is cached here, so every public method gets a new proxy from ServiceFactory.
        return ServiceFactory.getInstance().create(MallFlashSalesService.class);
    }


    private interface MallFlashSalesService{

        @GET("flash_sale_groups.json")
        Call<BaseListBean<FlashSaleGroupModel>> getFlashSaleGroup(
                @Query("fields") String fields);

        @GET("flash_sales.json")
        Call<BaseListBean<FlashSaleModel>> getFlashSaleList(
                @Query("fields") String fields,
                @Query("flash_sale_group_id") String flash_sale_group_id);

        @GET("flash_sales/{flashSaleId}/buyers.json")
        Call<JsonRestfulHeadPublicDataResult> getFlashSaleBuyers(
                @Path("flashSaleId") String flashSaleId,
                @Query("fields") String fields);


        /**
         * The POST target is an absolute URL, so Retrofit sends it there and does not resolve it
         * against the base URL. Form encoding sends each map entry as one form field.
         */
        @FormUrlEncoded
        @POST("https://api2.example/v1/flash_sale/qualify.json")
        Call<BaseBean<Void>> postFlashSaleQualify(@FieldMap Map<String, String> map);



    }



}
