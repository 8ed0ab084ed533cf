/*
 * Test endpoints for exercising request and response handling. Every endpoint uses an absolute
 * URL, which Retrofit uses in place of the factory's base URL. The methods returning
 * JsonRestfulHeadPublicDataResult pass the caller's XResponseHandler straight to initialEnqueue.
 * getA through getE take only a Context and return nothing to the caller. They enqueue with an
 * anonymous JsonCallbackResponseHandler whose success callback passes the JSON to that handler's
 * own handleJsonObject.
 */
package com.cytevan.core.business_center.network;

import android.content.Context;

import com.cytevan.core.business_center.models.JsonRestfulHeadPublicDataResult;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.retrofit.JsonCallbackResponseHandler;
import com.cytevan.core.business_center.network.base.retrofit.XResponseHandler;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;

public class TestApi extends BaseRetrofitApi {

    //网络请求与响应处理的测试接口
    private interface TestService {

        /**
         * An absolute URL here overrides the base URL configured by ServiceFactory, so this call
         * goes to a different host from the other APIs.
         */
        @GET("https://s2.vendor-api.example/v1/extra/alert.json")
        Call<JsonRestfulHeadPublicDataResult> getAlertTest();

        /**
         * These error endpoints all share one host. Each one returns the same result type, so they
         * differ only in the response the server sends back.
         */
        @GET("http://mock.example/error/test.json")
        Call<JsonRestfulHeadPublicDataResult> getHttpErrorTest();

        @GET("http://mock.example/error/normal.json")
        Call<JsonRestfulHeadPublicDataResult> getHttpErrorormal();

        @GET("http://mock.example/error/basic_type.json")
        Call<JsonRestfulHeadPublicDataResult> getHttpErrorBasicType();

        @GET("http://mock.example/error/model_error.json")
        Call<JsonRestfulHeadPublicDataResult> getHttpErrorModelError();

        @GET("http://mock.example/error/list_error.json")
        Call<JsonRestfulHeadPublicDataResult> getHttpErrorListError();

        @GET("http://mock.example/error/no_json.json")
        Call<JsonRestfulHeadPublicDataResult> getHttpErrorNoJson();

        /**
         * These declare JSONObject as the response type instead of the result model. Parsing
         * therefore depends on a converter in the factory that can produce JSONObject.
         */
        @GET("https://aaaafsfaaaddd.com/aaaa.json")
        Call<JSONObject> getA();

        @GET("http://aaa.com/aaaa.json")
        Call<JSONObject> getB();

        @GET("http://facebook.com")
        Call<JSONObject> getC();

        @GET("http://test.vendor.example")
        Call<JSONObject> getD();

        /**
         * The only test endpoint typed to a specific model, UserModel.
         */
        @GET("http://vendor.example/424234")
        Call<UserModel> getE();
    }

    /**
     * A new proxy is requested on each call, as in the other API classes.
     */
    private static TestService service(){
        return ServiceFactory.getInstance().create(TestService.class);
    }

    /**
     * Like the other model-typed test methods below, this gives no return value; the outcome is
     * visible only through the handler passed in.
     */
    public static void getAlertTest(Context context,XResponseHandler responseHandler){
        Call<JsonRestfulHeadPublicDataResult> result = service().getAlertTest();
        initialEnqueue(context,result,responseHandler);
    }


    public static void getHttpErrorTest(Context context,XResponseHandler responseHandler){
        Call<JsonRestfulHeadPublicDataResult> result = service().getHttpErrorTest();
        initialEnqueue(context,result,responseHandler);
    }

    public static void getHttpErrorBasicType(Context context,XResponseHandler responseHandler){
        Call<JsonRestfulHeadPublicDataResult> result = service().getHttpErrorBasicType();
        initialEnqueue(context,result,responseHandler);
    }

    public static void getHttpErrorModelError(Context context,XResponseHandler responseHandler){
        Call<JsonRestfulHeadPublicDataResult> result = service().getHttpErrorModelError();
        initialEnqueue(context,result,responseHandler);
    }

    public static void getHttpErrorListError(Context context,XResponseHandler responseHandler){
        Call<JsonRestfulHeadPublicDataResult> result = service().getHttpErrorListError();
        initialEnqueue(context,result,responseHandler);
    }

    public static void getHttpErrorNoJson(Context context,XResponseHandler responseHandler){
        Call<JsonRestfulHeadPublicDataResult> result = service().getHttpErrorNoJson();
        initialEnqueue(context,result,responseHandler);
    }

    public static void getHttpErrorormal(Context context,XResponseHandler responseHandler){
        Call<JsonRestfulHeadPublicDataResult> result = service().getHttpErrorormal();
        initialEnqueue(context,result,responseHandler);
    }

    /**
     * getA through getE do the same thing; they differ only in which endpoint the call targets.
     */
    public static void getA(Context context){
        Call<JSONObject> result = service().getA();
        initialEnqueue(context, result, new JsonCallbackResponseHandler() {
            @Override

            public void onJsonDataSuccess(JSONObject data) {
                // Success data goes only to this handler's handleJsonObject; it is not passed back
                // to the caller.
                handleJsonObject(data);
            }

            // handleJsonObject is not an override. It is reached only through onJsonDataSuccess in
            // this anonymous handler.
            public void handleJsonObject(JSONObject responseJson) {

            }
        });
    }

    /**
     * Same pattern as getA, but for the second JSONObject endpoint.
     */
    public static void getB(Context context){
        Call<JSONObject> result = service().getB();
        initialEnqueue(context, result, new JsonCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JSONObject data) {
                handleJsonObject(data);
            }

            public void handleJsonObject(JSONObject responseJson) {

            }
        });
    }

    /**
     * Same pattern as getA, but for the third JSONObject endpoint.
     */
    public static void getC(Context context){
        Call<JSONObject> result = service().getC();
        initialEnqueue(context, result, new JsonCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JSONObject data) {
                handleJsonObject(data);
            }

            public void handleJsonObject(JSONObject responseJson) {

            }
        });
    }

    /**
     * Same pattern as getA, but for the fourth JSONObject endpoint.
     */
    public static void getD(Context context){
        Call<JSONObject> result = service().getD();
        initialEnqueue(context, result, new JsonCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JSONObject data) {
                handleJsonObject(data);
            }

            public void handleJsonObject(JSONObject responseJson) {

            }
        });
    }

    /**
     * The Call is typed to UserModel, yet the handler receives the response through its JSONObject
     * callback.
     */
    public static void getE(Context context){
        Call<UserModel> result = service().getE();
        initialEnqueue(context, result, new JsonCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JSONObject data) {
                handleJsonObject(data);
            }

            public void handleJsonObject(JSONObject responseJson) {

            }
        });
    }
}
