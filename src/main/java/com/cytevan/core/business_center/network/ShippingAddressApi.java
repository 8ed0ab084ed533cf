/*
 * Shipping-address calls for the current user: list, add, edit, delete, and a street lookup by
 * region. Each public method builds a Call on a fresh service proxy and hands it, with the Context
 * and XResponseHandler, to initialEnqueue, so results arrive only through the handler. Add and
 * edit turn a ShippingAddressModel into the same form map. Edit also needs the model's address id
 * for the URL path.
 */
package com.cytevan.core.business_center.network;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.cytevan.core.business_center.models.JsonRestfulHeadPublicDataResult;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.ShippingAddressModel;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.retrofit.XResponseHandler;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class ShippingAddressApi extends BaseRetrofitApi {

    private interface ShippingAddressService {

        //获取地址列表
        @GET("user/shipping_addresses.json")
        Call<JsonRestfulHeadPublicDataResult> getShippingAddressesList(@Query("fields") String fields);

        //添加收货地址
        @FormUrlEncoded
        @POST("user/shipping_addresses.json")
        Call<JsonRestfulHeadPublicDataResult> postShippingAddresses(@FieldMap Map<String, String> params,@Field("fields") String fields);

        //编辑收货地址（修改，设为默认，取消默认）
        @FormUrlEncoded
        @PUT("user/shipping_addresses/{addressId}.json")
        Call<JsonRestfulHeadPublicDataResult> putShippingAddresses(@FieldMap Map<String, String> params,@Path("addressId") String addressId, @Field("fields") String fields);

        //获取街道列表
        @GET("region/streets.json")
        Call<JsonRestfulHeadPublicDataResult> getRegionStreets(@Query("fields") String fields, @Query("province") String province, @Query("city") String city, @Query("district") String district);

        //删除地址
        @DELETE("user/shipping_addresses/{addressId}.json")
        Call<JsonRestfulHeadPublicDataResult> deleteShippingAddresses(@Path("addressId") String addressId);

    }


    private static ShippingAddressService service(){
        return ServiceFactory.getInstance().create(ShippingAddressService.class);
    }

    //获取收货地址列表
    public static void getShippingAddressesList(Context context,XResponseHandler responseHandler){
        // The address selection is nested under list[], so it applies to each address in the
        // returned list.
        Call<JsonRestfulHeadPublicDataResult> result = service().getShippingAddressesList(BaseModel.getChildFields("list[]",BaseModel.tofieldToString(ShippingAddressModel.class)));
        initialEnqueue(context,result,responseHandler);
    }

    //添加收货地址
    public static void postShippingAddresses(Context context,ShippingAddressModel shippingAddressModel,XResponseHandler responseHandler){
        // Each key is a form field the server reads. If any getter returns null, Retrofit refuses
        // to build the request, because @FieldMap does not allow null values.
        ArrayMap<String,String> params = new ArrayMap<>();
        params.put("name",shippingAddressModel.getName());
        params.put("phone",shippingAddressModel.getPhone());
        params.put("province",shippingAddressModel.getProvince());
        params.put("city",shippingAddressModel.getCity());
        params.put("district",shippingAddressModel.getDistrict());
        params.put("detail",shippingAddressModel.getDetail());
        params.put("street",shippingAddressModel.getStreet());
        // The boolean default flag is sent as text, 1 or 0, never as true or false.
        if(shippingAddressModel.isIs_default()){
            params.put("is_default","1");
        }else {
            params.put("is_default","0");
        }
        // The fields parameter asks for the saved address in the response, using the same
        // selection as the list.
        Call<JsonRestfulHeadPublicDataResult> result = service().postShippingAddresses(params,BaseModel.tofieldToString(ShippingAddressModel.class));
        initialEnqueue(context,result,responseHandler);
    }

    //编辑收货地址
    public static void putShippingAddresses(Context context,ShippingAddressModel shippingAddressModel,XResponseHandler responseHandler){
        // Builds the same map as postShippingAddresses; a change to one must be made in both.
        ArrayMap<String,String> params = new ArrayMap<>();
        params.put("name",shippingAddressModel.getName());
        params.put("phone",shippingAddressModel.getPhone());
        params.put("province",shippingAddressModel.getProvince());
        params.put("city",shippingAddressModel.getCity());
        params.put("district",shippingAddressModel.getDistrict());
        params.put("detail",shippingAddressModel.getDetail());
        params.put("street",shippingAddressModel.getStreet());
        if(shippingAddressModel.isIs_default()){
            params.put("is_default","1");
        }else {
            params.put("is_default","0");
        }
        // The address id goes into the path. Retrofit throws if it is null, so the model must come
        // from an existing address.
        Call<JsonRestfulHeadPublicDataResult> result = service().putShippingAddresses(params,shippingAddressModel.getAddress_id(),BaseModel.tofieldToString(ShippingAddressModel.class));
        initialEnqueue(context,result,responseHandler);
    }

    //获取街道列表
    public static void getRegionStreets(Context context,String province,String city,String district,XResponseHandler responseHandler){
        // Only the name of each street is requested.
        String fields = "list[].name";
        // Retrofit leaves out query parameters whose value is null, so a missing province, city or
        // district is not sent at all.
        Call<JsonRestfulHeadPublicDataResult> result = service().getRegionStreets(fields,province,city,district);
        initialEnqueue(context,result,responseHandler);
    }

    //删除地址
    public static void deleteShippingAddresses(Context context,String addressId,XResponseHandler responseHandler){
        // Sends only the id in the path, with no field selection, so the handler gets whatever the
        // server returns by default.
        Call<JsonRestfulHeadPublicDataResult> result = service().deleteShippingAddresses(addressId);
        initialEnqueue(context,result,responseHandler);
    }
}
