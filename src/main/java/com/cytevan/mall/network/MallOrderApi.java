/*
 * Exposes static calls for order detail, order success data, package progress and payment methods,
 * each built from a private MallOrderService that ServiceFactory creates on every call. Most
 * methods return an unexecuted Retrofit Call. getMallOrderDetial instead hands its call and the
 * handler to the inherited initialEnqueue. Query maps are assembled here from caller-given key and
 * value pairs, with fields selectors derived from model classes.
 */
package com.cytevan.mall.network;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.models.JsonRestfulHeadPublicDataResult;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.OrderProgressModel;
import com.cytevan.core.business_center.models.mall.OrderSuccessModel;
import com.cytevan.core.business_center.models.mall.PaymentMethodModel;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.mall.model.OrderModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class MallOrderApi extends BaseRetrofitApi {

    public static Call<BaseBean<OrderSuccessModel>> getOrderSuccess(String id, String name){
        // The caller picks the query parameter's name as well as its value: id becomes the key and
        // name the value. Retrofit rejects a null key or value in a QueryMap.
        Map<String, String> params = new HashMap<>(1);
        params.put(id, name);
        return getService().getOrderSuccess(params, BaseModel.tofieldToString(OrderSuccessModel.class));
    }

    /** The order's detail (the v1 user path), handed to the handler as OrderModel: the shop web page's pay call reads it. */
    public static void getMallOrderDetial(Context context, String orderId, CallbackResponseHandler handler) {
        initialEnqueue(context, getService().getMallOrderDetial(orderId, BaseModel.tofieldToString(OrderModel.class)), handler);
    }

    private interface MallOrderService {
        /**
         * The leading slash makes Retrofit resolve this path from the host root, dropping any path
         * the base URL carries, unlike the relative paths below.
         */
        @GET("/v1/user/orders/{orderId}.json")
        Call<JsonRestfulHeadPublicDataResult> getMallOrderDetial(@Path("orderId") String orderId, @Query("fields") String fields);

        @GET("user/order/success.json")
        Call<BaseBean<OrderSuccessModel>> getOrderSuccess(@QueryMap Map<String, String> params,
                                                          @Query("fields") String fields);

        @GET("user/orders/{orderId}/packages/{packageId}/progress.json")
        Call<BaseBean<OrderProgressModel>> getPackageProgresses(@Path("orderId") String orderId,
                                                                @Path("packageId") String packageId,
                                                                @Query("fields") String fields);

        @GET("payment_methods.json")
        Call<BaseListBean<PaymentMethodModel>> getPaymentMethods(@QueryMap ArrayMap<String, String> params);
    }

    private static MallOrderService getService() {
        return ServiceFactory.getInstance().create(MallOrderService.class);
    }

    public static Call<BaseBean<OrderProgressModel>> getPackageProgress(String orderId, String packageId){
        return getService().getPackageProgresses(orderId, packageId, BaseModel.tofieldToString(OrderProgressModel.class));
    }

    public static Call<BaseListBean<PaymentMethodModel>> getPaymentMethods(String id, String name, String walletName) {
        // The puts run in order, so if id is "useWallet" or "fields" the later put replaces the
        // caller's value. A null name or walletName fails, because Retrofit refuses null QueryMap
        // values.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put(id, name);
        params.put("useWallet", walletName);
        String fields = BaseModel.getChildFields("list[]", BaseModel.tofieldToString(PaymentMethodModel.class));
        params.put("fields", fields);
        return getService().getPaymentMethods(params);
    }
}
