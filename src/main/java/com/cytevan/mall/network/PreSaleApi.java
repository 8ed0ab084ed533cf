/*
 * Wraps the presale order endpoints: reading an order and its package progress, previewing and
 * creating deposit and final-payment orders, setting the final payment order to cod=1, and
 * cancelling and recycling orders. Each public method gets a PreSaleService from ServiceFactory
 * and returns the unexecuted Retrofit Call, so nothing is sent until the caller executes or
 * enqueues it. Callers' form maps pass straight through. The only things added here are the cod
 * field and the fields selectors built from model classes.
 */
package com.cytevan.mall.network;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.OrderProgressModel;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.mall.model.PreSaleOrderPreviewModel;
import com.cytevan.mall.model.presale.PreSaleOrderModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class PreSaleApi extends BaseRetrofitApi {

    private interface PreSaleService {
        @GET("user/presale/orders/{orderId}.json")
        Call<BaseBean<PreSaleOrderModel>> getPreSaleOrderDetail(@Path("orderId") String orderId,
                                                                @Query("fields") String fields);

        @GET("user/presale/orders/{orderId}/packages/{packageId}/progress.json")
        Call<BaseBean<OrderProgressModel>> getPrePackageProgresses(@Path("orderId") String orderId,
                                                                   @Path("packageId") String packageId,
                                                                   @Query("fields") String fields);

        @FormUrlEncoded
        @PUT("user/presale/orders/{orderId}/cancel.json")
        Call<BaseBean<Void>> cancelPreSaleOrders(@Path("orderId") String orderId,
                                                 @Field("reason") String reason);

        @FormUrlEncoded
        @PUT("user/presale/final_payment/orders/{orderId}.json")
        Call<BaseBean<Void>> putPreSaleFinalPaymentOrders(@Path("orderId") String orderId,
                                                          @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @PUT("user/presale/final_payment/orders/{orderId}/cancel.json")
        Call<BaseBean<Void>> cancelPreSaleFinalPaymentOrders(@Path("orderId") String orderId,
                                                             @Field("reason") String reason);

        @PUT("user/presale/final_payment/orders/{orderId}/cancel.json")
        Call<BaseBean<Void>> cancelPreSaleFinalPaymentOrders(@Path("orderId") String orderId);

        /**
         * A PUT with nothing beyond the path, so Retrofit sends it with an empty body.
         */
        @PUT("user/presale/orders/{preSaleOrderId}/recycle.json")
        Call<BaseBean<Void>> recyclePreOrder(@Path("preSaleOrderId") String preSaleOrderId);

        /**
         * The caller's map is the whole form body; nothing is added to it on this path.
         */
        @FormUrlEncoded
        @POST("user/presale/deposit/orders.json")
        Call<BaseBean<PreSaleOrderModel>> createDepositOrders(@FieldMap Map<String, String> params);


        @FormUrlEncoded
        @POST("user/presale/final_payment/orders.json")
        Call<BaseBean<PreSaleOrderModel>> createFinalPaymentOrders(@FieldMap Map<String, String> params);

        /**
         * The preview endpoints sit outside user/, unlike the order-creating ones, but take the
         * same kind of form map.
         */
        @FormUrlEncoded
        @POST("presale/deposit/order/preview.json")
        Call<BaseBean<PreSaleOrderPreviewModel>> depositOrderPreview(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("presale/final_payment/order/preview.json")
        Call<BaseBean<PreSaleOrderPreviewModel>> finalPaymentOrderPreview(@FieldMap Map<String, String> params);

    }

    /**
     * Requested from ServiceFactory anew on each public call instead of being held in a field.
     */
    private static PreSaleService getService() {
        return ServiceFactory.getInstance().create(PreSaleService.class);
    }

    /**
     * 获取预售订单详情
     *
     * @param orderId
     */

    public static Call<BaseBean<PreSaleOrderModel>> getPreSaleOrderDetail(String orderId) {
        // The selector is rebuilt from PreSaleOrderModel on every call.
        String fields = BaseModel.tofieldToString(PreSaleOrderModel.class);
        return getService().getPreSaleOrderDetail(orderId, fields);
    }

    /**
     * 预售包裹状态
     *
     * @param orderId
     * @param packageId
     */

    public static Call<BaseBean<OrderProgressModel>> getPrePackageProgress(String orderId,
                                                                           String packageId) {
        // Uses the same progress model as the regular order's package progress, but under the
        // user/presale path.
        String fields = BaseModel.tofieldToString(OrderProgressModel.class);
        return getService().getPrePackageProgresses(orderId, packageId, fields);
    }

    /***
     * 预售订单取消
     * @param orderId
     * @param reason
     */
    public static Call<BaseBean<Void>> cancelPreSaleOrders(final String orderId,
                                                           final String reason) {
        return getService().cancelPreSaleOrders(orderId, reason);
    }

    /**
     * 订单回收
     *
     * @param preSaleOrderId
     */

    public static Call<BaseBean<Void>> recycleOrder(String preSaleOrderId) {
        return getService().recyclePreOrder(preSaleOrderId);
    }

    /**
     * 尾款订单设为货到付款
     */
    public static Call<BaseBean<Void>> putPreSaleFinalPaymentOrdersCOD(String preSaleOrderId) {
        // The form body holds just cod=1, and the map is sized for that single entry.
        Map<String, String> params = new HashMap<>(1);
        params.put("cod", "1");
        return getService().putPreSaleFinalPaymentOrders(preSaleOrderId, params);
    }

    public static Call<BaseBean<Void>> cancelPreSaleFinalPaymentOrders(final String orderId,
                                                                       final String reason) {
        // An empty reason picks the overload with no form body, since a form-encoded request must
        // carry at least one field. Otherwise the reason is sent as a form field.
        if (XTextUtil.isEmpty(reason)) {
            return getService().cancelPreSaleFinalPaymentOrders(orderId);
        }
        return getService().cancelPreSaleFinalPaymentOrders(orderId, reason);
    }

    /**
     * 生成订金订单（预售）
     * /user/presale/deposit/orders
     */

    public static Call<BaseBean<PreSaleOrderModel>> createDepositOrders(Map<String, String> params) {
        // Passes the caller's map through unchanged as the form body.
        return getService().createDepositOrders(params);
    }

    /**
     * 生成尾款订单
     * /user/presale/final_payment/orders
     */

    public static Call<BaseBean<PreSaleOrderModel>> createFinalPaymentOrders(Map<String, String> params) {
        // Same pass-through as createDepositOrders, only against the final-payment endpoint.
        return getService().createFinalPaymentOrders(params);
    }

    /**
     * 订金订单预览
     * /presale/deposit/order/preview
     *
     * @param params
     */

    public static Call<BaseBean<PreSaleOrderPreviewModel>> depositOrderPreview(Map<String, String> params) {
        // Like the create calls, the caller's map is sent unchanged; only the endpoint and the
        // preview result type differ.
        return getService().depositOrderPreview(params);
    }

    /**
     * 尾款订单预览
     * /presale/final_payment/order/preview
     *
     * @param params
     */

    public static Call<BaseBean<PreSaleOrderPreviewModel>> finalPaymentOrderPreview(Map<String, String> params) {
        return getService().finalPaymentOrderPreview(params);
    }

}
