/*
 * Builds Retrofit calls for the user's mall vouchers: getVouchers reads a filtered list and
 * postVouchers submits an exchange code. Both public methods get the private MallActivitiesService
 * from ServiceFactory on each call. Both send a fields value built from MallVoucherModel, so the
 * response shape follows that model's field list. The returned Call has not run yet, and the
 * caller must execute or enqueue it.
 */
package com.cytevan.mall.network;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.MallVoucherModel;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class MallActivitiesApi extends BaseRetrofitApi {

    public static Call<BaseListBean<MallVoucherModel>> getVouchers(String filter){
        return getService().getVouchers(filter,BaseModel.getChildFields("list[]", BaseModel.tofieldToString(MallVoucherModel.class)));
    }

    public static Call<BaseBean<Void>> postVouchers(String exchange_code){
        return getService().postVouchers(exchange_code,BaseModel.tofieldToString(MallVoucherModel.class));
    }

    private static MallActivitiesService getService() {
        return ServiceFactory.getInstance().create(MallActivitiesService.class);
    }

    private interface MallActivitiesService {

        /**
         * The form encoding sends exchange_code and fields in the request body. The GET below
         * sends the same fields key as a URL query instead.
         */
        @FormUrlEncoded
        @POST("user/mall/vouchers.json")
        Call<BaseBean<Void>> postVouchers(@Field("exchange_code") String exchange_code,
                                          @Field("fields") String fields
        );

        @GET("user/mall/vouchers.json")
        Call<BaseListBean<MallVoucherModel>> getVouchers(@Query("filter") String filter,
                                                         @Query("fields") String broadcastType);

    }


}
