/*
 * Sends payment requests through a Retrofit PayService. The get methods start their call at once
 * through initialEnqueue, which ties it to the context and the handler's cache mode. payWithWallet
 * and postLiveLessonOrders instead return the unstarted Call for the caller to run. The channel
 * string each method picks becomes a segment of the URL path.
 */
package com.cytevan.core.business_center.network;

import android.content.Context;

import com.cytevan.core.business_center.models.JsonRestfulHeadPublicDataResult;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.retrofit.XResponseHandler;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Payment requests: the prepay data of Alipay, WeChat Pay and UnionPay for an order (params name
 * the order: order_id, presale_order_id or final_payment_order_id, with the pay type and extra
 * param where the caller has them) or for a package, wallet payment with an SMS code, and live
 * lesson orders paid with diamond coins.
 */
public class PayApi extends BaseRetrofitApi {

    /**
     * Asks ServiceFactory for the service on every request rather than keeping one.
     */
    private static PayService getService() {
        return ServiceFactory.getInstance().create(PayService.class);
    }

    public static void getAliPay(Context context, Map<String, String> params, XResponseHandler responseHandler) {
        // params go out as form fields of payment/alipay.json; the other two order methods differ
        // only in the channel segment.
        initialEnqueue(context, getService().postPay("alipay", params), responseHandler);
    }

    public static void getPackageAliPay(Context context, String packageId, XResponseHandler responseHandler) {
        // The package variant sends no form fields: package id and channel are both path segments,
        // so package 12 with alipay posts to payment/packages/12/alipay.json.
        initialEnqueue(context, getService().postPackagePay(packageId, "alipay"), responseHandler);
    }

    public static void getWechatPay(Context context, Map<String, String> params, XResponseHandler responseHandler) {
        initialEnqueue(context, getService().postPay("wechat", params), responseHandler);
    }

    public static void getPackageWechatPay(Context context, String packageId, XResponseHandler responseHandler) {
        initialEnqueue(context, getService().postPackagePay(packageId, "wechat"), responseHandler);
    }

    public static void getUnionPay(Context context, Map<String, String> params, XResponseHandler responseHandler) {
        initialEnqueue(context, getService().postPay("unionpay", params), responseHandler);
    }

    public static void getPackageUnionPay(Context context, String packageId, XResponseHandler responseHandler) {
        initialEnqueue(context, getService().postPackagePay(packageId, "unionpay"), responseHandler);
    }

    /**
     * Pays the order from the wallet; code is the SMS code sent for usage "wallet".
     */
    public static Call<BaseBean<Boolean>> payWithWallet(String orderId, String code) {
        // The Call is returned unstarted; its response data is a Boolean.
        return getService().payWithWallet(orderId, code);
    }

    public static Call<BaseBean<LiveLessonModel>> postLiveLessonOrders(String liveLessonId) {
        // The fields string of LiveLessonModel is sent as a form field, so the response holds the
        // lesson with those fields.
        return getService().postLiveLessonOrders(liveLessonId, BaseModel.tofieldToString(LiveLessonModel.class));
    }

    interface PayService {

        @FormUrlEncoded
        @POST("payment/{channel}.json")
        Call<JsonRestfulHeadPublicDataResult> postPay(@Path("channel") String channel, @FieldMap Map<String, String> params);

        /**
         * Not form encoded, as it has no fields to send.
         */
        @POST("payment/packages/{package_id}/{channel}.json")
        Call<JsonRestfulHeadPublicDataResult> postPackagePay(@Path("package_id") String packageId, @Path("channel") String channel);

        @FormUrlEncoded
        @POST("payment/wallet.json")
        Call<BaseBean<Boolean>> payWithWallet(@Field("order_id") String orderId, @Field("verification_code") String code);

        @FormUrlEncoded
        @POST("education/live_lessons/{id}/orders.json")
        Call<BaseBean<LiveLessonModel>> postLiveLessonOrders(@Path("id") String liveLessonId, @Field("fields") String fields);
    }
}
